// Stand-in for Minecraft's Items: air, stone and lever items, a water bucket and an oak boat; not Minecraft's code.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.register(class_7923.field_41178, "air", new class_1792());

    static {
        class_7923.register(class_7923.field_41178, "stone", new class_1747());
        class_7923.register(class_7923.field_41178, "lever", new class_1747());
        class_7923.register(class_7923.field_41178, "water_bucket", new class_1755(class_7923.field_41175.method_63535(class_2960.method_60654("water"))));
        class_7923.register(class_7923.field_41178, "oak_boat", new class_1792());
    }

    private class_1802() {
    }
}
