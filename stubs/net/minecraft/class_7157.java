// Stand-in for Minecraft's CommandRegistryAccess, for running the mod here; not Minecraft's code.
package net.minecraft;

public interface class_7157 {
}
