// Stand-in for Minecraft's Item, for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }
}
