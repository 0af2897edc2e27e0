/*
 * Holds a scene name and an ordered list of actor slots, with lookup and removal by slot id. JSON
 * conversion delegates each slot to ActorSlot and keeps the list order in both directions.
 */
package com.cylalix.cylalix.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/** A staged moment: which recordings run, as what skins, and in what order. */
public final class Scene {
    public String name = "untitled";
    public final List<ActorSlot> actors = new ArrayList<>();

    /**
     * Returns the first slot whose id matches; any later slot with the same id is never found.
     */
    public Optional<ActorSlot> findActor(String id) {
        return actors.stream().filter(actor -> actor.id.equals(id)).findFirst();
    }

    /**
     * Removes only the first slot with the id and stops. It returns false when none matches,
     * including on an empty scene.
     */
    public boolean removeActor(String id) {
        Iterator<ActorSlot> iterator = actors.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id.equals(id)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        JsonArray arr = new JsonArray();
        for (ActorSlot actor : actors) {
            arr.add(actor.toJson());
        }
        o.add("actors", arr);
        return o;
    }

    public static Scene fromJson(JsonObject o) {
        Scene scene = new Scene();
        scene.name = o.get("name").getAsString();
        // A missing actors key loads as an empty scene rather than failing; name is still
        // required.
        if (o.has("actors")) {
            for (JsonElement e : o.getAsJsonArray("actors")) {
                scene.actors.add(ActorSlot.fromJson(e.getAsJsonObject()));
            }
        }
        return scene;
    }
}
