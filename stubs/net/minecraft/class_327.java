// Stand-in for Minecraft's TextRenderer: a fixed-width font, 6 pixels a character and 9 high; not Minecraft's code.
package net.minecraft;

import java.awt.Font;

public class class_327 {
    public final int field_2000 = 9;
    final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 10);

    public int method_1727(String text) {
        return 6 * text.codePointCount(0, text.length());
    }
}
