// Stand-in for Minecraft's Hand, for running the mod here; not Minecraft's code.
package net.minecraft;

public enum class_1268 {
    field_5808
}
