// Stand-in for Minecraft's DrawContext: fills and text drawn into an image, clipped by scissor boxes, with the text of
// the frame kept with its positions; not Minecraft's code.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Unlike Minecraft, method_44380 with no scissor open throws the deque's NoSuchElementException
 * rather than an underflow IllegalStateException.
 */
public class class_332 {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<Text> texts = new ArrayList<>();

    public class_332(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF5A7A4A));
        graphics.fillRect(0, 0, width, height);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle box = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissors.push(scissors.isEmpty() ? box : box.intersection(scissors.peek()));
        graphics.setClip(scissors.peek());
    }

    public void method_44380() {
        scissors.pop();
        graphics.setClip(scissors.peek());
    }

    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        if (scissors.isEmpty() || scissors.peek().intersects(new Rectangle(x, y, font.method_1727(text), font.field_2000))) {
            texts.add(new Text(text, x, y));
        }
        graphics.setFont(font.font);
        if (shadow) {
            graphics.setColor(new Color(0xFF3F3F3F));
            graphics.drawString(text, x + 1, y + 9);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 8);
    }

    public List<Text> texts() {
        return texts;
    }

    public BufferedImage image() {
        return image;
    }

    public record Text(String text, int x, int y) {
    }
}
