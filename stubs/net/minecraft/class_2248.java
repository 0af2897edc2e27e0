// Stand-in for Minecraft's Block, for running the mod here; not Minecraft's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The default state takes each property's first listed value; Minecraft blocks may set another.
 */
public class class_2248 {
    private final class_2689<class_2248, class_2680> stateManager;
    private final class_2680 defaultState;

    public class_2248(class_2769<?>... properties) {
        this.stateManager = new class_2689<>(List.of(properties));
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.defaultValue());
        }
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }
}
