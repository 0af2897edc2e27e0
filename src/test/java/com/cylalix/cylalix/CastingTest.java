/*
 * Tests the studio's actor list through a StudioGame. Each test starts from a scene "cast" with
 * one actor made from the five-tick take "walk". One test renames the actor's skin and username
 * live and then deletes it. The other closes the skin and username pickers in each way without
 * changing the actor.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cylalix.cylalix.data.ActorSlot;
import com.cylalix.cylalix.studio.StudioLibrary;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CastingTest {
    @TempDir
    Path dir;

    private StudioGame game;

    /**
     * Runs before every test, so each one gets a fresh temp directory holding the same single
     * actor.
     */
    @BeforeEach
    void castAnActor() throws Exception {
        game = new StudioGame(dir);
        game.openStudio();
        game.recordTake("walk", "tick 5");
        game.cast("cast", "walk");
    }

    @AfterEach
    void stop() {
        game.close();
    }

    /**
     * Reads the stored slot from StudioLibrary, not from the screen, so the assertions see what
     * was saved.
     */
    private ActorSlot actor() {
        return StudioLibrary.scene("cast").orElseThrow().actors.get(0);
    }

    @Test
    void aTakeBecomesAnActorWhoseSkinAndNameChangeLiveAndDeleteRemovesIt() {
        assertEquals("walk", actor().recording);
        assertEquals("Player", actor().skin);
        game.click("Play");
        assertEquals("Player", game.actors().get(0).profile().name());

        game.rightClick("walk");
        game.click("Select skin");
        // Six backspaces clear "Player" before "Alex" is typed, and enter applies it. The spawned
        // actor's profile changes too, not only the stored slot.
        game.run("key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "type Alex", "key enter");
        assertEquals("Alex", actor().skin);
        assertEquals("Alex", game.actors().get(0).profile().name());

        game.rightClick("walk");
        game.click("Select username");
        // Typing "er" without clearing first appends to the current name, so "walk" becomes
        // "walker".
        game.run("type er");
        game.click("Apply");
        assertEquals("walker", actor().name);
        assertTrue(game.actors().get(0).describe().contains("\"walker\""));

        game.clickLast("Delete");
        assertTrue(StudioLibrary.scene("cast").orElseThrow().actors.isEmpty());
        assertTrue(game.shows("No actors. Add a recording below."));
    }

    @Test
    void aBlankPickerSendsNothingAndEscapeCancelOrAClickOutsideCloseIt() {
        game.rightClick("walk");
        game.click("Select username");
        // Four backspaces empty "walk", so enter and Apply both meet a blank value. The picker
        // must stay open and the name must not change.
        for (int i = 0; i < 4; i++) {
            game.run("key backspace");
        }
        game.run("key enter");
        assertTrue(game.shows("SELECT USERNAME"));
        game.click("Apply");
        assertTrue(game.shows("SELECT USERNAME"));
        assertEquals("walk", actor().name);

        game.run("key escape");
        assertFalse(game.shows("SELECT USERNAME"));
        assertTrue(game.shows("CYLALIX"));

        game.rightClick("walk");
        game.click("Select skin");
        game.click("Cancel");
        assertFalse(game.shows("SELECT SKIN"));

        game.rightClick("walk");
        game.click("Select skin");
        // Typing "zz" and then clicking at 5,5, outside the picker, closes it without applying
        // anything, so the skin stays "Player".
        game.run("type zz", "click 5 5");
        assertFalse(game.shows("SELECT SKIN"));
        assertEquals("Player", actor().skin);
    }
}
