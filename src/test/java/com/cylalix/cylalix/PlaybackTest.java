/*
 * Plays recorded takes and checks the actors, blocks, props and client state they produce. The
 * first test follows one take through placement, movement, held item, loop, pause, reset and stop.
 * The second follows a boat spawned as a prop and ridden by the actor. The third checks how delays
 * and unplayable actors shape the timeline. The last checks the message shown for a scene with
 * nothing to play.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cylalix.cylalix.client.CylalixClient;
import com.cylalix.cylalix.data.PoseFrame;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.data.Scene;
import com.cylalix.cylalix.studio.StudioLibrary;

import net.minecraft.class_10255;
import net.minecraft.class_11891;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaybackTest {
    @TempDir
    Path dir;

    @Test
    void playReplaysTheActorWithItsBlocksLoopsPausesResetsAndStopPutsTheWorldBack() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("build", "tick 2", "hold minecraft:stone", "place minecraft:stone 2 64 2 north",
                    "move 3.5 64 0.5 90 0", "tick 10", "move 5.5 64 0.5 90 0", "tick 10");
            // Read once the take is saved, so the loop check below can tick exactly to the end of
            // the take.
            int length = StudioLibrary.recording("build").orElseThrow().length();
            game.cast("show", "build");

            game.click("Play");
            assertEquals(1, game.actors().size());
            class_11891 actor = game.actors().get(0);
            assertTrue(actor.method_5752().contains("cylalix_actor"));
            assertEquals("Player", actor.profile().name());
            assertEquals(0.5, actor.method_23317());

            // After 3 ticks, the placement and the first move have played. Ten more ticks, 13 in
            // all, reach the move to 5.5.
            game.run("tick 3");
            assertEquals("minecraft:stone", game.block(2, 64, 2));
            assertEquals(3.5, actor.method_23317());
            game.run("tick 10");
            assertEquals(5.5, actor.method_23317());
            assertEquals("minecraft:stone", class_7923.field_41178.method_10221(actor.method_6118(class_1304.field_6173).method_7909()).toString());

            game.run("key escape");
            assertTrue(game.shows("PLAYING"));
            // Ticking length minus 13 more puts playback exactly at the take's length, where it
            // loops. The placed block is undone and the actor is back at 0.5, while STATE.playing
            // stays true.
            game.run("tick " + (length - 13));
            assertEquals("minecraft:air", game.block(2, 64, 2));
            assertEquals(0.5, actor.method_23317());
            assertTrue(CylalixClient.STATE.playing);

            // Three ticks into the new loop the actor is at 3.5 again, and five ticks while paused
            // must not move it.
            game.run("tick 3");
            game.openStudio();
            game.click("Pause");
            game.run("key escape", "tick 5");
            assertTrue(game.shows("PAUSED"));
            assertEquals(3.5, actor.method_23317());

            game.openStudio();
            // Reset rewinds to tick 0 and undoes the block, but playback stays paused.
            game.click("Reset");
            assertEquals("minecraft:air", game.block(2, 64, 2));
            assertEquals(0.5, actor.method_23317());
            assertTrue(CylalixClient.STATE.paused);
            assertEquals(0, CylalixClient.STATE.tick);

            game.click("Stop");
            assertTrue(game.actors().isEmpty());
            assertFalse(CylalixClient.STATE.playing);
        }
    }

    @Test
    void anActorRidesTheBoatOfItsTakeWhichLeavesWithTheScene() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("row", "tick 2", "boat 5 64 5 0", "ride", "tick 2", "move 6 64 6", "tick 2",
                    "move 7 64 7", "tick 2", "dismount", "move 9 64 9", "tick 4");
            // Once the take is saved, no class_10255 entity is left near the player. So the one
            // checked during playback can only have been spawned by the scene.
            assertTrue(game.world().method_8333(null, game.game.player().method_5829().method_1014(50), e -> e instanceof class_10255).isEmpty());
            game.cast("river", "row");

            game.click("Play");
            // By tick 7 the take has passed its move to 7. The actor's method_5854 is a
            // class_10255 tagged cylalix_prop at x 7.0.
            game.run("tick 7");
            class_1297 boat = game.actors().get(0).method_5854();
            assertInstanceOf(class_10255.class, boat);
            assertTrue(boat.method_5752().contains("cylalix_prop"));
            assertEquals(7.0, boat.method_23317());

            // By tick 10 the dismount has played. Stop removes the prop together with the scene.
            game.run("tick 3");
            assertFalse(game.actors().get(0).method_5765());
            game.click("Stop");
            assertTrue(boat.method_31481());
        }
    }

    @Test
    void theTimelineRunsToItsLatestActorAndSkipsActorsWithoutATake() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            // short gets 10 empty frames and long gets 5. With long delayed by 20, it ends at 25,
            // later than short's 10, so the timeline length is 25. The actor pointing at the
            // unsaved take "missing" is skipped, which leaves two actors.
            for (String name : new String[] {"short", "long"}) {
                Recording take = new Recording();
                take.name = name;
                for (int i = 0; i < (name.equals("short") ? 10 : 5); i++) {
                    take.frames.add(new PoseFrame());
                }
                StudioLibrary.saveRecording(take);
            }
            Scene scene = StudioLibrary.createScene("timing");
            StudioLibrary.addActor(scene, "short", "a");
            StudioLibrary.addActor(scene, "long", "b").delay = 20;
            StudioLibrary.addActor(scene, "missing", "c");
            game.run("/cylalix play timing");
            assertEquals(25, CylalixClient.STATE.length);
            assertEquals(2, game.actors().size());
        }
    }

    @Test
    void aSceneWithNoPlayableActorSaysSo() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.run("click 60 100", "type empty");
            game.click("Create");
            // The click at 60,505 tries to play the new empty scene. The failure arrives as a
            // "[chat]" line, not the "[error]" a command gives.
            String said = game.run("click 60 505");
            assertTrue(said.contains("[chat] Could not play scene. Add at least one actor with a recording."));
            assertFalse(CylalixClient.STATE.playing);
        }
    }
}
