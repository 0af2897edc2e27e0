/*
 * Checks that pressing k opens StudioScreen only after a tick, listing a scene created in the
 * library beforehand, and that the x button and escape each close it.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cylalix.cylalix.client.ui.StudioScreen;
import com.cylalix.cylalix.studio.StudioLibrary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenStudioTest {
    @TempDir
    Path dir;

    @Test
    void kOpensTheStudioWithTheServersStateAndTheCloseButtonOrEscapeClosesIt() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            StudioLibrary.createScene("opening");
            game.run("key k");
            assertNull(game.client().field_1755);
            game.run("tick");
            assertInstanceOf(StudioScreen.class, game.client().field_1755);
            assertTrue(game.shows("opening"));

            game.click("x");
            assertNull(game.client().field_1755);

            game.openStudio();
            // A click at 60,100, where the scene name field sits, focuses that field. Escape still
            // closes the screen because TextField.keyPressed lets every key except backspace pass
            // through.
            game.run("click 60 100", "key escape");
            assertNull(game.client().field_1755);
        }
    }
}
