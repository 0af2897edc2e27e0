/*
 * Connects the studio client and the server through two Fabric payloads: StudioActionPayload
 * carries requests in, and StudioStatePayload carries a JSON snapshot out. register must run
 * before any action can arrive. Each received action is moved onto the server thread, checked for
 * permission, and sent to StudioLibrary, PlaybackManager or RecordingManager, and then every
 * online player gets a fresh snapshot. The snapshot mixes per-player recording status with shared
 * playback and library data, so it is rebuilt for each recipient.
 */
package com.cylalix.cylalix.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cylalix.cylalix.data.ActorSlot;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.data.Scene;
import com.cylalix.cylalix.playback.PlaybackManager;
import com.cylalix.cylalix.record.RecordingManager;
import com.cylalix.cylalix.studio.StudioLibrary;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CylalixNetworking {
    private CylalixNetworking() {
    }

    /**
     * Payload types are registered with their codecs before the receiver. The receiver hands the
     * work to server.execute, so handle runs on the server thread rather than on the thread the
     * packet arrived on.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(StudioActionPayload.TYPE, StudioActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StudioStatePayload.TYPE, StudioStatePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(StudioActionPayload.TYPE,
                (payload, context) -> context.server().execute(() -> handle(context.player(), payload)));
    }

    /**
     * A null server is a no-op; otherwise each player in method_14571 of method_3760 gets a
     * snapshot built for that player.
     */
    public static void syncAll(MinecraftServer server) {
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, new StudioStatePayload(stateJson(player)));
        }
    }

    /**
     * Behaves exactly like syncAll, because there is no separate HUD-only snapshot.
     */
    public static void syncHud(MinecraftServer server) {
        syncAll(server);
    }

    public static void sync(class_3222 player) {
        ServerPlayNetworking.send(player, new StudioStatePayload(stateJson(player)));
    }

    /**
     * Returns without syncing when the player's level has no server and when the action is
     * refused.
     */
    private static void handle(class_3222 player, StudioActionPayload payload) {
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            return;
        }
        // Anyone may ask for the state; every other action changes the library or the world, so only an
        // operator (permission level 2) may send it.
        if (!payload.action().equals("sync") && !player.method_64396().method_9259(2)) {
            return;
        }
        // Unknown action names hit the empty default branch and still lead to syncAll below.
        switch (payload.action()) {
            case "sync" -> sync(player);
            case "create_scene" -> {
                // A blank scene name is ignored.
                if (!payload.target().isBlank()) {
                    StudioLibrary.createScene(payload.target());
                }
            }
            case "delete_scene" -> StudioLibrary.deleteScene(payload.target());
            // The actor string is passed as both the second and the third argument to addActor;
            // blank actor names and unknown scenes are ignored.
            case "add_actor" -> StudioLibrary.scene(payload.target()).ifPresent(scene -> {
                if (!payload.actor().isBlank()) {
                    StudioLibrary.addActor(scene, payload.actor(), payload.actor());
                }
            });
            case "delete_actor" -> StudioLibrary.scene(payload.target())
                    .ifPresent(scene -> StudioLibrary.deleteActor(scene, payload.actor()));
            case "play" -> {
                // The player gets a chat message only when play returns false.
                if (!PlaybackManager.play(server, payload.target())) {
                    player.method_64398(class_2561.method_43470("Could not play scene. Add at least one actor with a recording."));
                }
            }
            case "pause" -> PlaybackManager.pause();
            case "stop" -> PlaybackManager.stopAll(server);
            case "reset" -> {
                // With nothing playing and no active scene, a non-blank target is started and then
                // reset, while a blank target does nothing. When isPlaying is false but a scene
                // name is set, the target is played first and then reset. A scene that is already
                // playing is reset directly.
                if (!PlaybackManager.isPlaying() && PlaybackManager.sceneName().isEmpty()) {
                    if (!payload.target().isBlank()) {
                        PlaybackManager.play(server, payload.target());
                        PlaybackManager.reset(server);
                    }
                } else {
                    if (!PlaybackManager.isPlaying()) {
                        PlaybackManager.play(server, payload.target());
                    }
                    PlaybackManager.reset(server);
                }
            }
            case "set_skin" -> {
                // Live actors are updated only after StudioLibrary accepts the new skin.
                if (StudioLibrary.setActorSkin(payload.target(), payload.actor(), payload.value())) {
                    PlaybackManager.applyActorSkin(payload.actor(), payload.value());
                }
            }
            case "set_name" -> {
                if (StudioLibrary.setActorName(payload.target(), payload.actor(), payload.value())) {
                    PlaybackManager.applyActorName(payload.actor(), payload.value());
                }
            }
            case "start_record" -> RecordingManager.start(player);
            case "stop_record" -> RecordingManager.stop(player);
            case "save_record" -> {
                Recording saved = RecordingManager.save(player, payload.target());
                // A null result from save sends no message.
                if (saved != null) {
                    player.method_64398(class_2561.method_43470("Saved take \"" + saved.name + "\"."));
                }
            }
            case "discard_record" -> RecordingManager.discard(player);
            case "delete_record" -> StudioLibrary.deleteRecording(payload.target());
            default -> {
            }
        }
        // Every action that passes the checks, including sync, ends with a snapshot to all
        // players, so the sender of a sync request receives the state twice.
        syncAll(server);
    }

    /**
     * Builds one JSON object, for example
     * {"recording":false,"recordingTicks":0,"playing":true,...,"scenes":[{"name":..,"actors":[..]}],"recordings":[{"name":..,"player":..,"ticks":..}]}.
     * A null player yields recording false and recordingTicks 0.
     */
    private static String stateJson(class_3222 player) {
        JsonObject json = new JsonObject();
        json.addProperty("recording", player != null && RecordingManager.isRecording(player));
        json.addProperty("recordingTicks", player != null ? RecordingManager.ticks(player) : 0);
        json.addProperty("playing", PlaybackManager.isPlaying());
        json.addProperty("paused", PlaybackManager.isPaused());
        json.addProperty("tick", PlaybackManager.tick());
        json.addProperty("length", PlaybackManager.length());
        json.addProperty("activeScene", PlaybackManager.sceneName());
        JsonArray scenes = new JsonArray();
        for (Scene scene : StudioLibrary.scenes()) {
            JsonObject sceneJson = new JsonObject();
            sceneJson.addProperty("name", scene.name);
            JsonArray actors = new JsonArray();
            for (ActorSlot actor : scene.actors) {
                actors.add(actor.toJson());
            }
            sceneJson.add("actors", actors);
            scenes.add(sceneJson);
        }
        json.add("scenes", scenes);
        JsonArray recordings = new JsonArray();
        for (Recording recording : StudioLibrary.recordings()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("name", recording.name);
            rec.addProperty("player", recording.player);
            rec.addProperty("ticks", recording.length());
            recordings.add(rec);
        }
        json.add("recordings", recordings);
        return json.toString();
    }
}
