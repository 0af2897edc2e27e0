package com.cylalix.cylalix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_11891;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.client.main.Main;

/** The stand-in game with the mod, started as the README's start does, driven through the same actions. */
final class StudioGame implements AutoCloseable {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final Path dir;
    final Main game;

    StudioGame(Path dir) throws ReflectiveOperationException {
        this.dir = dir;
        this.game = new Main(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs the actions and returns what the game printed meanwhile. */
    String run(String... actions) {
        int start = output.size();
        for (String action : actions) {
            game.run(action);
        }
        byte[] bytes = output.toByteArray();
        return new String(Arrays.copyOfRange(bytes, start, bytes.length), StandardCharsets.UTF_8);
    }

    class_310 client() {
        return game.client();
    }

    class_3218 world() {
        return game.player().method_51469();
    }

    String block(int x, int y, int z) {
        return world().method_8320(new class_2338(x, y, z)).toString();
    }

    List<class_11891> actors() {
        List<class_11891> actors = new ArrayList<>();
        for (class_1297 entity : world().method_27909()) {
            if (entity instanceof class_11891 actor) {
                actors.add(actor);
            }
        }
        return actors;
    }

    boolean shows(String text) {
        return find(text, false) != null;
    }

    /** Clicks the first place where the text is drawn, as a user clicks what they read. */
    void click(String text) {
        click(find(text, false), 0);
    }

    void clickLast(String text) {
        click(find(text, true), 0);
    }

    void rightClick(String text) {
        click(find(text, false), 1);
    }

    void openStudio() {
        run("key k", "tick");
    }

    /** Records a take from the Capture tab of the open studio and saves it under the name. */
    void recordTake(String name, String... actions) {
        click("Capture");
        click("Start Recording");
        run(actions);
        click("Stop Recording");
        click("save take as...");
        run("type " + name);
        click("Save");
    }

    /** Creates a scene on the Scenes tab and adds the take to it as an actor. */
    void cast(String scene, String take) {
        click("Scenes");
        run("click 60 100", "type " + scene);
        click("Create");
        clickLast(take);
        click("Add");
    }

    private void click(class_332.Text text, int button) {
        if (text == null) {
            throw new AssertionError("Not on screen");
        }
        run("click " + (text.x() + 1) + " " + (text.y() + 1) + " " + button);
    }

    private class_332.Text find(String text, boolean last) {
        class_332.Text found = null;
        for (class_332.Text drawn : client().frame().texts()) {
            if (drawn.text().equals(text)) {
                found = drawn;
                if (!last) {
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void close() {
        game.run("quit");
        game.stop();
    }
}
