// Stand-in for Minecraft's GameOptions, for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
