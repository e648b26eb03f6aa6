// Stand-in for Forge's IExtensionPoint: the type of something a mod hands to the loader.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
