// Stand-in for Minecraft's KeyInput (key, scancode, modifiers), for running the mod here; not Minecraft's code.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
