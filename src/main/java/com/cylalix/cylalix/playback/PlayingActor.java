/*
 * Replays one recorded actor for a slot. It spawns or reuses a mannequin tagged with the actor tag
 * and the slot id. Each scene tick it takes the recorded frame for the slot's delayed local tick
 * and replays that tick's actions, then sets look, position and equipment. Position normally
 * follows the recording, but while recovering the actor walks or glides toward the recorded point
 * for a limited time and then snaps onto it. Riding frames seat the actor in a tagged boat near
 * the recorded vehicle position. The recovery fields, the vehicle and lastEquipmentTick persist
 * between ticks and are cleared by reset and despawn.
 */
package com.cylalix.cylalix.playback;

import com.cylalix.cylalix.data.ActorSlot;
import com.cylalix.cylalix.data.PoseFrame;
import com.cylalix.cylalix.data.RecordedAction;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.mixin.MannequinAccessor;
import com.cylalix.cylalix.world.EntityUndoLog;

import net.minecraft.class_10255;
import net.minecraft.class_11891;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_9296;

public final class PlayingActor {
    /**
     * Every spawned mannequin gets this tag plus the slot id; discardOwned and findOwned need both
     * tags to claim one, while isActor checks only this one.
     */
    public static final String TAG = "cylalix_actor";

    // Recovery limits: ticks to wait while falling before walking back, and
    // ticks to walk or glide before snapping into place.
    private static final int MAX_AIR_TICKS = 50;
    /**
     * Also the lower bound of the glide limit, which grows with distance in recoverToward.
     */
    private static final int MAX_RECOVER_TICKS = 90;

    public final ActorSlot slot;
    public final Recording recording;
    /**
     * Null before spawn and after despawn, so every public method checks for null or a removed
     * entity before using it.
     */
    public class_11891 entity;

    /**
     * The boat currently ridden or the last prop spawned by a SPAWN action; ensureVehicle reuses
     * it while it is alive and still a boat.
     */
    private class_1297 vehicle;
    /**
     * Set by onDamaged or when the target is at least 2 blocks above the actor; while set,
     * applyPath hands movement to recoverToward.
     */
    private boolean recovering;
    private boolean gliding;
    private int recoverTicks;
    /**
     * Starts at -20 so at local tick 0 the gap is 0 - (-20) = 20, which is at least 10, and
     * equipment is applied at once; after that it is reapplied every 10 local ticks.
     */
    private int lastEquipmentTick = -20;

    public PlayingActor(ActorSlot slot, Recording recording) {
        this.slot = slot;
        this.recording = recording;
    }

    /**
     * Replaces any existing mannequin of this slot with a fresh one placed at
     * the first recorded frame.
     */
    public void spawn(class_3218 level) {
        // Removing older mannequins with the same tags first keeps one per slot; discardOwned also
        // clears entity.
        discardOwned(level);
        PoseFrame start = recording.frameAt(0);
        class_11891 mannequin = new class_11891(class_1299.field_62515, level);
        mannequin.method_5808(start.x + slot.offsetX, start.y + slot.offsetY, start.z + slot.offsetZ,
                start.yaw, start.pitch);

        // A null or blank slot skin falls back to the recorded player's name, and longer names are
        // cut to their first 16 characters.
        String skin = slot.skin != null && !slot.skin.isBlank() ? slot.skin : recording.player;
        if (skin.length() > 16) skin = skin.substring(0, 16);
        ((MannequinAccessor) mannequin).cylalix$setProfile(class_9296.method_74889(skin));
        ((MannequinAccessor) mannequin).cylalix$setHideDescription(true);
        ((MannequinAccessor) mannequin).cylalix$setImmovable(false);
        mannequin.method_5875(true);

        // The attribute lookup can return null, so its base value is only set to 0 when the
        // attribute exists.
        class_1324 knockback = mannequin.method_5996(class_5134.field_23718);
        if (knockback != null) knockback.method_6192(0.0);
        mannequin.method_5665(class_2561.method_43470(slot.name));
        mannequin.method_5880(true);
        mannequin.method_5684(false);
        mannequin.method_5780(TAG);
        mannequin.method_5780(slot.id);
        start.applyEquipment(mannequin);
        // entity is assigned only after the mannequin has been added to the level.
        level.method_8649(mannequin);
        this.entity = mannequin;
    }

    /**
     * Reuses this slot's mannequin if one is still in the level, otherwise
     * spawns a new one.
     */
    public void ensureSpawned(class_3218 level) {
        if (entity != null && !entity.method_31481()) return;
        // A tagged mannequin still in the level is adopted instead of spawning a duplicate.
        class_11891 existing = findOwned(level);
        if (existing != null) {
            this.entity = existing;
            return;
        }
        spawn(level);
    }

    public void applySkin() {
        if (entity == null || entity.method_31481()) return;
        // Same skin choice and 16-character cut as in spawn.
        String skin = slot.skin != null && !slot.skin.isBlank() ? slot.skin : recording.player;
        if (skin.length() > 16) skin = skin.substring(0, 16);
        ((MannequinAccessor) entity).cylalix$setProfile(class_9296.method_74889(skin));
    }

    public void applyName() {
        if (entity == null || entity.method_31481()) return;
        entity.method_5665(class_2561.method_43470(slot.name));
        entity.method_5880(true);
    }

    public void despawn() {
        // Dismount runs before vehicle is cleared, so the boat it references stops paddling.
        dismount();
        if (entity != null) {
            // In a server level every mannequin with this slot's tags is removed; otherwise only
            // this one.
            if (entity.method_73183() instanceof class_3218 level) {
                discardOwned(level);
            } else if (!entity.method_31481()) {
                entity.method_31472();
            }
        }
        this.entity = null;
        this.vehicle = null;
        this.recovering = false;
        this.gliding = false;
        this.recoverTicks = 0;
    }

    public void prepareHit() {
        if (entity == null || entity.method_31481()) return;
        // Clears the same flag that spawn sets to true, but not while the actor is riding.
        if (!entity.method_5765()) entity.method_5875(false);
    }

    public void onDamaged(class_1282 source) {
        if (entity == null) return;
        // Starts a fresh recovery from tick 0 without setting gliding, so recoverToward first lets
        // the actor fall and then walks it back.
        recovering = true;
        recoverTicks = 0;
        entity.field_6037 = true;
    }

    public void reset() {
        dismount();
        vehicle = null;
        recovering = false;
        gliding = false;
        recoverTicks = 0;
        // Restored to -20 so the equipment interval starts over as it does after spawn.
        lastEquipmentTick = -20;
        if (entity == null || entity.method_31481()) return;
        entity.method_5875(true);
        // snap is true, so the actor is placed directly on frame 0 plus the slot offsets.
        applyFrame(recording.frameAt(0), 0, true);
        entity.method_6033(entity.method_6063());
        entity.method_18799(class_243.field_1353);
    }

    public void tick(int sceneTick) {
        if (entity == null || entity.method_31481()) return;
        // The slot delay shifts the recording, e.g. scene tick 30 with delay 10 plays frame 20;
        // before the delay ends the actor stays still.
        int localTick = sceneTick - slot.delay;
        if (localTick < 0) {
            entity.method_18799(class_243.field_1353);
            return;
        }

        PoseFrame frame = recording.frameAt(localTick);
        // Actions run before the path so a boat spawned this tick is already in vehicle when
        // rideVehicle looks for one.
        applyActions(localTick);
        applyLook(frame, localTick);

        applyPath(frame, localTick);
        if (localTick - lastEquipmentTick >= 10) {
            frame.applyEquipment(entity);
            lastEquipmentTick = localTick;
        }

        // Each frame recorded as swinging triggers a swing, in addition to the swings that actions
        // trigger.
        if (frame.swinging) entity.method_6104(class_1268.field_5808);
    }

    private void applyPath(PoseFrame frame, int localTick) {
        double targetX = frame.x + slot.offsetX;
        double targetY = frame.y + slot.offsetY;
        double targetZ = frame.z + slot.offsetZ;
        class_243 target = new class_243(targetX, targetY, targetZ);

        // Target is well above the actor -> glide up to it.
        if (!recovering && targetY - entity.method_23318() >= 2.0) {
            recovering = true;
            gliding = true;
            recoverTicks = 0;
        }

        // Recovery takes priority over both riding and normal movement until finishRecovery clears
        // it.
        if (recovering) {
            recoverToward(target, frame, localTick);
            return;
        }

        if (frame.riding) {
            rideVehicle(frame, localTick);
            return;
        }

        // A frame that is not riding makes the actor leave any boat before it walks.
        dismount();
        moveActor(frame, localTick, targetX, targetY, targetZ);
    }

    private void recoverToward(class_243 target, PoseFrame frame, int localTick) {
        recoverTicks++;
        // While riding, the vehicle is moved instead of the actor; a null vehicle falls back to
        // the actor.
        class_1297 mover = entity.method_5765() ? entity.method_5854() : entity;
        if (mover == null) mover = entity;
        class_243 current = mover.method_73189();
        class_243 delta = target.method_1020(current);
        // If the recording says they're riding, head for the recorded vehicle
        // position instead.
        if (frame.riding && vehicle != null && !vehicle.method_31481()) {
            delta = vehicleTarget(frame).method_1020(current);
        }

        // Gliding only switches on here; only finishRecovery switches it off.
        if (delta.field_1351 >= 2.0) gliding = true;

        boolean grounded = entity.method_24828() || entity.method_5799() || mover.method_24828();
        // Without gliding and while airborne, the actor is left to fall for up to MAX_AIR_TICKS
        // (50) ticks before walking back.
        if (!gliding && !grounded && recoverTicks < MAX_AIR_TICKS) {
            entity.method_5875(false);
            mover.field_6037 = true;
            return;
        }

        double dist = delta.method_1033();
        double horizontal = Math.hypot(delta.field_1352, delta.field_1350);

        if (gliding) {
            // The limit grows with distance: dist 20 gives 20/0.25 + 60 = 140 ticks, while dist 5
            // gives 80, so the minimum of 90 applies.
            int maxTicks = Math.max(MAX_RECOVER_TICKS, (int) (dist / 0.25) + 60);
            if (recoverTicks >= maxTicks || dist < 0.25 || (horizontal < 0.2 && Math.abs(delta.field_1351) < 0.3)) {
                finishRecovery(frame, localTick);
                return;
            }
            double glideSpeed = 0.28;
            // The direction is normalized and scaled to at most 0.28 per tick, e.g. dist 0.5 moves
            // 0.28; a near-zero delta uses the zero vector instead of normalizing it.
            class_243 step = dist < 1.0E-4 ? class_243.field_1353 : delta.method_1029().method_1021(Math.min(glideSpeed, dist));
            if (mover == entity) {
                entity.method_5875(true);
                entity.method_5728(false);
                entity.method_5660(false);
                entity.method_24830(false);
                entity.field_42108.method_48567(0.0F);
                entity.method_18799(step);
                entity.method_5814(current.field_1352 + step.field_1352, current.field_1351 + step.field_1351,
                        current.field_1350 + step.field_1350);
                entity.field_6037 = true;
                float glideYaw = yawToward(step.field_1352, step.field_1350, entity.method_36454());
                entity.method_36456(glideYaw);
                entity.method_5636(glideYaw);
                // The head turns 30% of the shortest way toward the glide direction each tick, so
                // it catches up over several ticks.
                entity.method_5847(lerpAngle(entity.method_5791(), glideYaw, 0.30F));
            } else {
                mover.method_18799(step);
                mover.method_5814(current.field_1352 + step.field_1352, current.field_1351 + step.field_1351,
                        current.field_1350 + step.field_1350);
                mover.field_6037 = true;
            }
            return;
        }

        // A walk ends once within 0.18 horizontally and 0.6 vertically of the target, or after
        // MAX_RECOVER_TICKS.
        if (recoverTicks >= MAX_RECOVER_TICKS
                || (horizontal < 0.18 && Math.abs(current.field_1351 - target.field_1351) < 0.6)) {
            finishRecovery(frame, localTick);
            return;
        }
        // More than 2.4 blocks away horizontally the actor sprints at 0.26 per tick, otherwise it
        // walks at 0.18.
        boolean sprint = horizontal > 2.4;
        double speed = sprint ? 0.26 : 0.18;
        // Reached when the target is almost straight above or below but too far vertically to
        // finish above; this prevents normalizing a zero vector.
        if (horizontal < 1.0E-4) {
            finishRecovery(frame, localTick);
            return;
        }
        // The step is horizontal only; vertical movement comes from the existing velocity or the
        // step-up below.
        class_243 step = new class_243(delta.field_1352, 0.0, delta.field_1350).method_1029().method_1021(Math.min(speed, horizontal));
        if (mover == entity) {
            entity.method_5875(false);
            entity.method_5728(sprint);
            // While airborne the current vertical velocity is kept, so the actor keeps falling
            // while it walks.
            entity.method_18800(step.field_1352, entity.method_24828() ? 0.0 : entity.method_18798().field_1351, step.field_1350);
            entity.field_6037 = true;
            double y = current.field_1351;
            // A grounded actor steps up when the target is between 0.35 and 1.1 higher, by at most
            // 0.42: a rise of 0.8 lifts 0.42, a rise of 0.3 lifts nothing.
            if (entity.method_24828() && delta.field_1351 > 0.35 && delta.field_1351 < 1.1) y += Math.min(0.42, delta.field_1351);
            entity.method_5814(current.field_1352 + step.field_1352, y, current.field_1350 + step.field_1350);
            if (entity.method_24828()) {
                // The limb animation is driven by the horizontal step length.
                entity.field_42108.method_48568((float) Math.hypot(step.field_1352, step.field_1350), 0.4F, 1.0F);
            }
            float walkYaw = yawToward(step.field_1352, step.field_1350, entity.method_36454());
            entity.method_36456(walkYaw);
            entity.method_5636(walkYaw);
            entity.method_5847(lerpAngle(entity.method_5791(), walkYaw, 0.45F));
        } else {
            mover.method_18800(step.field_1352, 0.0, step.field_1350);
            // Keep the vehicle facing the way it is moving, so when a
            // passenger catches up the boat renders correctly.
            mover.method_36456(yawToward(step.field_1352, step.field_1350, mover.method_36454()));
            mover.method_5814(current.field_1352 + step.field_1352, current.field_1351, current.field_1350 + step.field_1350);
            mover.field_6037 = true;
        }
    }

    private void finishRecovery(PoseFrame frame, int localTick) {
        recovering = false;
        gliding = false;
        recoverTicks = 0;
        // Clears the recovery state, then either reseats the actor in the boat or puts it exactly
        // on the recorded position.
        entity.method_5875(true);
        entity.method_5728(frame.sprinting);
        entity.method_18799(class_243.field_1353);
        if (frame.riding) {
            rideVehicle(frame, localTick);
        } else {
            dismount();
            entity.method_5814(frame.x + slot.offsetX, frame.y + slot.offsetY, frame.z + slot.offsetZ);
        }
    }

    private void rideVehicle(PoseFrame frame, int localTick) {
        class_1297 boat = ensureVehicle(frame);
        if (boat == null) {
            // No boat available; move the actor on foot instead.
            moveActor(frame, localTick, frame.x + slot.offsetX, frame.y + slot.offsetY, frame.z + slot.offsetZ);
            return;
        }

        class_243 pos = vehicleTarget(frame);
        // The velocity is the vehicle's offset to the next frame, so motion continues between
        // ticks; if the next frame is not riding, pos is reused and the velocity is zero.
        PoseFrame next = recording.frameAt(localTick + 1);
        class_243 nextPos = next.riding ? vehicleTarget(next) : pos;

        boat.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        boat.method_36456(frame.vehicleYaw);
        boat.method_18800(nextPos.field_1352 - pos.field_1352, nextPos.field_1351 - pos.field_1351,
                nextPos.field_1350 - pos.field_1350);
        boat.field_6037 = true;

        // Drive the paddles while the boat moves so the rowing animation plays.
        if (boat instanceof class_10255 actual) {
            double dx = nextPos.field_1352 - pos.field_1352;
            double dz = nextPos.field_1350 - pos.field_1350;
            // Paddles only move when the squared step exceeds 0.0004, that is, more than 0.02
            // blocks per tick.
            boolean forward = dx * dx + dz * dz > 0.0004;
            actual.method_64487(false, false, forward, false);
            actual.method_64490(forward, forward);
        }

        // The actor is positioned and mounted only when it is not already on this boat, so
        // re-mounting does not happen every tick.
        if (entity.method_5854() != boat) {
            entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, frame.yaw, frame.pitch);
            entity.method_5873(boat, true, true);
            entity.method_22862();
        }
    }

    private class_243 vehicleTarget(PoseFrame frame) {
        return new class_243(frame.vx + slot.offsetX, frame.vy + slot.offsetY, frame.vz + slot.offsetZ);
    }

    private class_1297 ensureVehicle(PoseFrame frame) {
        // The cached vehicle is reused first, then whatever boat the actor already rides, before
        // searching the level.
        if (vehicle != null && !vehicle.method_31481() && PoseFrame.isBoat(vehicle)) return vehicle;
        class_1297 current = entity.method_5854();
        if (PoseFrame.isBoat(current)) {
            vehicle = current;
            return vehicle;
        }

        // Assumes a server level, as spawnProp does.
        class_3218 level = (class_3218) entity.method_73183();
        class_243 target = vehicleTarget(frame);
        class_238 box = new class_238(target, target).method_1014(6.0);
        class_1297 best = null;
        double bestDistance = Double.MAX_VALUE;
        // Candidates are boats tagged "cylalix_prop" within 6 blocks of the recorded vehicle
        // position. When the frame names a vehicle type, only that registry id matches, and the
        // nearest one wins. If nothing matches, vehicle becomes null and rideVehicle falls back to
        // walking.
        for (class_1297 candidate : level.method_8333(entity, box, this::matchingBoat)) {
            if (!frame.vehicle.isBlank()
                    && !class_7923.field_41177.method_10221(candidate.method_5864()).toString().equals(frame.vehicle)) {
                continue;
            }
            double distance = candidate.method_5707(target);
            if (distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        vehicle = best;
        return vehicle;
    }

    private boolean matchingBoat(class_1297 candidate) {
        // Filter passed to the level query in ensureVehicle: a boat that carries the undo log's
        // tag.
        return PoseFrame.isBoat(candidate) && candidate.method_5752().contains(EntityUndoLog.TAG);
    }

    private void dismount() {
        // Stop the boat paddling before the passenger leaves it.
        if (vehicle instanceof class_10255 boat) {
            boat.method_64487(false, false, false, false);
            boat.method_64490(false, false);
        }
        if (entity != null && entity.method_5765()) {
            entity.method_5848();
        }
    }

    private void moveActor(PoseFrame frame, int localTick, double targetX, double targetY, double targetZ) {
        class_243 current = entity.method_73189();
        class_243 target = new class_243(targetX, targetY, targetZ);
        // Only a large jump re-seats the actor; smaller corrections set the
        // position and carry the recorded motion as velocity.
        if (current.method_1025(target) > 25.0) {
            entity.method_5808(targetX, targetY, targetZ, entity.method_36454(), entity.method_36455());
            entity.method_18799(class_243.field_1353);
        } else {
            entity.method_5814(targetX, targetY, targetZ);
            PoseFrame next = recording.frameAt(localTick + 1);
            // The velocity is the recorded change to the next frame, e.g. x going from 10.0 to
            // 10.3 gives 0.3 per tick.
            entity.method_18800(next.x - frame.x, next.y - frame.y, next.z - frame.z);
        }
        entity.method_24830(frame.onGround);
        entity.method_5728(frame.sprinting);
        entity.method_5660(frame.sneaking);
        entity.method_18380(frame.vanillaPose());
    }

    private void applyLook(PoseFrame frame, int localTick) {
        // Drive interpolation from last->current tick so the head and limbs
        // glide instead of snapping on every recorded frame.
        PoseFrame prev = recording.frameAt(Math.max(0, localTick - 1));
        entity.field_5982 = prev.yaw;
        entity.field_6004 = prev.pitch;
        entity.field_6259 = prev.headYaw;
        entity.field_6220 = prev.yaw;
        entity.method_36456(frame.yaw);
        entity.method_36457(frame.pitch);
        entity.method_5847(frame.headYaw);
        entity.method_5636(frame.yaw);
        entity.method_18380(frame.vanillaPose());
        entity.method_5660(frame.sneaking);
        // During recovery the sprint flag belongs to the recovery code, which sets it by distance.
        if (!recovering) entity.method_5728(frame.sprinting);
    }

    private void applyActions(int localTick) {
        // Scans every action each tick; an action fires whenever its tick equals the local tick,
        // so it fires again if that tick is replayed after reset.
        for (RecordedAction action : recording.actions) {
            if (action.tick != localTick) continue;
            switch (action.type) {
                case PLACE -> {
                    entity.method_6104(class_1268.field_5808);
                    class_2680 placed = action.blockState();
                    if (!placed.method_26215()) {
                        // The surrounding blocks are captured before the change, both for placing
                        // and, below, for breaking.
                        captureAround(action.pos());
                        entity.method_73183().method_8652(action.pos(), placed, 11);
                        placed.method_26204().method_9567(entity.method_73183(), action.pos(), placed, entity, class_1799.field_8037);
                    }
                }
                case BREAK -> {
                    captureAround(action.pos());
                    entity.method_73183().method_8652(action.pos(), class_2246.field_10124.method_9564(), 3);
                }
                case SPAWN -> spawnProp(action);
                case SWING -> entity.method_6104(class_1268.field_5808);
                default -> {
                }
            }
        }
    }

    private void captureAround(class_2338 pos) {
        // Captures the 3x3x3 cube around pos, 27 positions including pos itself.
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++)
                    PlaybackManager.captureBlock(entity.method_73183(), pos.method_10069(x, y, z));
    }

    private static boolean isBoatType(String id) {
        // Accepts ids that contain "boat" or "raft" and no '['; a non-blank id with a '[' is
        // rejected.
        return id != null && !id.isBlank() && id.indexOf('[') < 0
                && (id.contains("boat") || id.contains("raft"));
    }

    private void spawnProp(RecordedAction action) {
        if (!isBoatType(action.block)) return;
        entity.method_6104(class_1268.field_5808);

        // An id the registry does not resolve skips the spawn, but the swing above has already
        // happened.
        class_1299<?> type = class_1299.method_5898(action.block).orElse(null);
        if (type == null) return;
        class_3218 level = (class_3218) entity.method_73183();
        class_1297 spawned = type.method_5883(level, class_3730.field_16465);
        if (spawned == null) return;

        double x = action.px + slot.offsetX;
        double y = action.py + slot.offsetY;
        double z = action.pz + slot.offsetZ;
        spawned.method_5808(x, y, z, action.spawnYaw, 0.0F);
        spawned.method_18799(class_243.field_1353);
        level.method_8649(spawned);
        PlaybackManager.trackEntity(spawned);
        // The new boat replaces vehicle, so the next riding frame's ensureVehicle returns it
        // without searching.
        vehicle = spawned;
    }

    // ---- Cleanup: only ever despawns this actor's own mannequins ----

    private void discardOwned(class_3218 level) {
        // Scans all entities in the level, so mannequins left behind by an earlier actor for the
        // same slot are removed too.
        for (class_1297 other : level.method_27909()) {
            if (other instanceof class_11891 && other.method_5752().contains(TAG)
                    && other.method_5752().contains(slot.id)) {
                // Passengers are dismounted before removal.
                if (other.method_5765()) other.method_5848();
                other.method_31472();
            }
        }
        this.entity = null;
    }

    private class_11891 findOwned(class_3218 level) {
        // Returns the first live mannequin that carries both tags; removed ones are skipped.
        for (class_1297 other : level.method_27909()) {
            if (other instanceof class_11891 mannequin && !mannequin.method_31481()
                    && mannequin.method_5752().contains(TAG)
                    && mannequin.method_5752().contains(slot.id)) {
                return mannequin;
            }
        }
        return null;
    }

    private void applyFrame(PoseFrame frame, int localTick, boolean snap) {
        applyLook(frame, localTick);
        // Without snap only look and equipment change, and the position is left as it is.
        if (snap) entity.method_5808(frame.x + slot.offsetX, frame.y + slot.offsetY, frame.z + slot.offsetZ, frame.yaw, frame.pitch);
        frame.applyEquipment(entity);
    }

    /**
     * Yaw that faces the actor toward a horizontal movement direction, using
     * Minecraft's convention (yaw 0 = facing +Z, increasing towards -X).
     */
    private static float yawToward(double dirX, double dirZ, float fallback) {
        // Movements shorter than 0.01 keep the fallback yaw; otherwise dirX 0, dirZ 1 gives 0
        // degrees and dirX 1, dirZ 0 gives -90.
        if (dirX * dirX + dirZ * dirZ < 1.0E-4) return fallback;
        return (float) Math.toDegrees(Math.atan2(-dirX, dirZ));
    }

    /** Shortest-path interpolation between two yaw angles, in degrees. */
    private static float lerpAngle(float from, float to, float delta) {
        // Wrapping diff into [-180, 180) picks the shorter way: from 170 to -170 the raw diff is
        // -340, which wraps to 20, so delta 0.5 gives 180.
        float diff = to - from;
        while (diff < -180.0F) diff += 360.0F;
        while (diff >= 180.0F) diff -= 360.0F;
        return from + diff * delta;
    }

    public static boolean isActor(class_1309 entity) {
        // Matches any cylalix mannequin, whatever its slot.
        return entity instanceof class_11891 && entity.method_5752().contains(TAG);
    }
}
