// Stand-in for Minecraft's BucketItem, for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_2248 fluid;

    public class_1755(class_2248 fluid) {
        this.fluid = fluid;
    }

    /** Pours the fluid into an empty (or same-fluid) block; true when it did. */
    public boolean method_7731(class_1309 user, class_1937 world, class_2338 pos, class_3965 hit) {
        class_2680 current = world.method_8320(pos);
        if (!current.method_26215() && current.method_26204() != fluid) {
            return false;
        }
        world.method_8652(pos, fluid.method_9564(), 11);
        return true;
    }
}
