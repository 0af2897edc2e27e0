// Stand-in for Minecraft's CharInput (a typed character), for running the mod here; not Minecraft's code.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    /** Control characters, delete and the section sign are not typed into text. */
    public boolean method_74227() {
        return codepoint >= 32 && codepoint != 127 && codepoint != 0xA7;
    }

    public String method_74226() {
        return Character.toString(codepoint);
    }
}
