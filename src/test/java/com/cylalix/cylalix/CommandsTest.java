/*
 * Runs /cylalix through a StudioGame and checks feedback text, actors, a placed block and
 * CylalixClient.STATE after each step. The first test plays, pauses and stops a scene. The second
 * plays an unknown scene and expects the error with nothing started. In the third, a player who is
 * not an operator sends stop and delete actions and then the stop command. The scene, the take,
 * its file and the running playback must all survive.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import com.cylalix.cylalix.client.CylalixClient;
import com.cylalix.cylalix.network.StudioActionPayload;
import com.cylalix.cylalix.playback.PlaybackManager;
import com.cylalix.cylalix.studio.StudioLibrary;
import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_9129;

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
            // Escape closes the studio so the commands below run with no screen open.
            game.run("key escape");

            assertTrue(game.run("/cylalix play stage").contains("[feedback] Playing scene \"stage\"."));
            assertEquals(1, game.actors().size());
            assertTrue(CylalixClient.STATE.playing);
            // The take places stone after two ticks, so four ticks in, the block is there. Stop
            // later puts air back.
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

    @Test
    void aPlayerWhoIsNotAnOperatorNeitherChangesTheStudioNorControlsPlayback() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("build", "tick 2", "place minecraft:stone 1 64 1", "tick 10");
            game.cast("stage", "build");
            game.run("key escape", "/cylalix play stage", "tick 4");
            // nameUUIDFromBytes derives the guest's UUID from "Guest", so it is the same on every
            // run. The guest joins after playback is already running.
            class_3222 guest = game.game.server().join(
                    new GameProfile(UUID.nameUUIDFromBytes("Guest".getBytes(StandardCharsets.UTF_8)), "Guest"));

            // Each payload is encoded with the registered client-to-server codec and handed to
            // ServerPlayNetworking.receive as though the guest had sent it.
            for (StudioActionPayload action : new StudioActionPayload[] {StudioActionPayload.of("stop"),
                    StudioActionPayload.of("delete_scene", "stage"), StudioActionPayload.of("delete_record", "build")}) {
                class_9129 buf = new class_9129();
                PayloadTypeRegistry.playC2S().encode(buf, action);
                ServerPlayNetworking.receive(guest, buf);
            }
            // The guest also tries the command route, and one tick passes before any check is
            // made.
            game.game.server().runCommand(guest, "cylalix stop");
            game.run("tick");

            assertTrue(StudioLibrary.scene("stage").isPresent());
            assertTrue(StudioLibrary.recording("build").isPresent());
            // The take's JSON file must still exist on disk, not only the library entry.
            assertTrue(dir.resolve("world/cylalix/recordings/build.json").toFile().isFile());
            assertTrue(PlaybackManager.isPlaying());
            assertEquals(1, game.actors().size());
        }
    }
}
