// Stand-in for Minecraft's RegistryEntry, for running the mod here; not Minecraft's code.
package net.minecraft;

public interface class_6880<T> {
}
