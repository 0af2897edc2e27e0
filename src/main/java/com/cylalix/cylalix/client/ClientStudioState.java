/*
 * Client-side mirror of the server's studio status, rebuilt wholesale from a JSON snapshot on each
 * apply. The scalar fields track recording time and playback progress, scenes holds each scene
 * with its actors, and recordings lists the saved recordings. apply clears and refills both lists,
 * so nothing carries over from one snapshot to the next. scene looks up a scene by name in the
 * latest snapshot.
 */
package com.cylalix.cylalix.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClientStudioState {
    public boolean recording;
    public int recordingTicks;
    public boolean playing;
    public boolean paused;
    public int tick;
    public int length;
    public String activeScene = "";
    public final List<SceneInfo> scenes = new ArrayList<>();
    public final List<RecordingInfo> recordings = new ArrayList<>();

    public void apply(String json) {
        // The scalar keys, scene name and actors, actor id, name and recording, and recording
        // name, player and ticks are all required; if one is absent, get returns null and the
        // chained getAs call throws out of apply.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        recording = root.get("recording").getAsBoolean();
        recordingTicks = root.get("recordingTicks").getAsInt();
        playing = root.get("playing").getAsBoolean();
        paused = root.get("paused").getAsBoolean();
        tick = root.get("tick").getAsInt();
        length = root.get("length").getAsInt();
        // activeScene, and delay and skin below, are optional and fall back to "" or 0.
        activeScene = root.has("activeScene") ? root.get("activeScene").getAsString() : "";

        // Clearing first makes scenes the server no longer reports disappear instead of lingering.
        scenes.clear();
        for (JsonElement element : root.getAsJsonArray("scenes")) {
            JsonObject sceneJson = element.getAsJsonObject();
            SceneInfo scene = new SceneInfo();
            scene.name = sceneJson.get("name").getAsString();
            JsonArray actors = sceneJson.getAsJsonArray("actors");
            for (JsonElement actorElement : actors) {
                JsonObject actorJson = actorElement.getAsJsonObject();
                ActorInfo actor = new ActorInfo();
                actor.id = actorJson.get("id").getAsString();
                actor.name = actorJson.get("name").getAsString();
                actor.recording = actorJson.get("recording").getAsString();
                actor.delay = actorJson.has("delay") ? actorJson.get("delay").getAsInt() : 0;
                actor.skin = actorJson.has("skin") ? actorJson.get("skin").getAsString() : "";
                scene.actors.add(actor);
            }
            scenes.add(scene);
        }

        recordings.clear();
        for (JsonElement element : root.getAsJsonArray("recordings")) {
            JsonObject rec = element.getAsJsonObject();
            RecordingInfo info = new RecordingInfo();
            info.name = rec.get("name").getAsString();
            info.player = rec.get("player").getAsString();
            info.ticks = rec.get("ticks").getAsInt();
            recordings.add(info);
        }
    }

    /**
     * Linear scan that returns the first scene with a matching name, or null if none matches, so
     * callers must handle null.
     */
    public SceneInfo scene(String name) {
        for (SceneInfo scene : scenes) {
            if (scene.name.equals(name)) return scene;
        }
        return null;
    }

    @Environment(EnvType.CLIENT)
    public static final class SceneInfo {
        public String name = "";
        public final List<ActorInfo> actors = new ArrayList<>();
    }

    @Environment(EnvType.CLIENT)
    public static final class ActorInfo {
        public String id = "";
        public String name = "";
        public String recording = "";
        public String skin = "";
        public int delay;
    }

    @Environment(EnvType.CLIENT)
    public static final class RecordingInfo {
        public String name = "";
        public String player = "";
        public int ticks;
    }
}
