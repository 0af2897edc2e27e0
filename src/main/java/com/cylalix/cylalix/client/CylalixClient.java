/*
 * Client entry point. It loads settings, registers two key bindings under a "studio" category,
 * keeps STATE in sync with server snapshots and adds the HUD layer. The open key shows
 * StudioScreen. The record key sends a start or stop action, chosen from the last recording flag
 * the server reported. The HUD reads the same STATE object.
 */
package com.cylalix.cylalix.client;

import com.cylalix.cylalix.CylalixMod;
import com.cylalix.cylalix.client.hud.CylalixHud;
import com.cylalix.cylalix.client.ui.StudioScreen;
import com.cylalix.cylalix.network.StudioActionPayload;
import com.cylalix.cylalix.network.StudioStatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CylalixClient implements ClientModInitializer {
    /**
     * Single shared mirror; the receiver below updates it through the client executor, so apply
     * runs on the client thread.
     */
    public static final ClientStudioState STATE = new ClientStudioState();
    public static class_304 openStudio;
    public static class_304 toggleRecord;

    @Override
    public void onInitializeClient() {
        ClientSettings.load();

        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655(CylalixMod.MOD_ID, "studio"));
        // Defaults to the K key.
        openStudio = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cylalix.open", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, category));
        toggleRecord = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cylalix.record", class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(), category));

        // Each snapshot replaces the mirror's contents entirely through apply.
        ClientPlayNetworking.registerGlobalReceiver(StudioStatePayload.TYPE, (payload, context) ->
                context.client().execute(() -> STATE.apply(payload.json())));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every press queued since the last tick; presses made with no
            // player are consumed and dropped.
            while (openStudio.method_1436()) {
                if (client.field_1724 != null) {
                    client.method_1507(new StudioScreen());
                }
            }
            while (toggleRecord.method_1436()) {
                if (client.field_1724 != null) {
                    // Chosen from the mirror, which changes only when the server's next snapshot
                    // arrives, so two presses in one tick both send "start_record".
                    ClientPlayNetworking.send(StudioActionPayload.of(
                            STATE.recording ? "stop_record" : "start_record"));
                }
            }
        });

        // Added last, so it draws after HUD elements registered earlier.
        HudElementRegistry.addLast(CylalixMod.id("hud"), CylalixHud::render);
    }
}
