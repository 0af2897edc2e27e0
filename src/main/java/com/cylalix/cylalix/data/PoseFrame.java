/*
 * Snapshots one tick of a player as plain fields and can replay the equipment onto another living
 * entity. capture reads position, rotation, flags, the pose name, boat data and six equipment
 * slots as item id strings. applyEquipment turns those ids back into stacks, and vanillaPose maps
 * the stored name back to a pose value. toJson and fromJson round-trip the fields: vehicle data is
 * written only while riding, and defaults derived from the player's position fill it in when it is
 * absent.
 */
package com.cylalix.cylalix.data;

import com.google.gson.JsonObject;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4050;
import net.minecraft.class_7923;

/**
 * Everything visual about the recorded player at one tick: position, rotation, pose flags,
 * the boat being ridden and the equipment.
 */
public final class PoseFrame {
    public double x, y, z;
    public float yaw, pitch;
    public float headYaw;
    public boolean sneaking, sprinting, swimming, gliding, swinging, using, onGround;
    public String pose = "standing";

    // Vehicle snapshot, filled only while riding a boat or raft.
    public boolean riding;
    public String vehicle = "";
    public double vx, vy, vz;
    public float vehicleYaw;

    /**
     * Equipment is kept as item registry ids only, so counts and any other stack data are lost. An
     * empty slot is stored as minecraft:air.
     */
    public String mainHand = "minecraft:air";
    public String offHand = "minecraft:air";
    public String head = "minecraft:air";
    public String chest = "minecraft:air";
    public String legs = "minecraft:air";
    public String feet = "minecraft:air";

    public static PoseFrame capture(class_1657 player) {
        PoseFrame frame = new PoseFrame();
        class_243 pos = player.method_73189();
        frame.x = pos.field_1352;
        frame.y = pos.field_1351;
        frame.z = pos.field_1350;
        frame.yaw = player.method_36454();
        frame.pitch = player.method_36455();
        frame.headYaw = player.method_5791();
        frame.sneaking = player.method_5715();
        frame.sprinting = player.method_5624();
        frame.swimming = player.method_5681();
        frame.gliding = player.method_6128();
        frame.swinging = player.field_6252;
        frame.using = player.method_6115();
        frame.onGround = player.method_24828();
        // Stored as the pose's name string, which vanillaPose matches back against the pose
        // values.
        frame.pose = player.method_18376().method_15434();
        // Sets the vehicle fields only for boats and rafts; otherwise riding stays false and the
        // vehicle fields keep their defaults.
        captureVehicle(frame, player);
        frame.mainHand = id(player.method_6047());
        frame.offHand = id(player.method_6079());
        frame.head = id(player.method_6118(class_1304.field_6169));
        frame.chest = id(player.method_6118(class_1304.field_6174));
        frame.legs = id(player.method_6118(class_1304.field_6172));
        frame.feet = id(player.method_6118(class_1304.field_6166));
        return frame;
    }

    /**
     * Every slot is overwritten, so an air id clears whatever the entity held there. Each other
     * slot gets a fresh stack of the recorded item.
     */
    public void applyEquipment(class_1309 entity) {
        entity.method_5673(class_1304.field_6173, stack(mainHand));
        entity.method_5673(class_1304.field_6171, stack(offHand));
        entity.method_5673(class_1304.field_6169, stack(head));
        entity.method_5673(class_1304.field_6174, stack(chest));
        entity.method_5673(class_1304.field_6172, stack(legs));
        entity.method_5673(class_1304.field_6166, stack(feet));
    }

    /**
     * An exact match on the stored name wins. Only when no pose value has that name do the flags
     * decide, checked in the order sneaking, swimming, gliding, so a frame with both sneaking and
     * swimming set takes the sneaking branch. With none set it falls through to the last return.
     */
    public class_4050 vanillaPose() {
        for (class_4050 candidate : class_4050.values()) {
            if (candidate.method_15434().equals(pose)) {
                return candidate;
            }
        }
        if (sneaking) {
            return class_4050.field_18081;
        }
        if (swimming) {
            return class_4050.field_18079;
        }
        if (gliding) {
            return class_4050.field_18077;
        }
        return class_4050.field_18076;
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("x", x);
        o.addProperty("y", y);
        o.addProperty("z", z);
        o.addProperty("yaw", yaw);
        o.addProperty("pitch", pitch);
        o.addProperty("headYaw", headYaw);
        o.addProperty("sneaking", sneaking);
        o.addProperty("sprinting", sprinting);
        o.addProperty("swimming", swimming);
        o.addProperty("gliding", gliding);
        o.addProperty("swinging", swinging);
        o.addProperty("using", using);
        o.addProperty("onGround", onGround);
        o.addProperty("pose", pose);
        o.addProperty("riding", riding);
        // Vehicle fields are left out when not riding; fromJson fills in defaults for them.
        if (riding) {
            o.addProperty("vehicle", vehicle);
            o.addProperty("vx", vx);
            o.addProperty("vy", vy);
            o.addProperty("vz", vz);
            o.addProperty("vehicleYaw", vehicleYaw);
        }
        o.addProperty("mainHand", mainHand);
        o.addProperty("offHand", offHand);
        o.addProperty("head", head);
        o.addProperty("chest", chest);
        o.addProperty("legs", legs);
        o.addProperty("feet", feet);
        return o;
    }

    public static PoseFrame fromJson(JsonObject o) {
        PoseFrame frame = new PoseFrame();
        // Position, rotation, the flags, the pose and all six equipment ids are required: a
        // missing key makes get return null, and the read throws.
        frame.x = o.get("x").getAsDouble();
        frame.y = o.get("y").getAsDouble();
        frame.z = o.get("z").getAsDouble();
        frame.yaw = o.get("yaw").getAsFloat();
        frame.pitch = o.get("pitch").getAsFloat();
        frame.headYaw = o.get("headYaw").getAsFloat();
        frame.sneaking = o.get("sneaking").getAsBoolean();
        frame.sprinting = o.get("sprinting").getAsBoolean();
        frame.swimming = o.get("swimming").getAsBoolean();
        frame.gliding = o.get("gliding").getAsBoolean();
        frame.swinging = o.get("swinging").getAsBoolean();
        frame.using = o.get("using").getAsBoolean();
        frame.onGround = o.get("onGround").getAsBoolean();
        frame.pose = o.get("pose").getAsString();
        // riding defaults to false when absent, so frames without the key load as on foot.
        frame.riding = o.has("riding") && o.get("riding").getAsBoolean();
        frame.vehicle = o.has("vehicle") ? o.get("vehicle").getAsString() : "";
        frame.vx = o.has("vx") ? o.get("vx").getAsDouble() : frame.x;
        // Without stored vehicle data, the vehicle is placed at the player's x and z, 0.35 below
        // the player's y, and turned to the player's yaw. A frame at y = 64.0 gives vy = 63.65.
        frame.vy = o.has("vy") ? o.get("vy").getAsDouble() : frame.y - 0.35D;
        frame.vz = o.has("vz") ? o.get("vz").getAsDouble() : frame.z;
        frame.vehicleYaw = o.has("vehicleYaw") ? o.get("vehicleYaw").getAsFloat() : frame.yaw;
        frame.mainHand = o.get("mainHand").getAsString();
        frame.offHand = o.get("offHand").getAsString();
        frame.head = o.get("head").getAsString();
        frame.chest = o.get("chest").getAsString();
        frame.legs = o.get("legs").getAsString();
        frame.feet = o.get("feet").getAsString();
        return frame;
    }

    private static void captureVehicle(PoseFrame frame, class_1657 player) {
        class_1297 vehicle = player.method_5854();
        // Other mounts are ignored, leaving the frame unridden.
        if (vehicle == null || !isBoat(vehicle)) {
            return;
        }
        frame.riding = true;
        frame.vehicle = class_7923.field_41177.method_10221(vehicle.method_5864()).toString();
        frame.vx = vehicle.method_23317();
        frame.vy = vehicle.method_23318();
        frame.vz = vehicle.method_23321();
        frame.vehicleYaw = vehicle.method_36454();
    }

    /**
     * Matches by substring of the entity type's registry id, so any id containing boat or raft
     * passes, such as minecraft:oak_boat or minecraft:bamboo_raft. A null entity gives false.
     */
    public static boolean isBoat(class_1297 entity) {
        if (entity == null) {
            return false;
        }
        String id = class_7923.field_41177.method_10221(entity.method_5864()).toString();
        return id.contains("boat") || id.contains("raft");
    }

    /**
     * An empty stack becomes minecraft:air, the same id the equipment fields default to.
     */
    private static String id(class_1799 stack) {
        if (stack.method_7960()) {
            return "minecraft:air";
        }
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * A failed lookup, or the air item, gives the shared empty stack rather than a new stack.
     */
    private static class_1799 stack(String id) {
        // A null lookup or the air item maps to the shared empty stack; any other item gets a new
        // stack.
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
        if (item == null || item == class_1802.field_8162) {
            return class_1799.field_8037;
        }
        return new class_1799(item);
    }
}
