// Stand-in for Minecraft's EntityType: player, mannequin and oak boat; not Minecraft's code.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> PLAYER = class_7923.register(class_7923.field_41177, "player", new class_1299<>(null));
    public static final class_1299<class_11891> field_62515 = class_7923.register(class_7923.field_41177, "mannequin", new class_1299<>(class_11891::new));
    public static final class_1299<class_10255> OAK_BOAT = class_7923.register(class_7923.field_41177, "oak_boat", new class_1299<>(class_10255::new));

    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(BiFunction<class_1299<T>, class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * Minecraft's create first gives null when the type's feature is not enabled in the world, a
     * check this stub skips.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.apply(this, world);
    }

    public static Optional<class_1299<?>> method_5898(String id) {
        class_2960 key = class_2960.method_60654(id);
        return class_7923.contains(class_7923.field_41177, key) ? Optional.of(class_7923.field_41177.method_63535(key)) : Optional.empty();
    }
}
