// Stand-in for Minecraft's StateManager: the properties of a block; not Minecraft's code.
package net.minecraft;

import java.util.List;

public class class_2689<O, S> {
    private final List<class_2769<?>> properties;

    public class_2689(List<class_2769<?>> properties) {
        this.properties = properties;
    }

    public class_2769<?> method_11663(String name) {
        for (class_2769<?> property : properties) {
            if (property.method_11899().equals(name)) {
                return property;
            }
        }
        return null;
    }
}
