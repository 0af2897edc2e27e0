// Stand-in for Minecraft's BlockState: a block with one value for each of its properties; not Minecraft's code.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Unlike Minecraft's shared state instances, method_11657 makes a new state each call, so states
 * match by equals, not ==.
 */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.method_11899() + " on " + this);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.method_11899() + " on " + this);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        // Any value is stored; Minecraft rejects one outside the property's allowed values.
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public Collection<class_2769<?>> method_28501() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2680 state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner properties = new StringJoiner(",", "[", "]").setEmptyValue("");
        for (class_2769<?> property : values.keySet()) {
            properties.add(property.method_11899() + "=" + name(property));
        }
        return class_7923.field_41175.method_10221(block) + properties.toString();
    }

    private <T extends Comparable<T>> String name(class_2769<T> property) {
        return property.method_11901(method_11654(property));
    }
}
