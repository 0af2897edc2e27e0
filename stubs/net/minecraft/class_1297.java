// Stand-in for Minecraft's Entity: position, rotation, velocity, tags, riding and flags are kept, with no physics; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    public float field_5982;
    public float field_6004;
    public boolean field_6037;

    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private float headYaw;
    private float bodyYaw;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean sneaking;
    private boolean sprinting;
    private boolean onGround = true;
    private class_4050 pose = class_4050.field_18076;
    private class_2561 customName;
    private boolean customNameVisible;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_73183() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Every entity gets the same 0.6 by 1.8 box at its feet; Minecraft sizes the box from the
     * entity type and pose.
     */
    public class_238 method_5829() {
        return new class_238(new class_243(x - 0.3, y, z - 0.3), new class_243(x + 0.3, y + 1.8, z + 0.3));
    }

    public double method_5707(class_243 point) {
        return method_73189().method_1025(point);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        method_22862();
    }

    public void method_22862() {
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /**
     * The pitch is stored as given, while Minecraft clamps it to -90..90 and rejects non-finite
     * values.
     */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_5791() {
        return headYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public Set<String> method_5752() {
        return tags;
    }

    /**
     * There is no cap on the tag count here, while Minecraft refuses a new tag once an entity has
     * 1024.
     */
    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        method_5848();
        for (class_1297 passenger : new ArrayList<>(passengers)) {
            passenger.method_5848();
        }
        removed = true;
        world.remove(this);
    }

    public List<class_1297> method_5685() {
        return passengers;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    /** Boards the vehicle if its passenger rule lets this entity in. */
    public boolean method_5873(class_1297 entity, boolean force, boolean emitEvent) {
        // The force flag is ignored, so the vehicle's passenger rule always applies; in Minecraft,
        // force skips that check.
        if (entity == vehicle || entity == this || !entity.method_5818(this)) {
            return false;
        }
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        followVehicle();
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    /** A rider sits 0.35 above its vehicle. */
    public void followVehicle() {
        if (vehicle != null) {
            method_5814(vehicle.x, vehicle.y + 0.35, vehicle.z);
        }
    }

    public void tick() {
        if (vehicle != null && vehicle.removed) {
            method_5848();
        }
        followVehicle();
    }

    public boolean method_5799() {
        // Only the block at the feet position is compared with the water block, while Minecraft
        // checks the fluid across the whole box.
        return world.method_8320(method_24515()).method_26204() == class_7923.field_41175.method_63535(class_2960.method_60654("water"));
    }

    public boolean method_5681() {
        // Swimming is read from the pose here, while Minecraft keeps it as a separate entity flag.
        return pose == class_4050.field_18079;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public class_4050 method_18376() {
        return pose;
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public String describe() {
        return String.format("%s%s tags=%s pos=(%.2f, %.2f, %.2f) yaw=%.1f%s",
                class_7923.field_41177.method_10221(type),
                customName == null ? "" : " \"" + customName.getString() + "\"" + (customNameVisible ? "" : " (hidden)"),
                new java.util.TreeSet<>(tags), x, y, z, yaw,
                vehicle == null ? "" : " vehicle=" + class_7923.field_41177.method_10221(vehicle.type));
    }
}
