package com.cylalix.cylalix.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Drawing helpers shared by the studio screen and the HUD. Every hit test goes through hovered, which uses the same
 * half-open boxes that fill paints, so a click lands on what is drawn.
 */
@Environment(EnvType.CLIENT)
public final class Ui {
	private Ui() {
	}

	/**
	 * Fills the box row by row, insetting the first and last radius rows to a circle. An 8x8 box with radius 4 is a
	 * round dot.
	 */
	public static void fillRound(class_332 g, int x, int y, int w, int h, int radius, int color) {
		int r = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
		g.method_25294(x, y + r, x + w, y + h - r, color);
		for (int row = 0; row < r; row++) {
			double dy = r - row - 0.5;
			int inset = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
			g.method_25294(x + inset, y + row, x + w - inset, y + row + 1, color);
			g.method_25294(x + inset, y + h - row - 1, x + w - inset, y + h - row, color);
		}
	}

	public static void panel(class_332 g, int x, int y, int w, int h) {
		fillRound(g, x, y, w, h, 10, 0xF0101014);
		g.method_25294(x + 10, y, x + w - 10, y + 1, 0x22FFFFFF);
	}

	public static void label(class_332 g, class_327 font, String text, int x, int y, int color) {
		g.method_51433(font, text, x, y, color, false);
	}

	public static void button(class_332 g, class_327 font, int x, int y, int w, int h, String text, int color,
			double mouseX, double mouseY) {
		fillRound(g, x, y, w, h, 4, color);
		if (hovered(mouseX, mouseY, x, y, w, h)) {
			fillRound(g, x, y, w, h, 4, 0x30FFFFFF);
		}
		centered(g, font, text, x, y, w, h, -1);
	}

	public static void ghostButton(class_332 g, class_327 font, int x, int y, int w, int h, String text,
			double mouseX, double mouseY) {
		boolean hover = hovered(mouseX, mouseY, x, y, w, h);
		if (hover) {
			fillRound(g, x, y, w, h, 4, 0x20FFFFFF);
		}
		int edge = hover ? 0xFFE8E8ED : 0xFF5C5C5C;
		g.method_25294(x, y, x + w, y + 1, edge);
		g.method_25294(x, y + h - 1, x + w, y + h, edge);
		g.method_25294(x, y, x + 1, y + h, edge);
		g.method_25294(x + w - 1, y, x + w, y + h, edge);
		centered(g, font, text, x, y, w, h, hover ? -1 : 0xFFE8E8ED);
	}

	/**
	 * The thumb's height is visible/total of the track (at least 12 px), and it moves from the top at scroll 0 to the
	 * bottom at scroll total-visible.
	 */
	public static void scrollbar(class_332 g, int x, int y, int h, int total, int visible, int scroll) {
		g.method_25294(x, y, x + 4, y + h, 0x33FFFFFF);
		int thumbH = Math.max(12, h * visible / Math.max(1, total));
		int thumbY = y + (h - thumbH) * scroll / Math.max(1, total - visible);
		fillRound(g, x, thumbY, 4, thumbH, 2, 0xFF8A8A9A);
	}

	public static boolean hovered(double mouseX, double mouseY, int x, int y, int w, int h) {
		return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
	}

	/**
	 * Game ticks (20 a second) as minutes and seconds: 0 gives "0:00", 1300 gives "1:05".
	 */
	public static String formatTime(int ticks) {
		int seconds = Math.max(0, ticks) / 20;
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}

	private static void centered(class_332 g, class_327 font, String text, int x, int y, int w, int h, int color) {
		label(g, font, text, x + (w - font.method_1727(text)) / 2, y + (h - 8) / 2, color);
	}
}
