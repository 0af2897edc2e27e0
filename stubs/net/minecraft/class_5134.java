// Stand-in for Minecraft's EntityAttributes: knockback resistance alone; not Minecraft's code.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23718 = new class_6880<>() {
    };

    private class_5134() {
    }
}
