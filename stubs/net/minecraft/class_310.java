// Stand-in for Minecraft's MinecraftClient: a headless client with a fixed scaled window, a task queue, the open
// screen, key and mouse input, and a frame drawn by the HUD layers and the screen; not Minecraft's code.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_310 {
    private static final class_9779 TICK_COUNTER = new class_9779() {
    };
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_437 field_1755;

    private final class_1041 window = new class_1041(960, 560);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3222 serverPlayer;
    private class_332 frame;
    private int mouseX;
    private int mouseY;

    public class_310(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.field_1724 = new class_746();
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The player on the integrated server that this client plays as. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean runTasks() {
        boolean ran = !tasks.isEmpty();
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        return ran;
    }

    public void tick() {
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A singleplayer game stands still while a screen that pauses is open. */
    public boolean isPaused() {
        return field_1755 != null && field_1755.method_25421();
    }

    public class_332 render() {
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        for (HudElement element : HudElementRegistry.ELEMENTS) {
            element.render(context, TICK_COUNTER);
        }
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 0);
        }
        frame = context;
        return context;
    }

    public class_332 frame() {
        return frame;
    }

    /** A key goes to the open screen; with none open, it presses the key bindings on it. */
    public void pressKey(int key) {
        if (field_1755 != null) {
            field_1755.method_25404(new class_11908(key, 0, 0));
            return;
        }
        for (class_304 binding : class_304.ALL) {
            binding.press(key);
        }
    }

    public void type(String text) {
        text.codePoints().forEach(codepoint -> {
            if (field_1755 != null) {
                field_1755.method_25400(new class_11905(codepoint, 0));
            }
        });
    }

    public void click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) {
            field_1755.method_25402(new class_11909(x, y, button), false);
        }
    }

    public void scroll(int x, int y, double amount) {
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) {
            field_1755.method_25401(x, y, 0, amount);
        }
    }
}
