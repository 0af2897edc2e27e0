// Stand-in for Minecraft's Blocks: air, a few plain blocks, a lever and water; not Minecraft's code.
package net.minecraft;

import java.util.List;

/**
 * Unlike Minecraft, water lacks a level property and the lever defaults to face floor, not wall.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = class_7923.register(class_7923.field_41175, "air", new class_2248());

    static {
        class_7923.register(class_7923.field_41175, "stone", new class_2248());
        class_7923.register(class_7923.field_41175, "dirt", new class_2248());
        class_7923.register(class_7923.field_41175, "oak_planks", new class_2248());
        class_7923.register(class_7923.field_41175, "water", new class_2248());
        class_7923.register(class_7923.field_41175, "lever", new class_2248(
                new class_2769<>("face", List.of("floor", "wall", "ceiling"), face -> face),
                new class_2769<>("facing", List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034), class_2350::method_15434),
                new class_2769<>("powered", List.of(false, true), String::valueOf)));
    }

    private class_2246() {
    }
}
