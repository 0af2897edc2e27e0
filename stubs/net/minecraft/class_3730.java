// Stand-in for Minecraft's SpawnReason, for running the mod here; not Minecraft's code.
package net.minecraft;

public enum class_3730 {
    field_16465
}
