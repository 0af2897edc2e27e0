// Stand-in for Minecraft's EntityAttribute, for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_1320 {
}
