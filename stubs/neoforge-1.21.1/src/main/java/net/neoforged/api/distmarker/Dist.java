// Stand-in for NeoForge's Dist: which side this JVM is.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
