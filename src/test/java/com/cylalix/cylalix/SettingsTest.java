/*
 * Checks that showPlaybackBar is read from config/cylalix.json when the client starts, and that
 * the Settings tab flips and saves it. With the file set to false, playing a recorded take draws
 * no PLAYING bar. Pressing Hidden shows Shown, rewrites the file with true, and the bar then
 * appears.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
    @TempDir
    Path dir;

    @Test
    void theBarSettingIsReadWhenTheClientStartsAndTheSettingsTabTogglesAndKeepsIt() throws Exception {
        Path config = dir.resolve("config/cylalix.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "{\"showPlaybackBar\":false}");
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("walk", "tick 40");
            game.cast("bar", "walk");
            game.click("Play");
            game.run("key escape", "tick 2");
            assertFalse(game.shows("PLAYING"));

            game.openStudio();
            game.click("Settings");
            game.click("Hidden");
            assertTrue(game.shows("Shown"));
            // The whole file is rewritten and holds only this key.
            assertEquals("{\"showPlaybackBar\":true}", Files.readString(config));
            game.run("key escape", "tick");
            assertTrue(game.shows("PLAYING"));
        }
    }
}
