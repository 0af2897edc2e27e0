/*
 * Keeps the in-memory library of scenes and recordings and mirrors it to a "cylalix" folder in the
 * world save: scenes.json holds all scenes and recordings/ holds one JSON file per recording. load
 * fills both lists from disk and stores the server, which every later write needs; until load or
 * save(server) has run, save() does nothing. Mutating methods change the lists and then rewrite
 * the whole library. Names are compared without case and both lists are kept sorted by lower-cased
 * name.
 */
package com.cylalix.cylalix.studio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylalix.cylalix.CylalixMod;
import com.cylalix.cylalix.data.ActorSlot;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.data.Scene;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class StudioLibrary {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final List<Scene> SCENES = new ArrayList<>();
    private static final List<Recording> RECORDINGS = new ArrayList<>();
    private static MinecraftServer server;

    private StudioLibrary() {
    }

    /**
     * Clears both lists before reading, so calling load again replaces the library rather than
     * adding to it.
     */
    public static void load(MinecraftServer running) {
        server = running;
        SCENES.clear();
        RECORDINGS.clear();
        try {
            Files.createDirectories(recordingsDir());
            Path sceneFile = root().resolve("scenes.json");
            if (Files.exists(sceneFile)) {
                JsonObject root = JsonParser.parseString(Files.readString(sceneFile, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("scenes"))
                    SCENES.add(Scene.fromJson(element.getAsJsonObject()));
            }
            try (Stream<Path> files = Files.list(recordingsDir())) {
                // A recording file that fails to read or parse is logged and skipped, so one bad
                // file does not stop the rest from loading.
                files.filter(file -> file.toString().endsWith(".json")).forEach(file -> {
                    try {
                        RECORDINGS.add(Recording.fromJson(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject()));
                    } catch (Exception exception) {
                        CylalixMod.LOGGER.warn("Failed to load recording {}", file.getFileName(), exception);
                    }
                });
            }
            SCENES.sort(Comparator.comparing(scene -> scene.name.toLowerCase(Locale.ROOT)));
            RECORDINGS.sort(Comparator.comparing(recording -> recording.name.toLowerCase(Locale.ROOT)));
        } catch (IOException exception) {
            CylalixMod.LOGGER.error("Failed to load Cylalix library", exception);
        }
    }

    public static void save(MinecraftServer running) {
        server = running;
        save();
    }

    /**
     * Each call rewrites scenes.json and every recording file, but never removes files, so stale
     * recording files must be deleted separately.
     */
    public static void save() {
        if (server == null)
            return;
        try {
            Files.createDirectories(recordingsDir());
            JsonObject root = new JsonObject();
            JsonArray scenes = new JsonArray();
            for (Scene scene : SCENES)
                scenes.add(scene.toJson());
            root.add("scenes", scenes);
            Files.writeString(root().resolve("scenes.json"), GSON.toJson(root), StandardCharsets.UTF_8);
            for (Recording recording : RECORDINGS)
                Files.writeString(recordingsDir().resolve(sanitize(recording.name) + ".json"), GSON.toJson(recording.toJson()), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            CylalixMod.LOGGER.error("Failed to save Cylalix library", exception);
        }
    }

    /**
     * Returns the live list itself; changes made through it reach disk only on the next save.
     */
    public static List<Scene> scenes() {
        return SCENES;
    }

    public static List<Recording> recordings() {
        return RECORDINGS;
    }

    public static Optional<Scene> scene(String name) {
        return SCENES.stream().filter(scene -> scene.name.equalsIgnoreCase(name)).findFirst();
    }

    public static Optional<Recording> recording(String name) {
        return RECORDINGS.stream().filter(recording -> recording.name.equalsIgnoreCase(name)).findFirst();
    }

    public static Scene createScene(String name) {
        Scene scene = new Scene();
        scene.name = uniqueScene(name);
        SCENES.add(scene);
        SCENES.sort(Comparator.comparing(value -> value.name.toLowerCase(Locale.ROOT)));
        save();
        return scene;
    }

    public static boolean deleteScene(String name) {
        boolean removed = SCENES.removeIf(scene -> scene.name.equalsIgnoreCase(name));
        if (removed)
            save();
        return removed;
    }

    public static ActorSlot addActor(Scene scene, String recordingName, String requestedName) {
        ActorSlot actor = new ActorSlot();
        actor.recording = recordingName;
        // A missing or blank requested name falls back to the recording name; the skin is the
        // recording's player, or the actor name when no recording has that name.
        actor.name = requestedName == null || requestedName.isBlank() ? recordingName : requestedName;
        actor.skin = recording(recordingName).map(recording -> recording.player).orElse(actor.name);
        scene.actors.add(actor);
        save();
        return actor;
    }

    public static boolean setActorSkin(String sceneName, String actorId, String skin) {
        Scene scene = scene(sceneName).orElse(null);
        if (scene == null)
            return false;
        ActorSlot actor = scene.findActor(actorId).orElse(null);
        if (actor == null)
            return false;
        // Null becomes empty and an empty skin is allowed; longer values are cut to 16 characters,
        // so "  Alexandra_the_Great " is trimmed to 19 characters and then stored as
        // "Alexandra_the_Gr".
        String clean = skin == null ? "" : skin.trim();
        if (clean.length() > 16)
            clean = clean.substring(0, 16);
        actor.skin = clean;
        save();
        return true;
    }

    public static boolean setActorName(String sceneName, String actorId, String name) {
        Scene scene = scene(sceneName).orElse(null);
        if (scene == null)
            return false;
        ActorSlot actor = scene.findActor(actorId).orElse(null);
        if (actor == null)
            return false;
        String clean = name == null ? "" : name.trim();
        // Unlike the skin, an empty or whitespace-only name is refused and nothing is saved.
        if (clean.isBlank())
            return false;
        if (clean.length() > 16)
            clean = clean.substring(0, 16);
        actor.name = clean;
        save();
        return true;
    }

    public static boolean deleteActor(Scene scene, String actorId) {
        boolean removed = scene.removeActor(actorId);
        if (removed)
            save();
        return removed;
    }

    public static void saveRecording(Recording recording) {
        // Any recording with the same name, ignoring case, is replaced rather than kept beside the
        // new one.
        RECORDINGS.removeIf(existing -> existing.name.equalsIgnoreCase(recording.name));
        RECORDINGS.add(recording);
        RECORDINGS.sort(Comparator.comparing(value -> value.name.toLowerCase(Locale.ROOT)));
        save();
    }

    public static boolean deleteRecording(String name) {
        boolean removed = RECORDINGS.removeIf(recording -> recording.name.equalsIgnoreCase(name));
        if (removed) {
            try {
                // The file is deleted explicitly because save only writes; without this the
                // recording would come back on the next load.
                Files.deleteIfExists(recordingsDir().resolve(sanitize(name) + ".json"));
            } catch (IOException exception) {
                CylalixMod.LOGGER.warn("Failed to delete recording file {}", name, exception);
            }
            save();
        }
        return removed;
    }

    /**
     * Sanitizes the request, falls back to "take" for an empty name, then adds _2, _3 and so on
     * until no recording matches; "My Take!" becomes "my_take_", then "my_take__2" if that is
     * taken.
     */
    public static String uniqueRecording(String requested) {
        String base = sanitize(requested);
        if (base.isBlank())
            base = "take";
        String candidate = base;
        int index = 2;
        while (recording(candidate).isPresent())
            candidate = base + "_" + (index++);
        return candidate;
    }

    private static String uniqueScene(String requested) {
        String base = sanitize(requested);
        if (base.isBlank())
            base = "scene";
        String candidate = base;
        int index = 2;
        while (scene(candidate).isPresent())
            candidate = base + "_" + (index++);
        return candidate;
    }

    /**
     * Lower-cases the name and turns every character other than a-z, 0-9, underscore and hyphen
     * into an underscore; the result is also the recording's file name.
     */
    public static String sanitize(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_\\-]", "_");
    }

    /**
     * Needs server to be set; it resolves the folder the server gives for class_5218.field_24188
     * and adds "cylalix".
     */
    private static Path root() {
        return server.method_27050(class_5218.field_24188).resolve("cylalix");
    }

    private static Path recordingsDir() {
        return root().resolve("recordings");
    }
}
