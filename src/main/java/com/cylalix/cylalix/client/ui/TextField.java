package com.cylalix.cylalix.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A one-line text box. It takes keys and characters only while focused, and a click focuses it when inside its box
 * and unfocuses it otherwise.
 */
@Environment(EnvType.CLIENT)
public final class TextField {
	public String value;
	public String placeholder;
	public boolean focused;
	private final int maxLength;

	public TextField(String value, String placeholder, int maxLength) {
		this.value = value;
		this.placeholder = placeholder;
		this.maxLength = maxLength;
	}

	/**
	 * The placeholder shows while the value is empty. A value wider than the box shows its end, where the caret is.
	 */
	public void render(class_332 g, class_327 font, int x, int y, int w, int h, double mouseX, double mouseY) {
		boolean hover = Ui.hovered(mouseX, mouseY, x, y, w, h);
		Ui.fillRound(g, x, y, w, h, 4, this.focused ? 0xFF1A2522 : hover ? 0xFF1E1F1E : 0xFF181822);
		if (this.focused) {
			g.method_25294(x, y + h - 1, x + w, y + h, 0xFF5B8CFF);
		}
		int textY = y + (h - 8) / 2;
		String shown = this.value;
		while (font.method_1727(shown) > w - 14) {
			shown = shown.substring(1);
		}
		if (shown.isEmpty()) {
			Ui.label(g, font, this.placeholder, x + 6, textY, 0xFF5C5C5C);
		} else {
			Ui.label(g, font, shown, x + 6, textY, 0xFFE8E8ED);
		}
		if (this.focused) {
			int caretX = x + 6 + font.method_1727(shown);
			g.method_25294(caretX, textY - 1, caretX + 1, textY + 9, 0xFFE8E8ED);
		}
	}

	public void click(double mouseX, double mouseY, int x, int y, int w, int h) {
		this.focused = Ui.hovered(mouseX, mouseY, x, y, w, h);
	}

	/**
	 * Only backspace is used, so Escape and every other key still reach the screen.
	 */
	public boolean keyPressed(class_11908 event) {
		if (!this.focused || event.comp_4795() != GLFW.GLFW_KEY_BACKSPACE) {
			return false;
		}
		if (!this.value.isEmpty()) {
			this.value = this.value.substring(0, this.value.offsetByCodePoints(this.value.length(), -1));
		}
		return true;
	}

	/**
	 * Appends a valid character while it fits in maxLength.
	 */
	public boolean charTyped(class_11905 event) {
		if (!this.focused || !event.method_74227()) {
			return false;
		}
		String typed = event.method_74226();
		if (this.value.length() + typed.length() > this.maxLength) {
			return false;
		}
		this.value += typed;
		return true;
	}
}
