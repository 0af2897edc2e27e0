/*
 * Lets any entity that PlayingActor.isActor accepts join a class_10255 under a simpler rule, by
 * replacing the result of method_5818 before its body runs.
 */
package com.cylalix.cylalix.mixin;

import com.cylalix.cylalix.playback.PlayingActor;

import net.minecraft.class_10255;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_10255.class)
public class AbstractBoatMixin {
    @Inject(method = "method_5818", at = @At("HEAD"), cancellable = true)
    private void cylalix$allowActor(class_1297 passenger, CallbackInfoReturnable<Boolean> cir) {
        // Other passengers fall through to the normal method. For an actor the answer is true only
        // while method_5685 lists fewer than two entries: with one entry the result is true, and
        // with two it is false.
        if (passenger instanceof class_1309 living && PlayingActor.isActor(living)) {
            cir.setReturnValue(((class_1297)(Object)this).method_5685().size() < 2);
        }
    }
}
