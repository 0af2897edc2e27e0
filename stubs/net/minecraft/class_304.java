// Stand-in for Minecraft's KeyBinding: a bound key code and the presses not yet consumed; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings the client knows, as Fabric's KeyBindingHelper adds them. */
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public String translationKey() {
        return translationKey;
    }

    /** As the Controls screen sets it; -1 unbinds. */
    public void bind(int code) {
        this.code = code;
    }

    public void press(int code) {
        if (code != -1 && code == this.code) {
            timesPressed++;
        }
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
