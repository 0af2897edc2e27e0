// Stand-in for Minecraft's RenderTickCounter, for running the mod here; not Minecraft's code.
package net.minecraft;

public interface class_9779 {
}
