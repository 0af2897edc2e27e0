// Stand-in for Minecraft's block state Property: a name and its allowed values; not Minecraft's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Properties compare by identity here; Minecraft's Property equals matches by name and type.
 */
public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Map<String, T> values = new LinkedHashMap<>();
    private final Function<T, String> namer;

    public class_2769(String name, List<T> values, Function<T, String> namer) {
        this.name = name;
        this.namer = namer;
        for (T value : values) {
            this.values.put(namer.apply(value), value);
        }
    }

    public String method_11899() {
        return name;
    }

    public Optional<T> method_11900(String value) {
        return Optional.ofNullable(values.get(value));
    }

    public String method_11901(T value) {
        return namer.apply(value);
    }

    public T defaultValue() {
        return values.values().iterator().next();
    }
}
