/*
 * Mirrors BlockItemMixin for class_1755 by wrapping method_7731. RecordingManager gets
 * capturePlaceUndo at HEAD and gets onPlaceBlock only after a true return. Only a class_1657 user
 * counts, and levels whose method_8608 is true are ignored.
 */
package com.cylalix.cylalix.mixin;

import com.cylalix.cylalix.record.RecordingManager;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Captures liquid placement (buckets) for recordings. */
@Mixin(class_1755.class)
public class BucketItemMixin {
    @Inject(method = "method_7731", at = @At("HEAD"))
    private void cylalix$captureFluid(class_1309 user, class_1937 level, class_2338 pos,
            class_3965 hit, CallbackInfoReturnable<Boolean> cir) {
        // A user that is not a class_1657 is skipped here and again at RETURN, so the two hooks
        // stay paired.
        if (!(user instanceof class_1657 player) || level.method_8608()) {
            return;
        }
        RecordingManager.capturePlaceUndo(player, pos);
    }

    @Inject(method = "method_7731", at = @At("RETURN"))
    private void cylalix$recordFluid(class_1309 user, class_1937 level, class_2338 pos,
            class_3965 hit, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) {
            return;
        }
        if (!(user instanceof class_1657 player) || level.method_8608()) {
            return;
        }
        // A null hit falls back to the face string "up"; otherwise the string comes from the
        // method_17780 value of the hit.
        String face = hit == null ? "up" : hit.method_17780().method_15434();
        // No state is passed into method_7731, so the state recorded is read back from the level
        // at pos after the method has returned.
        RecordingManager.onPlaceBlock(player, pos, level.method_8320(pos), face);
    }
}
