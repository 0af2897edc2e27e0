/*
 * Two hooks around method_7708 of class_1747 report placements to RecordingManager. The HEAD hook
 * calls capturePlaceUndo with the target position, and the RETURN hook calls onPlaceBlock only
 * when the method returned true. Both hooks skip when there is no class_1657 or when the level's
 * method_8608 is true. A failed placement therefore still reaches capturePlaceUndo but never
 * reaches onPlaceBlock.
 */
package com.cylalix.cylalix.mixin;

import com.cylalix.cylalix.record.RecordingManager;

import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Captures block placements for recordings. */
@Mixin(class_1747.class)
public class BlockItemMixin {
    /**
     * Runs before the body of method_7708, so RecordingManager gets the position from method_8037
     * before the target method has acted on it.
     */
    @Inject(method = "method_7708", at = @At("HEAD"))
    private void cylalix$capturePlace(class_1750 context,
            class_2680 state,
            CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = context.method_8036();
        if (player == null || context.method_8045().method_8608()) {
            return;
        }
        RecordingManager.capturePlaceUndo(player, context.method_8037());
    }

    @Inject(method = "method_7708", at = @At("RETURN"))
    private void cylalix$recordPlace(class_1750 context,
            class_2680 state,
            CallbackInfoReturnable<Boolean> cir) {
        // A false result means the placement did not go through, so no record is written, even
        // though the HEAD hook has already run.
        if (!cir.getReturnValue()) {
            return;
        }
        class_1657 player = context.method_8036();
        if (player == null || context.method_8045().method_8608()) {
            return;
        }
        // Records the state argument given to method_7708, plus the method_15434 string of
        // method_8038, which is the same kind of face string that BucketItemMixin sends.
        RecordingManager.onPlaceBlock(player, context.method_8037(), state,
                context.method_8038().method_15434());
    }
}
