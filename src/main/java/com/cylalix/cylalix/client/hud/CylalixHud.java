/*
 * Draws two overlays from CylalixClient.STATE. While recording, a REC badge with the elapsed time
 * appears in the top-left corner. At the bottom centre, a playback bar shows a status label, a
 * progress track and the current time against the total. The bar appears only when ClientSettings
 * enables it and either playback is running or a stopped scene still has a positive length and an
 * active scene name.
 */
package com.cylalix.cylalix.client.hud;

import com.cylalix.cylalix.client.ClientSettings;
import com.cylalix.cylalix.client.ClientStudioState;
import com.cylalix.cylalix.client.CylalixClient;
import com.cylalix.cylalix.client.ui.Ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class CylalixHud {
    private CylalixHud() {}

    public static void render(class_332 graphics, class_9779 delta) {
        class_310 minecraft = class_310.method_1551();
        // Nothing is drawn while the HUD is hidden or while any screen is open.
        if (minecraft.field_1690.field_1842 || minecraft.field_1755 != null) return;
        ClientStudioState state = CylalixClient.STATE;

        // The badge sits at a fixed 12,12 offset and is 88 by 18 pixels, with a round dot drawn
        // before the text.
        if (state.recording) {
            int x = 12;
            int y = 12;
            Ui.fillRound(graphics, x, y, 88, 18, 4, 0xCC140810);
            Ui.fillRound(graphics, x + 6, y + 5, 8, 8, 4, 0xFFFF3B4A);
            graphics.method_51433(minecraft.field_1772, "REC  " + Ui.formatTime(state.recordingTicks),
                    x + 20, y + 5, 0xFFFF3B4A, false);
        }

        // For example, stopped with length 200 and activeScene "intro" still shows the bar
        // labelled STOPPED, while stopped with length 0 hides it.
        if (!ClientSettings.showPlaybackBar
                || (!state.playing && (state.length <= 0 || state.activeScene.isEmpty()))) {
            return;
        }
        int screenW = minecraft.method_22683().method_4486();
        int screenH = minecraft.method_22683().method_4502();
        // Capped at 420 pixels, with a 20-pixel margin each side on narrow screens; a
        // 300-pixel-wide screen gives barW 260 and barX 20.
        int barW = Math.min(420, screenW - 40);
        int barX = (screenW - barW) / 2;
        int barY = screenH - 36;
        Ui.fillRound(graphics, barX, barY, barW, 22, 6, 0xCC141C1C);

        String label = !state.playing ? "STOPPED" : state.paused ? "PAUSED" : "PLAYING";
        graphics.method_51433(minecraft.field_1772, label, barX + 10, barY + 7,
                !state.playing ? 0xFF8A8A9A : state.paused ? 0xFFFFC14A : 0xFF3DDC97, false);

        // The track starts 78 pixels in, after the label, and ends 82 pixels before the right
        // edge, leaving room for the time text drawn at barW minus 78.
        int progressX = barX + 78;
        int progressW = barW - 160;
        graphics.method_25294(progressX, barY + 9, progressX + progressW, barY + 13, 0xFF101018);
        // For example, tick 50 of length 200 gives 0.25; with progressW 260 that fills 65 pixels.
        float fraction = state.length == 0 ? 0 : (float) state.tick / Math.max(1, state.length);
        int filled = (int) (progressW * fraction);
        // The fill is skipped when it would cover less than one pixel.
        if (filled > 0) {
            graphics.method_25294(progressX, barY + 9, progressX + filled, barY + 13, 0xFF5B8CFF);
        }

        String time = Ui.formatTime(state.tick) + " / " + Ui.formatTime(state.length);
        graphics.method_51433(minecraft.field_1772, time, barX + barW - 78, barY + 7, 0xFF8A8A9A, false);
    }
}
