/*
 * Converts block states to a string of the form id[key=value,...] and back. encode writes the
 * registry id and each property's value name. parse splits the id from the bracketed list, looks
 * the block up, then applies each recognised key=value pair to that block's default state. parse
 * never throws: blank, unknown or failing input falls back to the air default state.
 */
package com.cylalix.cylalix.data;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Block-state serialization: "minecraft:lever[facing=north,powered=false]". */
public final class BlockStates {
    private BlockStates() {}

    /**
     * A null or air state encodes as "minecraft:air". Properties are written in the order the
     * state lists them, comma-separated with no spaces. A state with no properties encodes as the
     * bare id, such as "minecraft:stone".
     */
    public static String encode(class_2680 state) {
        if (state == null || state.method_26215()) {
            return "minecraft:air";
        }
        StringBuilder out = new StringBuilder(class_7923.field_41175.method_10221(state.method_26204()).toString());
        Collection<class_2769<?>> properties = state.method_28501();
        if (properties.isEmpty()) {
            return out.toString();
        }
        out.append('[');
        // first suppresses the comma before the opening pair, so the output reads
        // facing=north,powered=false with no leading separator.
        boolean first = true;
        for (class_2769<?> property : properties) {
            if (!first) {
                out.append(',');
            }
            first = false;
            out.append(property.method_11899()).append('=').append(valueName(state, property));
        }
        out.append(']');
        return out.toString();
    }

    public static class_2680 parse(String string) {
        if (string == null || string.isBlank() || string.equals("minecraft:air")) {
            return class_2246.field_10124.method_9564();
        }
        try {
            String blockId = string;
            String properties = null;
            int bracket = string.indexOf('[');
            // Brackets count only when the string also ends with ']'; otherwise the whole string,
            // bracket included, is taken as the block id.
            if (bracket >= 0 && string.endsWith("]")) {
                blockId = string.substring(0, bracket);
                properties = string.substring(bracket + 1, string.length() - 1);
            }
            class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60654(blockId));
            // A null registry lookup yields the air default state rather than a null result.
            if (block == null) {
                return class_2246.field_10124.method_9564();
            }
            class_2680 state = block.method_9564();
            if (properties == null || properties.isBlank()) {
                return state;
            }
            // Pairs are applied one by one onto the default state. Entries without '=', unknown
            // property names and values the property cannot parse are skipped, so
            // facing=north,bogus=1 still sets facing.
            for (String entry : properties.split(",")) {
                // The limit of 2 keeps any further '=' inside the value part.
                String[] kv = entry.split("=", 2);
                if (kv.length != 2) {
                    continue;
                }
                class_2769<?> property = state.method_26204().method_9595().method_11663(kv[0].trim());
                if (property == null) {
                    continue;
                }
                state = with(state, property, kv[1].trim());
            }
            return state;
        } catch (Exception error) {
            return class_2246.field_10124.method_9564();
        }
    }

    /**
     * The type parameter ties the value read from the state to the same property that names it,
     * which the wildcard type in encode could not do alone.
     */
    private static <T extends Comparable<T>> String valueName(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }

    /**
     * Leaves the state unchanged when the property cannot parse the value string.
     */
    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        Optional<T> parsed = property.method_11900(value);
        return parsed.map(t -> state.method_11657(property, t)).orElse(state);
    }
}
