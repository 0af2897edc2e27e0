/*
 * Pairs an ordered list of pose frames, one per tick, with the actions recorded alongside them,
 * and converts both to and from JSON. frameAt clamps any tick into the clip, so reads past either
 * end return the first or last frame.
 */
package com.cylalix.cylalix.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A named pose clip plus the actions recorded with it. */
public final class Recording {
    public String name = "untitled";
    public String player = "Steve";
    public final List<PoseFrame> frames = new ArrayList<>();
    public final List<RecordedAction> actions = new ArrayList<>();

    public int length() {
        return frames.size();
    }

    /**
     * With no frames, a fresh default frame is returned. Otherwise, on a 120-frame clip, tick -5
     * gives frame 0 and tick 200 gives frame 119.
     */
    public PoseFrame frameAt(int tick) {
        if (frames.isEmpty()) {
            return new PoseFrame();
        }
        int clamped = Math.max(0, Math.min(tick, frames.size() - 1));
        return frames.get(clamped);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("player", player);
        JsonArray arr = new JsonArray();
        for (PoseFrame frame : frames) {
            arr.add(frame.toJson());
        }
        o.add("frames", arr);
        o.add("actions", RecordedAction.toJsonArray(actions));
        return o;
    }

    public static Recording fromJson(JsonObject o) {
        Recording recording = new Recording();
        recording.name = o.get("name").getAsString();
        recording.player = o.has("player") ? o.get("player").getAsString() : "Steve";
        for (JsonElement e : o.getAsJsonArray("frames")) {
            recording.frames.add(PoseFrame.fromJson(e.getAsJsonObject()));
        }
        // actions is optional on load. frames and name are required, and a missing one makes the
        // read fail.
        if (o.has("actions")) {
            for (JsonElement e : o.getAsJsonArray("actions")) {
                recording.actions.add(RecordedAction.fromJson(e.getAsJsonObject()));
            }
        }
        return recording;
    }
}
