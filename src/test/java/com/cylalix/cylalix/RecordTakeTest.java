/*
 * Checks how takes are recorded. With the record key bound, poses, placements, a pour and a break
 * are captured, and stopping the recording puts the world back. Through the Capture tab, takes are
 * saved under unique, sanitized names or discarded without changing the library.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.cylalix.cylalix.client.CylalixClient;
import com.cylalix.cylalix.data.RecordedAction;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.studio.StudioLibrary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordTakeTest {
    @TempDir
    Path dir;

    @Test
    void theRecordKeyRecordsPosesPlacementsAndPoursAndStoppingPutsTheWorldBack() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            // Recording starts only after the tick that follows the key press.
            game.run("bind key.cylalix.record r", "key r", "tick");
            assertTrue(CylalixClient.STATE.recording);

            // A wall lever is placed, water is poured, stone is placed and then a lever at the
            // same spot, and that spot is broken. Three PLACE actions are expected, in the order
            // lever, water, lever.
            game.run("place minecraft:lever[face=wall,facing=east] 1 64 0 east", "pour 3 64 3", "place minecraft:stone 4 64 4",
                    "place minecraft:lever 4 64 4", "break 4 64 4", "move 2.5 64 2.5 90 0", "tick 30");
            assertEquals("minecraft:water", game.block(3, 64, 3));
            assertTrue(game.shows("REC  0:01"));

            // Stopping turns every spot the take changed back to air and hides the REC timer.
            game.run("key r", "tick");
            assertEquals("minecraft:air", game.block(1, 64, 0));
            assertEquals("minecraft:air", game.block(3, 64, 3));
            assertEquals("minecraft:air", game.block(4, 64, 4));
            assertFalse(CylalixClient.STATE.recording);
            assertFalse(game.shows("REC  0:01"));

            game.openStudio();
            game.click("Capture");
            assertTrue(game.shows("Stopped  0:01"));
            assertTrue(game.shows("Start Recording"));

            game.click("Save");
            Recording take = StudioLibrary.recording("take").orElseThrow();
            // The tick after the key press plus 30 more give 31 frames, numbered 0 to 30. Frame
            // 30, the last, holds the move to 2.5 with yaw 90.
            assertEquals(31, take.length());
            assertEquals(2.5, take.frameAt(30).x);
            assertEquals(90.0F, take.frameAt(30).yaw);
            List<RecordedAction> places = take.actions.stream().filter(action -> action.type == RecordedAction.Type.PLACE).toList();
            assertEquals(3, places.size());
            // Encoding writes the lever's full state, so powered=false appears even though it was
            // never typed. The pour is stored as a water placement on face up.
            assertEquals("minecraft:lever[face=wall,facing=east,powered=false]", places.get(0).block);
            assertEquals("east", places.get(0).face);
            assertEquals("minecraft:water", places.get(1).block);
            assertEquals("up", places.get(1).face);
            assertTrue(places.get(2).block.startsWith("minecraft:lever["));
            RecordedAction broken = take.actions.stream().filter(action -> action.type == RecordedAction.Type.BREAK).findFirst().orElseThrow();
            // The break stores the bare block id without properties, unlike the placements.
            assertEquals("minecraft:lever", broken.block);
            assertEquals(4, broken.x);
        }
    }

    @Test
    void saveStoresATakeUnderAUniqueNameAndDiscardDropsItAndPutsTheWorldBack() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            String said = "";
            // Two record-and-save passes with no name given. The click at 300,170 saves, and the
            // second save gets the _2 suffix.
            for (int i = 0; i < 2; i++) {
                game.click("Capture");
                game.click("Start Recording");
                game.run("tick 5");
                game.click("Stop Recording");
                said += game.run("click 300 170");
            }
            assertTrue(said.contains("[chat] Saved take \"take\"."));
            assertTrue(said.contains("[chat] Saved take \"take_2\"."));
            assertTrue(dir.resolve("world/cylalix/recordings/take_2.json").toFile().isFile());

            // "My Take!" is stored as my_take_, sanitized the same way scene names are.
            game.recordTake("My Take!", "tick 3");
            assertTrue(StudioLibrary.recording("my_take_").isPresent());

            game.click("Start Recording");
            game.run("place minecraft:stone 0 64 4", "tick 5");
            // Discard removes the stone placed at 0,64,4 and leaves the library at three takes.
            game.click("Discard");
            assertEquals("minecraft:air", game.block(0, 64, 4));
            assertEquals(3, StudioLibrary.recordings().size());

            game.click("Start Recording");
            // Clicking the save spot while still recording prints nothing and saves nothing, and
            // recording is off afterwards.
            assertTrue(game.run("click 300 170").isEmpty());
            assertEquals(3, StudioLibrary.recordings().size());
            assertFalse(CylalixClient.STATE.recording);
        }
    }
}
