// Stand-in for Minecraft's BlockEntity (none exist here), for running the mod here; not Minecraft's code.
package net.minecraft;

public abstract class class_2586 {
}
