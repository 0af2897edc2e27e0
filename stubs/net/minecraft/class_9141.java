// Stand-in for Minecraft's PacketDecoder, for running the mod here; not Minecraft's code.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
