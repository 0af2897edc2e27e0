/*
 * Checks that the library outlives a game. The whole library directory is deleted while the first
 * game runs, yet scenes.json and recordings/walk.json exist once that game closes. A second game
 * on the same directory then reads the scene, the take's five-frame length and the scene's place
 * in the studio list.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import com.cylalix.cylalix.studio.StudioLibrary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    Path dir;

    @Test
    void theLibraryIsWrittenWhenTheGameStopsAndReadWhenTheNextGameStarts() throws Exception {
        Path library = dir.resolve("world/cylalix");
        try (StudioGame first = new StudioGame(dir)) {
            first.openStudio();
            first.recordTake("walk", "tick 5");
            first.cast("kept", "walk");
            // The reverse sort deletes the deepest paths first, so each directory is empty before
            // its own delete. The files checked below can therefore only come from the write made
            // at close.
            try (Stream<Path> files = Files.walk(library)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        assertTrue(Files.isRegularFile(library.resolve("scenes.json")));
        assertTrue(Files.isRegularFile(library.resolve("recordings/walk.json")));

        try (StudioGame second = new StudioGame(dir)) {
            assertEquals("walk", StudioLibrary.scene("kept").orElseThrow().actors.get(0).recording);
            assertEquals(5, StudioLibrary.recording("walk").orElseThrow().length());
            second.openStudio();
            assertTrue(second.shows("kept"));
        }
    }
}
