// Stand-in for Minecraft's World: block states in a map (air where none is set) and entities in a list; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * Block states sit in a map, entities in a list; unlike Minecraft, method_8608 is always false,
 * method_8652 ignores its flags, and method_8333 tests each entity's position point, not its
 * bounding box.
 */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60654("overworld"));

    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public boolean method_8608() {
        return false;
    }

    public abstract MinecraftServer method_8503();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets the state; false when the block already had it. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = state.method_26215() ? blocks.remove(pos) : blocks.put(pos, state);
        return !state.equals(old == null ? class_2246.field_10124.method_9564() : old);
    }

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void remove(class_1297 entity) {
        entities.remove(entity);
    }

    public class_1297 method_66347(UUID id) {
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && box.contains(entity.method_73189()) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }
}
