// Stand-in for Minecraft's DefaultedRegistry, for running the mod here; not Minecraft's code.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
