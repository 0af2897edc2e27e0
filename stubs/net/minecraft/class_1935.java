// Stand-in for Minecraft's ItemConvertible, for running the mod here; not Minecraft's code.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
