// Stand-in for Minecraft's ValueFirstEncoder, for running the mod here; not Minecraft's code.
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
