package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cylalix.cylalix.client.CylalixClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path dir;

    @Test
    void playPauseAndStopRunASceneFromTheCommandLine() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("build", "tick 2", "place minecraft:stone 1 64 1", "tick 10");
            game.cast("stage", "build");
            game.run("key escape");

            assertTrue(game.run("/cylalix play stage").contains("[feedback] Playing scene \"stage\"."));
            assertEquals(1, game.actors().size());
            assertTrue(CylalixClient.STATE.playing);
            game.run("tick 4");
            assertEquals("minecraft:stone", game.block(1, 64, 1));

            assertTrue(game.run("/cylalix pause").contains("[feedback] Playback paused."));
            assertTrue(CylalixClient.STATE.paused);

            assertTrue(game.run("/cylalix stop").contains("[feedback] Playback stopped."));
            assertTrue(game.actors().isEmpty());
            assertEquals("minecraft:air", game.block(1, 64, 1));
            assertFalse(CylalixClient.STATE.playing);
        }
    }

    @Test
    void anUnknownSceneIsAnError() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            String said = game.run("/cylalix play nowhere");
            assertTrue(said.contains("[error] Could not play scene. Add at least one actor with a recording."));
            assertTrue(game.actors().isEmpty());
            assertFalse(CylalixClient.STATE.playing);
        }
    }
}
