/*
 * Tests rules that need no running game. Block state strings round-trip through BlockStates, and
 * anything unreadable parses to a state for which method_26215 holds. Recording.frameAt clamps to
 * the frames it has, formatTime splits ticks into minutes and seconds, and Ui.hovered uses
 * half-open boxes.
 */
package com.cylalix.cylalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Objects;

import com.cylalix.cylalix.client.ui.Ui;
import com.cylalix.cylalix.data.BlockStates;
import com.cylalix.cylalix.data.PoseFrame;
import com.cylalix.cylalix.data.RecordedAction;
import com.cylalix.cylalix.data.Recording;

import net.minecraft.class_2246;
import net.minecraft.class_2680;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RulesTest {
    @BeforeAll
    static void fillTheBlockRegistry() {
        // As at game start, the blocks are registered before anything reads the registry.
        Objects.requireNonNull(class_2246.field_10124);
    }

    @Test
    void blockStatesRoundTripAndAnythingUnreadableIsAir() {
        // The unknown property bogus is dropped, and face, given without a value, comes back as
        // floor. Encode writes the properties in name order: face, facing, powered.
        class_2680 lever = BlockStates.parse("minecraft:lever[facing=south,bogus=1,powered=true,face]");
        assertEquals("minecraft:lever[face=floor,facing=south,powered=true]", BlockStates.encode(lever));
        assertEquals(lever, BlockStates.parse(BlockStates.encode(lever)));
        assertEquals("minecraft:stone", BlockStates.encode(BlockStates.parse("minecraft:stone")));
        // null, a blank string, an unregistered id, an invalid id and an unclosed bracket each
        // parse to a state for which method_26215 holds, and a RecordedAction with a bad block
        // does the same.
        for (String unreadable : new String[] {null, " ", "minecraft:nothing", "Not An Id!", "minecraft:lever[facing=up"}) {
            assertTrue(BlockStates.parse(unreadable).method_26215(), String.valueOf(unreadable));
        }
        RecordedAction action = new RecordedAction();
        action.block = "minecraft:nothing";
        assertTrue(action.blockState().method_26215());
    }

    @Test
    void framesClampToTheTakeAndAnEmptyTakeGivesADefaultFrame() {
        // An empty take still answers frameAt with a frame whose pose is standing. With three
        // frames, -5 gives the first frame and 99 the last.
        Recording take = new Recording();
        assertEquals("standing", take.frameAt(3).pose);
        for (int i = 0; i < 3; i++) {
            PoseFrame frame = new PoseFrame();
            frame.x = i;
            take.frames.add(frame);
        }
        assertEquals(0.0, take.frameAt(-5).x);
        assertEquals(2.0, take.frameAt(99).x);
    }

    @Test
    void timesReadAsMinutesAndSecondsAndHitBoxesMatchWhatIsFilled() {
        assertEquals("0:00", Ui.formatTime(0));
        // 19 ticks is under a second and rounds down to 0:00, while 1300 ticks is 65 seconds, or
        // 1:05.
        assertEquals("0:00", Ui.formatTime(19));
        assertEquals("1:05", Ui.formatTime(1300));
        // The box at 10,20 with size 5 covers x from 10 up to but not including 15, and y from 20
        // up to 25. So 14.9 is inside, while 15 on x or 25 on y is outside.
        assertTrue(Ui.hovered(10, 20, 10, 20, 5, 5));
        assertTrue(Ui.hovered(14.9, 24.9, 10, 20, 5, 5));
        assertFalse(Ui.hovered(15, 22, 10, 20, 5, 5));
        assertFalse(Ui.hovered(12, 25, 10, 20, 5, 5));
    }
}
