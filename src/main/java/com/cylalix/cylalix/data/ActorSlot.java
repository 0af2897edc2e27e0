/*
 * Holds one actor slot's settings as public mutable fields and converts them to and from a flat
 * JSON object with one property per field. fromJson requires name and recording. A missing id is
 * replaced with a fresh random UUID, and the other missing keys default to empty or zero, so
 * sparse entries still load.
 */
package com.cylalix.cylalix.data;

import com.google.gson.JsonObject;

import java.util.UUID;

/** One actor slot in a scene: which recording to play, with what skin, and when. */
public final class ActorSlot {
    /**
     * Random per instance, so new slots get distinct ids for Scene's lookups and removals by id.
     */
    public String id = UUID.randomUUID().toString();
    public String name = "Actor";
    public String recording = "";
    public String skin = "";
    public int delay;
    public double offsetX;
    public double offsetY;
    public double offsetZ;

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("recording", recording);
        o.addProperty("skin", skin);
        o.addProperty("delay", delay);
        o.addProperty("offsetX", offsetX);
        o.addProperty("offsetY", offsetY);
        o.addProperty("offsetZ", offsetZ);
        return o;
    }

    public static ActorSlot fromJson(JsonObject o) {
        ActorSlot actor = new ActorSlot();
        actor.id = o.has("id") ? o.get("id").getAsString() : UUID.randomUUID().toString();
        // name and recording have no fallback: a missing key makes get return null, and the
        // getAsString call on it fails.
        actor.name = o.get("name").getAsString();
        actor.recording = o.get("recording").getAsString();
        actor.skin = o.has("skin") ? o.get("skin").getAsString() : "";
        actor.delay = o.has("delay") ? o.get("delay").getAsInt() : 0;
        actor.offsetX = o.has("offsetX") ? o.get("offsetX").getAsDouble() : 0D;
        actor.offsetY = o.has("offsetY") ? o.get("offsetY").getAsDouble() : 0D;
        actor.offsetZ = o.has("offsetZ") ? o.get("offsetZ").getAsDouble() : 0D;
        return actor;
    }
}
