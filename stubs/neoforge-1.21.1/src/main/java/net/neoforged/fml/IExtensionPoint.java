// Stand-in for FML's IExtensionPoint: something a mod offers the loader.
package net.neoforged.fml;

public interface IExtensionPoint {
}
