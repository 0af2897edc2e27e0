/*
 * Records player takes on the server and keeps the world restorable while they run. Each player
 * with an open take has one Session, keyed by the player's UUID, holding the growing Recording, a
 * block undo log, an entity undo log and the sets used to spot boats. The server tick appends one
 * pose frame per recording player, and block and vehicle hooks append actions stamped with the
 * recording's current length. stop freezes a take and rolls the world back but keeps the session,
 * so save or discard can still close it; save hands a non-empty take to StudioLibrary.
 */
package com.cylalix.cylalix.record;

import com.cylalix.cylalix.data.BlockStates;
import com.cylalix.cylalix.data.PoseFrame;
import com.cylalix.cylalix.data.RecordedAction;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.network.CylalixNetworking;
import com.cylalix.cylalix.studio.StudioLibrary;
import com.cylalix.cylalix.world.BlockUndoLog;
import com.cylalix.cylalix.world.EntityUndoLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class RecordingManager {
    /**
     * Open sessions by player UUID; a stopped session stays here until save, discard or discardAll
     * removes it.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private RecordingManager() {
    }

    public static boolean isRecording(class_1657 player) {
        return session(player) != null;
    }

    /**
     * Only one session per player: a second start while one exists, stopped or not, returns false
     * and keeps the first.
     */
    public static boolean start(class_3222 player) {
        if (SESSIONS.containsKey(player.method_5667()))
            return false;
        Session session = new Session();
        session.player = player.method_7334().name();
        // Boats already near the player are noted now so that later restores leave them in the
        // world.
        rememberVehicles(player, session);
        SESSIONS.put(player.method_5667(), session);
        CylalixNetworking.syncAll(player.method_51469().method_8503());
        return true;
    }

    public static boolean stop(class_3222 player) {
        Session session = SESSIONS.get(player.method_5667());
        if (session == null)
            return false;
        // Marking the session stopped makes tick and every hook skip it, while its frames and
        // actions stay kept for a later save.
        session.stopped = true;
        restoreSession(player.method_51469().method_8503(), session);
        CylalixNetworking.syncAll(player.method_51469().method_8503());
        return true;
    }

    public static Recording save(class_3222 player, String requestedName) {
        Session session = SESSIONS.remove(player.method_5667());
        // An empty take is not stored: the world is still rolled back, clients are resynced and
        // null tells the caller nothing was saved.
        if (session == null || session.recording.frames.isEmpty()) {
            if (session != null)
                restoreSession(player.method_51469().method_8503(), session);
            CylalixNetworking.syncAll(player.method_51469().method_8503());
            return null;
        }
        restoreSession(player.method_51469().method_8503(), session);
        // The requested name is sanitized and made unique, and the player name captured at start
        // is copied onto the recording before it is written.
        session.recording.name = StudioLibrary.uniqueRecording(requestedName);
        session.recording.player = session.player;
        StudioLibrary.saveRecording(session.recording);
        CylalixNetworking.syncAll(player.method_51469().method_8503());
        return session.recording;
    }

    public static boolean discard(class_3222 player) {
        Session session = SESSIONS.remove(player.method_5667());
        if (session != null)
            restoreSession(player.method_51469().method_8503(), session);
        CylalixNetworking.syncAll(player.method_51469().method_8503());
        return session != null;
    }

    /**
     * Restores every session, stopped ones included, before dropping them all; no client sync is
     * sent here.
     */
    public static void discardAll(MinecraftServer server) {
        for (Session session : SESSIONS.values())
            restoreSession(server, session);
        SESSIONS.clear();
    }

    /**
     * Reads the map directly instead of through session(), so a stopped take still reports its
     * length.
     */
    public static int ticks(class_1657 player) {
        Session session = SESSIONS.get(player.method_5667());
        return session == null ? 0 : session.recording.length();
    }

    public static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            Session session = SESSIONS.get(player.method_5667());
            if (session == null || session.stopped)
                continue;
            // Vehicle spawns are checked before the frame is added, so they are stamped with the
            // length the recording had before this tick's frame.
            recordNewVehicles(player, session);
            recordMountedVehicle(player, session);
            session.recording.frames.add(PoseFrame.capture(player));
        }
        // The HUD sync runs only on every tenth server tick, and only while at least one session is
        // open.
        if (!SESSIONS.isEmpty() && server.method_3780() % 10 == 0)
            CylalixNetworking.syncHud(server);
    }

    /**
     * Puts the position into the block undo log so a restore can revert it; nothing happens
     * without an open, unstopped session.
     */
    public static void capturePlaceUndo(class_1657 player, class_2338 pos) {
        Session session = session(player);
        if (session == null)
            return;
        session.undo.capture(player.method_73183(), pos);
    }

    public static void onPlaceBlock(class_1657 player, class_2338 pos, class_2680 placed, String face) {
        Session session = session(player);
        // Null or air states are not recorded as placements.
        if (session == null || placed == null || placed.method_26215())
            return;
        // Keep only the latest placement at this position within the same tick
        session.recording.actions.removeIf(action -> action.type == RecordedAction.Type.PLACE
                && action.tick == session.recording.length() && action.x == pos.method_10263()
                && action.y == pos.method_10264() && action.z == pos.method_10260());
        // The new action is stamped with the recording's current length, the same value the
        // removeIf above matches against.
        RecordedAction action = new RecordedAction();
        action.tick = session.recording.length();
        action.type = RecordedAction.Type.PLACE;
        action.x = pos.method_10263();
        action.y = pos.method_10264();
        action.z = pos.method_10260();
        // A missing or blank face is stored as "up".
        action.face = face == null || face.isBlank() ? "up" : face;
        action.block = BlockStates.encode(placed);
        session.recording.actions.add(action);
    }

    /**
     * Unlike placements, breaks are not deduplicated: two breaks at one spot in one tick give two
     * BREAK actions.
     */
    public static void onBreakBlock(class_1657 player, class_2338 pos, class_2680 brokenState) {
        Session session = session(player);
        if (session == null)
            return;
        // The broken state is handed to the undo log so the restore can put the block back.
        session.undo.capture(player.method_73183(), pos, brokenState);
        RecordedAction action = new RecordedAction();
        action.tick = session.recording.length();
        action.type = RecordedAction.Type.BREAK;
        action.x = pos.method_10263();
        action.y = pos.method_10264();
        action.z = pos.method_10260();
        // The block is stored by its registry id, not the full encoded state used for placements.
        action.block = class_7923.field_41175.method_10221(brokenState.method_26204()).toString();
        session.recording.actions.add(action);
    }

    /**
     * Treats a stopped session as absent, so hooks stop recording the moment stop is called.
     */
    private static Session session(class_1657 player) {
        Session session = SESSIONS.get(player.method_5667());
        return session == null || session.stopped ? null : session;
    }

    private static void restoreSession(MinecraftServer server, Session session) {
        session.entities.restore(server);
        session.undo.restore(server);
    }

    private static void rememberVehicles(class_1657 player, Session session) {
        // Vehicle tracking only works in a server world. In any other world nothing is remembered or
        // recorded.
        if (!(player.method_73183() instanceof class_3218 world))
            return;
        for (class_1297 vehicle : nearbyVehicles(world, player))
            session.existedAtStart.add(vehicle.method_5667());
    }

    /**
     * Covers a boat the player is riding that the nearby scan did not already record, such as one
     * outside the search box.
     */
    private static void recordMountedVehicle(class_1657 player, Session session) {
        class_1297 vehicle = player.method_5854();
        if (!PoseFrame.isBoat(vehicle) || session.spawnedVehicles.contains(vehicle.method_5667()))
            return;
        recordVehicleSpawn(player, session, vehicle);
    }

    private static void recordNewVehicles(class_1657 player, Session session) {
        if (!(player.method_73183() instanceof class_3218 world))
            return;
        for (class_1297 vehicle : nearbyVehicles(world, player)) {
            if (session.spawnedVehicles.contains(vehicle.method_5667()))
                continue;
            recordVehicleSpawn(player, session, vehicle);
        }
    }

    /**
     * spawnedVehicles.add returns false for a known UUID, so each vehicle gives at most one SPAWN
     * action per session.
     */
    private static void recordVehicleSpawn(class_1657 player, Session session, class_1297 vehicle) {
        if (!session.spawnedVehicles.add(vehicle.method_5667()))
            return;
        // Vehicles that appeared during the take are tracked so they can be removed on restore
        if (!session.existedAtStart.contains(vehicle.method_5667()))
            session.entities.track(vehicle);
        RecordedAction action = new RecordedAction();
        action.tick = session.recording.length();
        action.type = RecordedAction.Type.SPAWN;
        // Both the exact position with yaw and the block position are kept; the entity type id
        // goes in the block field.
        action.px = vehicle.method_23317();
        action.py = vehicle.method_23318();
        action.pz = vehicle.method_23321();
        action.spawnYaw = vehicle.method_36454();
        action.x = vehicle.method_24515().method_10263();
        action.y = vehicle.method_24515().method_10264();
        action.z = vehicle.method_24515().method_10260();
        action.block = class_7923.field_41177.method_10221(vehicle.method_5864()).toString();
        session.recording.actions.add(action);
    }

    private static Iterable<class_1297> nearbyVehicles(class_3218 world, class_1657 player) {
        // Searches the player's box grown by 12.0 on each side, leaving out the player and keeping
        // only entities that pass PoseFrame.isBoat.
        class_238 box = player.method_5829().method_1014(12.0D);
        return world.method_8333(player, box, PoseFrame::isBoat);
    }

    private static final class Session {
        private Recording recording = new Recording();
        /**
         * "Steve" is only a default; start replaces it with the player's profile name.
         */
        private String player = "Steve";
        private boolean stopped;
        private final BlockUndoLog undo = new BlockUndoLog();
        private final EntityUndoLog entities = new EntityUndoLog();
        /**
         * Boats present at start get SPAWN actions but are not tracked for removal on restore.
         */
        private final Set<UUID> existedAtStart = new HashSet<>();
        private final Set<UUID> spawnedVehicles = new HashSet<>();
    }
}
