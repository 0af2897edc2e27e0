/*
 * Wires the studio's server-side managers into server lifecycle, tick, block-break and damage
 * events. When the server starts, the studio library is loaded. On shutdown, playback is stopped,
 * unfinished recordings are discarded and the library is saved, in that order. Each server tick
 * advances recording before playback. Damage events go to PlaybackManager, which gets a hook
 * before each hit and one after it, and actors are never allowed to die.
 */
package com.cylalix.cylalix;

import com.cylalix.cylalix.command.CylalixCommands;
import com.cylalix.cylalix.network.CylalixNetworking;
import com.cylalix.cylalix.playback.PlaybackManager;
import com.cylalix.cylalix.record.RecordingManager;
import com.cylalix.cylalix.studio.StudioLibrary;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CylalixMod implements ModInitializer {
    /**
     * Serves as both the logger name and the namespace for every identifier built by id().
     */
    public static final String MOD_ID = "cylalix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        CylalixNetworking.register();
        CylalixCommands.register();

        ServerLifecycleEvents.SERVER_STARTED.register(StudioLibrary::load);

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            PlaybackManager.stopAll(server);
            RecordingManager.discardAll(server);
            StudioLibrary.save(server);
        });

        // Both managers get the same server instance once per tick, with recording always handled
        // first.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            RecordingManager.tick(server);
            PlaybackManager.tick(server);
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Block breaks are forwarded to the recorder only on the server side.
            if (!world.method_8608()) {
                RecordingManager.onBreakBlock(player, pos, state);
            }
        });

        // Always returns true, so damage is never cancelled here; the call only lets
        // PlaybackManager prepare before the hit lands.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            PlaybackManager.prepareActorHit(entity);
            return true;
        });
        // Only the entity and the source are passed on; the damage amounts and the blocked flag
        // are ignored.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            PlaybackManager.onActorDamaged(entity, source);
        });
        // Actors cannot die: restore them to full health instead.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, damageAmount) -> {
            // Non-actors return true so normal death goes ahead; for actors, health is reset first
            // and false cancels the death.
            if (PlaybackManager.isActor(entity)) {
                entity.method_6033(entity.method_6063());
                return false;
            }
            return true;
        });

        LOGGER.info("Cylalix studio loaded.");
    }

    /**
     * Builds an identifier in the "cylalix" namespace, e.g. id("hud") for the HUD layer.
     */
    public static class_2960 id(String path) {
        // For example, id("hud") yields the path "hud" under the "cylalix" namespace.
        return class_2960.method_60655(MOD_ID, path);
    }
}
