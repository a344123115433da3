// Stand-in for Minecraft 1.21.11's PermissionLevel (class_12094; constant names are the stand-in's): plain.
package net.minecraft;

public enum class_12094 {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

    public static class_12094 method_75027(int id) {
        return values()[Math.max(0, Math.min(id, OWNERS.ordinal()))];
    }
}
