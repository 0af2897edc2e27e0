/*
 * Registers the /cylalix command tree and runs its three leaves against PlaybackManager. Each leaf
 * reads the server from its source, changes playback, reports on the source and then calls
 * CylalixNetworking.syncAll, so clients hear of the new state only after the change is made.
 * Feedback goes through method_9226 and failures through method_9213, which CommandsTest sees as
 * "[feedback]" and "[error]" lines.
 */
package com.cylalix.cylalix.command;

import com.cylalix.cylalix.network.CylalixNetworking;
import com.cylalix.cylalix.playback.PlaybackManager;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

/**
 * The /cylalix command: play a scene, pause or resume, stop. Each answers its source and then syncs every client,
 * as the studio's own actions do. Like them, it is for operators (permission level 2) only.
 */
public final class CylalixCommands {
    private CylalixCommands() {
    }

    /**
     * Adds a listener to CommandRegistrationCallback.EVENT instead of registering directly. The
     * requires check sits on the root literal, so it guards play, pause and stop alike. The scene
     * argument uses StringArgumentType.word(), so a scene name must be a single unquoted word.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("cylalix")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("play")
                                .then(class_2170.method_9244("scene", StringArgumentType.word())
                                        .executes(context -> play(context.getSource(),
                                                StringArgumentType.getString(context, "scene")))))
                        .then(class_2170.method_9247("pause").executes(context -> pause(context.getSource())))
                        .then(class_2170.method_9247("stop").executes(context -> stop(context.getSource())))));
    }

    /**
     * Returns 1 when a scene started and 0 otherwise, as the command's result count. The name in
     * the feedback comes from PlaybackManager.sceneName() after play, not from the typed argument.
     */
    private static int play(class_2168 source, String scene) {
        MinecraftServer server = source.method_9211();
        boolean played = PlaybackManager.play(server, scene);
        if (played) {
            source.method_9226(() -> class_2561.method_43470("Playing scene \"" + PlaybackManager.sceneName() + "\"."), false);
        } else {
            source.method_9213(class_2561.method_43470("Could not play scene. Add at least one actor with a recording."));
        }
        // Syncs even when play failed, so clients are brought in line with whatever state the
        // server holds now.
        CylalixNetworking.syncAll(server);
        return played ? 1 : 0;
    }

    private static int pause(class_2168 source) {
        PlaybackManager.pause();
        // The message is chosen by reading isPaused() after the call, so the same subcommand
        // reports either pausing or resuming.
        source.method_9226(() -> class_2561.method_43470(PlaybackManager.isPaused() ? "Playback paused." : "Playback resumed."), false);
        CylalixNetworking.syncAll(source.method_9211());
        return 1;
    }

    private static int stop(class_2168 source) {
        // Stops first and only then reports and syncs, so clients are synced after the actors and
        // placed blocks are gone.
        PlaybackManager.stopAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Playback stopped."), false);
        CylalixNetworking.syncAll(source.method_9211());
        return 1;
    }
}
