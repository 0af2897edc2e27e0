// Stand-in for Minecraft's Registries: ids mapped to values, an unknown id giving the default; not Minecraft's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Defaulted<>("air");
    public static final class_7922<class_1299<?>> field_41177 = new Defaulted<>("pig");
    public static final class_7922<class_1792> field_41178 = new Defaulted<>("air");

    private class_7923() {
    }

    /**
     * No freezing here: Minecraft's registries reject registration after bootstrap.
     */
    public static <T, V extends T> V register(class_7922<T> registry, String id, V value) {
        ((Defaulted<T>) registry).put(class_2960.method_60654(id), value);
        return value;
    }

    public static <T> boolean contains(class_7922<T> registry, class_2960 id) {
        return ((Defaulted<T>) registry).byId.containsKey(id);
    }

    private static final class Defaulted<T> implements class_7922<T> {
        private final class_2960 defaultId;
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();

        private Defaulted(String defaultId) {
            this.defaultId = class_2960.method_60654(defaultId);
        }

        /**
         * A repeated id overwrites here; Minecraft's registry rejects a duplicate key.
         */
        private void put(class_2960 id, T value) {
            byId.put(id, value);
            ids.put(value, id);
        }

        @Override
        public class_2960 method_10221(T value) {
            return ids.getOrDefault(value, defaultId);
        }

        @Override
        public T method_63535(class_2960 id) {
            return byId.containsKey(id) ? byId.get(id) : byId.get(defaultId);
        }
    }
}
