package com.cylalix.cylalix.playback;

import com.cylalix.cylalix.data.ActorSlot;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.data.Scene;
import com.cylalix.cylalix.network.CylalixNetworking;
import com.cylalix.cylalix.studio.StudioLibrary;
import com.cylalix.cylalix.world.BlockUndoLog;
import com.cylalix.cylalix.world.EntityUndoLog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side timeline manager. Holds the stage actors and ticks them in lock-step.
 *
 *  - {@link #play}     : rebuilds the scene's actors and starts the timeline
 *  - {@link #pause}    : freezes the timeline (actors hold position)
 *  - {@link #reset}    : rewinds to the start and restores the world
 *  - {@link #stopAll}  : restores the world + removes actors
 *  - {@link #tick}     : advances one tick
 */
public final class PlaybackManager {

    private static final List<PlayingActor> ACTORS = new ArrayList<>();

    /** Blocks changed by playback. */
    private static final BlockUndoLog PLAYBACK_BLOCKS = new BlockUndoLog();

    /** Entities created or changed by playback. */
    private static final EntityUndoLog PLAYBACK_ENTITIES = new EntityUndoLog();

    private static String sceneName = "";
    private static boolean playing = false;
    private static boolean paused = false;
    private static int tick = 0;
    private static int length = 0;

    private PlaybackManager() {}

    public static boolean isPlaying() { return playing; }

    public static boolean isPaused() { return paused; }

    public static int tick() { return tick; }

    public static int length() { return length; }

    public static String sceneName() { return sceneName; }

    /** Tells the block log about a block the recording is about to change. */
    public static void captureBlock(class_1937 level, class_2338 pos) {
        PLAYBACK_BLOCKS.capture(level, pos);
    }

    /** Tells the entity log about an entity playback created or changed. */
    public static void trackEntity(class_1297 entity) {
        PLAYBACK_ENTITIES.track(entity);
    }

    /** Puts every block and entity playback touched back the way it was. */
    private static void restoreWorld(MinecraftServer server) {
        PLAYBACK_ENTITIES.restore(server);
        PLAYBACK_BLOCKS.restore(server);
    }

    public static boolean play(MinecraftServer server, String sceneId) {
        Scene scene = StudioLibrary.scene(sceneId).orElse(null);
        if (scene == null || scene.actors.isEmpty()) return false;
        // Stopping happens before the level check, so a failed start still leaves the old cast
        // removed and the world restored.
        stopAll(server); // clear any previous cast + restore the world

        class_3218 level = server.method_3847(class_1937.field_25179);
        if (level == null) return false;

        // Remove leftover tagged actor entities before the new cast spawns.
        discardStrayActors(server, null);

        int maxEnd = 0;
        for (ActorSlot slot : scene.actors) {
            Recording rec = StudioLibrary.recording(slot.recording).orElse(null);
            // Slots whose recording is missing or has no frames are skipped. If every slot is
            // skipped, the method returns false with nothing playing.
            if (rec == null || rec.frames.isEmpty()) continue;
            PlayingActor actor = new PlayingActor(slot, rec);
            actor.spawn(level);
            ACTORS.add(actor);
            // The timeline ends where the latest actor ends. For example, delay 20 plus a 100-tick
            // recording gives 120, which beats delay 0 plus 80.
            maxEnd = Math.max(maxEnd, slot.delay + rec.length());
        }
        if (ACTORS.isEmpty()) return false;
        sceneName = scene.name;
        length = maxEnd;
        tick = 0;
        playing = true;
        paused = false;
        CylalixNetworking.syncAll(server);
        return true;
    }

    /** Freezes / resumes the timeline without rewinding (the actors hold in place). */
    public static void pause() {
        // This toggles the flag even when nothing is playing. play and stopAll both clear it.
        paused = !paused;
    }

    /** Stops the timeline, restores the world and removes the actors. */
    public static void stopAll(MinecraftServer server) {
        restoreWorld(server);
        for (PlayingActor a : ACTORS) a.despawn();
        ACTORS.clear();
        // The cast list is already empty here, so every tagged actor entity in every level is
        // removed, including any that despawn missed.
        discardStrayActors(server, null);
        playing = false;
        paused = false;
        tick = 0;
        length = 0;
        sceneName = "";
    }

    /** Rewinds to the start and restores the world; actors stay loaded and the timeline is paused. */
    public static void reset(MinecraftServer server) {
        restoreWorld(server);
        tick = 0;
        // The timeline counts as playing after a reset even if nothing was playing before. With no
        // actors, tick still returns early.
        paused = true;
        playing = true;
        for (PlayingActor a : ACTORS) {
            class_3218 level = server.method_3847(class_1937.field_25179);
            if (level == null) return;
            // An actor whose entity is gone is spawned again, while one still present is reset in
            // place.
            if (a.entity == null || a.entity.method_31481()) a.ensureSpawned(level);
            else a.reset();
        }
        CylalixNetworking.syncAll(server);
    }

    /** Changes a playing actor's skin live. */
    public static void applyActorSkin(String actorId, String skin) {
        // Every actor with a matching id is updated, not just the first.
        for (PlayingActor a : ACTORS) if (a.slot.id.equals(actorId)) { a.slot.skin = skin; a.applySkin(); }
    }

    /** Rename a playing actor live. */
    public static void applyActorName(String actorId, String name) {
        for (PlayingActor a : ACTORS) if (a.slot.id.equals(actorId)) { a.slot.name = name; a.applyName(); }
    }

    /** Advances the timeline by one server tick. */
    public static void tick(MinecraftServer server) {
        if (!playing || paused || ACTORS.isEmpty()) return;
        for (PlayingActor a : ACTORS) {
            class_3218 level = server.method_3847(class_1937.field_25179);
            if (level == null) return;
            a.ensureSpawned(level);
            a.tick(tick);
        }
        // The counter advances after the actors run. With a length of 120, they see ticks 0 to
        // 119, and the next pass replays from 0.
        tick++;
        // Loop the scene by rewinding once the end is reached.
        if (length > 0 && tick >= length) {
            // The world is restored before the actors rewind, so the replay starts from the
            // original blocks and entities.
            restoreWorld(server);
            tick = 0;
            class_3218 level = server.method_3847(class_1937.field_25179);
            for (PlayingActor a : ACTORS) {
                if (level != null) a.ensureSpawned(level);
                a.reset();
            }
            discardStrayActors(server, null);
        }
        // This uses the server's tick count, not the timeline's, so the HUD refresh keeps its
        // every-fifth-tick rhythm across loops and pauses.
        if (server.method_3780() % 5 == 0) CylalixNetworking.syncHud(server);
    }

    /** Lets the actor owning this entity prepare for an incoming hit. */
    public static void prepareActorHit(class_1309 entity) {
        // Entities are matched by identity, and only the first owning actor is notified.
        for (PlayingActor a : ACTORS) if (a.entity == entity) { a.prepareHit(); return; }
    }

    /** Forwards damage dealt to an actor entity to its actor. */
    public static void onActorDamaged(class_1309 entity, class_1282 source) {
        for (PlayingActor a : ACTORS) if (a.entity == entity) { a.onDamaged(source); return; }
    }

    /** True for a Cylalix stage mannequin. */
    public static boolean isActor(class_1309 entity) {
        return PlayingActor.isActor(entity);
    }

    /**
     * Removes every entity tagged as an actor that does not belong to the current cast,
     * except the entity of {@code keep}.
     */
    private static void discardStrayActors(MinecraftServer server, PlayingActor keep) {
        if (server == null) return;
        for (class_3218 level : server.method_3738()) {
            for (class_1297 entity : level.method_27909()) {
                // Only entities carrying this tag are candidates for removal.
                if (!entity.method_5752().contains(PlayingActor.TAG)) continue;
                if (keep != null && keep.entity == entity) continue;
                boolean owned = false;
                for (PlayingActor a : ACTORS) if (a.entity == entity) { owned = true; break; }
                if (!owned) entity.method_31472();
            }
        }
    }
}
