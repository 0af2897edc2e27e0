// Stand-in for Minecraft's Text, for running the mod here; not Minecraft's code.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    String getString();
}
