// Stand-in for Minecraft's RegistryKey, for running the mod here; not Minecraft's code.
package net.minecraft;

public final class class_5321<T> {
    public class_5321(class_2960 id) {
    }
}
