/*
 * Describes one interaction logged alongside a pose clip: its tick, kind, block coordinates, face
 * and block state, plus an exact position and yaw for spawns. pos, direction and blockState turn
 * the stored ints and strings back into game values. blockState handles both plain ids and
 * bracketed state strings, the latter through BlockStates.parse. The JSON form stores spawn fields
 * only for SPAWN, and fromJson rebuilds them from the block coordinates when they are absent.
 */
package com.cylalix.cylalix.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** One logged world interaction: a block touched, a swing or a spawn at a pose tick. */
public final class RecordedAction {
    /**
     * fromJson resolves the type with valueOf, so a stored name must match one of these constants
     * exactly or loading throws.
     */
    public enum Type { PLACE, BREAK, SWING, SPAWN }

    public int tick;
    public Type type = Type.SWING;
    public int x, y, z;
    public String face = "up";

    /** The affected block state, either a plain block id or BlockStates-encoded. */
    public String block = "minecraft:air";

    /** Spawn location and yaw; only written for SPAWN actions. */
    public double px, py, pz;
    public float spawnYaw;

    public class_2338 pos() {
        return new class_2338(x, y, z);
    }

    /**
     * An unrecognised face string falls back to up instead of returning null.
     */
    public class_2350 direction() {
        class_2350 direction = class_2350.method_10168(face);
        return direction == null ? class_2350.field_11036 : direction;
    }

    public class_2680 blockState() {
        // A string with no '[' is looked up as a plain id and gets that block's default state, or
        // air if the lookup is null. Bracketed strings go to BlockStates.parse, which also applies
        // the properties.
        if (block == null || block.indexOf('[') < 0) {
            class_2960 id = class_2960.method_60654(block);
            class_2248 found = class_7923.field_41175.method_63535(id);
            return found == null ? class_2246.field_10124.method_9564() : found.method_9564();
        }
        return BlockStates.parse(block);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("tick", tick);
        o.addProperty("type", type.name());
        o.addProperty("x", x);
        o.addProperty("y", y);
        o.addProperty("z", z);
        o.addProperty("face", face);
        o.addProperty("block", block);
        if (type == Type.SPAWN) {
            o.addProperty("px", px);
            o.addProperty("py", py);
            o.addProperty("pz", pz);
            // The key written is yaw, not spawnYaw, and fromJson reads the same key.
            o.addProperty("yaw", spawnYaw);
        }
        return o;
    }

    public static RecordedAction fromJson(JsonObject o) {
        RecordedAction action = new RecordedAction();
        action.tick = o.get("tick").getAsInt();
        action.type = Type.valueOf(o.get("type").getAsString());
        action.x = o.get("x").getAsInt();
        action.y = o.get("y").getAsInt();
        action.z = o.get("z").getAsInt();
        action.face = o.has("face") ? o.get("face").getAsString() : "up";
        action.block = o.has("block") ? o.get("block").getAsString() : "minecraft:air";
        // Missing spawn coordinates default to the block's centre on x and z and its bottom on y.
        // Block 10, 64, -3 gives 10.5, 64.0, -2.5.
        action.px = o.has("px") ? o.get("px").getAsDouble() : action.x + 0.5D;
        action.py = o.has("py") ? o.get("py").getAsDouble() : action.y;
        action.pz = o.has("pz") ? o.get("pz").getAsDouble() : action.z + 0.5D;
        action.spawnYaw = o.has("yaw") ? o.get("yaw").getAsFloat() : 0F;
        return action;
    }

    public static JsonArray toJsonArray(Iterable<RecordedAction> actions) {
        JsonArray array = new JsonArray();
        for (RecordedAction action : actions) {
            array.add(action.toJson());
        }
        return array;
    }
}
