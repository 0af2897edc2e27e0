/*
 * Checks that the mouse wheel scrolls four lists and stops at both ends of each: the scene list,
 * the first scene's actor list, the take strip, and the Capture tab's take list. The library gets
 * 30 one-frame takes, 20 scenes and 12 actors on scene00, and the studio opens on scene00. The
 * pointer position picks the list, and the test asserts which labels are drawn.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cylalix.cylalix.data.PoseFrame;
import com.cylalix.cylalix.data.Recording;
import com.cylalix.cylalix.data.Scene;
import com.cylalix.cylalix.studio.StudioLibrary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScrollTest {
    @TempDir
    Path dir;

    /**
     * Sends one scroll action per notch with a step of +1 or -1, so -3 is three single down-steps
     * and 0 sends nothing; a negative count brings later rows into view.
     */
    private static void wheel(StudioGame game, int x, int y, int notches) {
        for (int i = 0; i < Math.abs(notches); i++) {
            game.run("scroll " + x + " " + y + " " + Integer.signum(notches));
        }
    }

    @Test
    void theWheelScrollsTheScenesActorsTakeStripAndLibraryWithinTheirEnds() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            for (int i = 0; i < 30; i++) {
                Recording take = new Recording();
                take.name = String.format("take%02d", i);
                take.frames.add(new PoseFrame());
                StudioLibrary.saveRecording(take);
            }
            for (int i = 0; i < 20; i++) {
                StudioLibrary.createScene(String.format("scene%02d", i));
            }
            Scene first = StudioLibrary.scene("scene00").orElseThrow();
            for (int i = 0; i < 12; i++) {
                StudioLibrary.addActor(first, "take00", String.format("actor%02d", i));
            }
            game.openStudio();
            game.click("scene00");

            // Twenty scenes do not all fit, so the last one starts off screen.
            assertFalse(game.shows("scene19"));
            wheel(game, 100, 200, -3);
            assertFalse(game.shows("scene00"));
            assertTrue(game.shows("scene03"));
            // Forty notches go past the end, yet the list stops with scene19 as its last row;
            // scene06 to scene19 stay drawn, so 14 rows fit.
            wheel(game, 100, 200, -40);
            assertTrue(game.shows("scene19"));
            assertTrue(game.shows("scene06"));
            assertFalse(game.shows("scene05"));
            wheel(game, 100, 200, 40);
            assertTrue(game.shows("scene00"));

            assertFalse(game.shows("actor11"));
            // Rows actor03 to actor11 remain at the bottom, so nine actor rows fit.
            wheel(game, 500, 200, -40);
            assertTrue(game.shows("actor11"));
            assertTrue(game.shows("actor03"));
            assertFalse(game.shows("actor02"));

            assertTrue(game.shows("take00"));
            // Eighty up- and down-notches on the strip reach take29 and then return to take00,
            // each end holding firm.
            wheel(game, 500, 430, -80);
            assertTrue(game.shows("take29"));
            assertFalse(game.shows("take00"));
            wheel(game, 500, 430, 80);
            assertTrue(game.shows("take00"));

            // With 30 takes listed, the bottom shows take21 to take29, nine rows.
            game.click("Capture");
            assertFalse(game.shows("take29"));
            wheel(game, 400, 300, -40);
            assertTrue(game.shows("take29"));
            assertTrue(game.shows("take21"));
            assertFalse(game.shows("take20"));
            wheel(game, 400, 300, 40);
            assertTrue(game.shows("take00"));
        }
    }
}
