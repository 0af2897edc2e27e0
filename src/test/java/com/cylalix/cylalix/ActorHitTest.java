/*
 * Checks an actor playing a 60-tick take after a hit of 100. Just after the hit, method_31481 is
 * false, method_6032 equals method_6063, and method_23317 is below -1.0. Fifteen ticks later,
 * method_23317 and method_23321 are back within 0.2 of 0.5.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_11891;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActorHitTest {
    @TempDir
    Path dir;

    @Test
    void aLethalHitLeavesTheActorAliveAtFullHealthAndItWalksBackToItsPath() throws Exception {
        try (StudioGame game = new StudioGame(dir)) {
            game.openStudio();
            game.recordTake("stand", "tick 60");
            game.cast("fight", "stand");
            game.click("Play");
            // Escape closes the studio before the player is moved and the game ticks, so the hit
            // comes from the world and not a screen.
            game.run("key escape", "move 2.5 64 0.5", "tick 2");
            class_11891 actor = game.actors().get(0);

            game.run("hit 100");
            assertFalse(actor.method_31481());
            assertEquals(actor.method_6063(), actor.method_6032());
            assertTrue(actor.method_23317() < -1.0);

            game.run("tick 15");
            assertEquals(0.5, actor.method_23317(), 0.2);
            assertEquals(0.5, actor.method_23321(), 0.2);
        }
    }
}
