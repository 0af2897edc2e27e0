/*
 * Persists one client-only option, whether the playback bar is shown, as JSON in "cylalix.json"
 * under the loader's config directory. togglePlaybackBar flips the flag and saves it at once, and
 * load reads it back at startup. Any failure in either direction is logged as a warning and leaves
 * the in-memory value unchanged.
 */
package com.cylalix.cylalix.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylalix.cylalix.CylalixMod;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ClientSettings {
    /**
     * Stays true when the file is missing or lacks the key, because load assigns only when the key
     * is present.
     */
    public static boolean showPlaybackBar = true;

    private ClientSettings() {}

    public static void load() {
        try {
            Path path = path();
            // A missing file is not an error; the default is kept.
            if (!Files.exists(path)) return;
            JsonObject json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            if (json.has("showPlaybackBar")) {
                showPlaybackBar = json.get("showPlaybackBar").getAsBoolean();
            }
        } catch (Exception exception) {
            // Malformed JSON or a root that isn't an object lands here, and the current value is
            // kept.
            CylalixMod.LOGGER.warn("Failed to load Cylalix settings", exception);
        }
    }

    public static void save() {
        try {
            Path path = path();
            // Lets the first save succeed even if the config directory does not exist yet.
            Files.createDirectories(path.getParent());
            JsonObject json = new JsonObject();
            json.addProperty("showPlaybackBar", showPlaybackBar);
            // Replaces the whole file, so only this one key survives a save.
            Files.writeString(path, json.toString(), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            CylalixMod.LOGGER.warn("Failed to save Cylalix settings", exception);
        }
    }

    public static void togglePlaybackBar() {
        showPlaybackBar = !showPlaybackBar;
        save();
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("cylalix.json");
    }
}
