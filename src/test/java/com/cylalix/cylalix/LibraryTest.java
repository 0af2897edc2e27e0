/*
 * Checks the studio's two list tabs. A recorded take is listed with its recorder and length, and
 * deleting it also removes its JSON file. Typed scene names are lowercased and sanitized,
 * duplicates get a suffix, and a selected scene can be deleted.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cylalix.cylalix.data.Scene;
import com.cylalix.cylalix.studio.StudioLibrary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryTest {
    @TempDir
    Path dir;

    @Test
    void theCaptureTabListsTakesAndDeletesThemWithTheirFiles() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("walk", "tick 25");
            assertTrue(game.shows("walk"));
            // 25 ticks divided by 20 is one whole second, which formatTime shows as 0:01.
            assertTrue(game.shows("Player   0:01"));
            Path file = dir.resolve("world/cylalix/recordings/walk.json");
            assertTrue(file.toFile().isFile());

            game.clickLast("Delete");
            assertFalse(game.shows("walk"));
            assertTrue(game.shows("No takes saved yet."));
            assertFalse(file.toFile().exists());
            assertTrue(StudioLibrary.recordings().isEmpty());
        }
    }

    @Test
    void theScenesTabCreatesUniqueSanitizedScenesSelectsAndDeletesThem() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            for (int i = 0; i < 2; i++) {
                // Each pass types "My Scene!" into the field at 60,100. The space and the "!" both
                // become underscores, giving my_scene_, and the second pass gets the suffix _2.
                game.run("click 60 100", "type My Scene!");
                game.click("Create");
            }
            // This extra Create must not add a third scene, so the count stays at 2.
            game.click("Create");
            assertEquals(2, StudioLibrary.scenes().size());
            assertTrue(game.shows("my_scene__2"));
            assertTrue(game.shows("MY_SCENE_"));

            game.click("my_scene__2");
            assertTrue(game.shows("MY_SCENE__2"));
            game.click("Delete");
            assertEquals(1, StudioLibrary.scenes().size());
            Scene left = StudioLibrary.scenes().get(0);
            assertEquals("my_scene_", left.name);
            // After the selected scene is deleted, the one left over is not selected
            // automatically.
            assertTrue(game.shows("Select a scene"));
        }
    }
}
