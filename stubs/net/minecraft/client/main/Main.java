// Stand-in for the game and its launcher: starts the stand-in Fabric loader (the mod's entrypoints; its mixins are
// applied by the java agent), an integrated server with one overworld saved under a run folder, one player who has
// joined, and a headless client; then performs actions, one a line, and prints what the game says. Not Minecraft's code.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_10255;
import net.minecraft.class_11891;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private final PrintStream out;
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_310 client;

    public Main(Path runDir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        // The registries fill in this order: blocks, items, entity types.
        Objects.requireNonNull(class_2246.field_10124);
        Objects.requireNonNull(class_1802.field_8162);
        Objects.requireNonNull(class_1299.field_62515);
        FabricLoaderImpl.INSTANCE.launch(runDir);
        server = new MinecraftServer(runDir.resolve("world"), out);
        server.start();
        player = server.join(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"));
        client = new class_310(player);
        pump();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        // The only argument is the run folder, defaulting to run; Minecraft's Main instead parses
        // named launcher options such as --gameDir.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && game.run(line)) {
            line = in.readLine();
        }
        game.stop();
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3222 player() {
        return player;
    }

    public class_310 client() {
        return client;
    }

    /** Performs one action; false once the game should stop. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                server.runCommand(player, line.substring(1));
            } else {
                switch (words[0]) {
                    case "", "#" -> {
                    }
                    case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                    case "move" -> move(words);
                    case "hold" -> player.method_5673(class_1304.field_6173, new class_1799(item(words[1])));
                    case "place" -> place(state(words[1]), pos(words, 2), side(words, 5));
                    case "break" -> breakBlock(pos(words, 1));
                    case "pour" -> pour(pos(words, 1), side(words, 4));
                    case "boat" -> boat(words);
                    case "ride" -> ride();
                    case "dismount" -> player.method_5848();
                    case "hit" -> hit(words.length > 1 ? Float.parseFloat(words[1]) : 1.0F);
                    case "key" -> client.pressKey(key(words[1]));
                    case "bind" -> bind(words[1], key(words[2]));
                    case "type" -> client.type(line.trim().substring(4).trim());
                    case "click" -> client.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
                    case "scroll" -> client.scroll(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Double.parseDouble(words[3]));
                    case "screen" -> screen(words.length > 1 ? Path.of(words[1]) : null);
                    case "entities" -> world().method_27909().forEach(entity -> out.println("[entity] " + entity.describe()));
                    case "block" -> out.println("[block] " + world().method_8320(pos(words, 1)));
                    case "quit" -> {
                        return false;
                    }
                    default -> out.println("[error] Unknown action: " + words[0]);
                }
            }
        } catch (RuntimeException | IOException exception) {
            out.println("[error] " + exception);
        }
        pump();
        return true;
    }

    public void stop() {
        server.stop();
        out.println("[game] stopped");
    }

    /** Game ticks: the server (unless a pausing screen is open), then the client. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            if (!client.isPaused()) {
                server.tick();
            }
            client.tick();
            pump();
        }
    }

    /** Hands on what each side sent the other until both are idle, then draws a frame. */
    private void pump() {
        // Client and server share this one thread and hand work back and forth until neither has
        // any; Minecraft runs the integrated server on a thread of its own.
        while (server.runTasks() | client.runTasks()) {
            continue;
        }
        client.render();
    }

    private class_3218 world() {
        return player.method_51469();
    }

    /** move x y z [yaw pitch]; while riding, the boat moves and the player goes with it. */
    private void move(String[] words) {
        float yaw = words.length > 4 ? Float.parseFloat(words[4]) : player.method_36454();
        float pitch = words.length > 5 ? Float.parseFloat(words[5]) : player.method_36455();
        class_1297 mover = player.method_5765() ? player.method_5854() : player;
        mover.method_5808(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), yaw, pitch);
        player.method_36456(yaw);
        player.method_36457(pitch);
        player.method_5847(yaw);
        player.method_5636(yaw);
        player.followVehicle();
    }

    private void place(class_2680 state, class_2338 pos, class_2350 side) {
        class_1792 item = class_7923.field_41178.method_63535(class_7923.field_41175.method_10221(state.method_26204()));
        if (!(item instanceof class_1747 blockItem) || state.method_26215()) {
            throw new IllegalArgumentException("No block item places " + state);
        }
        player.method_6104(class_1268.field_5808);
        // The given state is placed as is; Minecraft's BlockItem would derive it from the click
        // through the block's getPlacementState.
        boolean placed = blockItem.method_7708(new class_1750(player, world(), pos, side), state);
        if (placed) {
            state.method_26204().method_9567(world(), pos, state, player, new class_1799(item));
        }
        out.println("[world] " + (placed ? "placed " + state + " at " + pos : "nothing placed at " + pos));
    }

    private void breakBlock(class_2338 pos) {
        class_2680 state = world().method_8320(pos);
        if (state.method_26215()) {
            out.println("[world] nothing to break at " + pos);
            return;
        }
        player.method_6104(class_1268.field_5808);
        // Unlike a real break, the block's own break and drop hooks do not run,
        // PlayerBlockBreakEvents.BEFORE is not fired, and AFTER gets a null block entity.
        world().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world(), player, pos, state, null);
        out.println("[world] broke " + state + " at " + pos);
    }

    private void pour(class_2338 pos, class_2350 side) {
        class_1755 bucket = (class_1755) item("water_bucket");
        player.method_6104(class_1268.field_5808);
        // The target and face are given here; Minecraft's bucket finds them by raycasting from the
        // player's eyes.
        boolean poured = bucket.method_7731(player, world(), pos, new class_3965(side));
        out.println("[world] " + (poured ? "poured water at " + pos : "nothing poured at " + pos));
    }

    /** boat x y z [yaw]: places an oak boat, as its item would. */
    private void boat(String[] words) {
        // The boat is spawned at the given spot with no item used; Minecraft's boat item raycasts
        // for a place, checks for room and consumes itself outside creative.
        class_1297 boat = class_7923.field_41177.method_63535(class_2960.method_60654("oak_boat")).method_5883(world(), class_3730.field_16465);
        boat.method_5808(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                words.length > 4 ? Float.parseFloat(words[4]) : player.method_36454(), 0);
        world().method_8649(boat);
        player.method_6104(class_1268.field_5808);
        out.println("[world] placed a boat at " + boat.method_24515());
    }

    private void ride() {
        class_1297 boat = nearest(class_10255.class);
        out.println("[world] " + (boat != null && player.method_5873(boat, false, true) ? "riding a boat" : "no boat to ride"));
    }

    private void hit(float amount) {
        class_11891 actor = nearest(class_11891.class);
        if (actor == null) {
            out.println("[world] nobody to hit");
            return;
        }
        player.method_6104(class_1268.field_5808);
        // Damage is dealt directly; a real attack goes through the player's attack, with its
        // cooldown scaling, enchantment bonus and knockback.
        actor.damage(world(), new class_1282(player), amount);
        out.println("[world] hit " + actor.describe());
    }

    private <T extends class_1297> T nearest(Class<T> type) {
        T nearest = null;
        for (class_1297 entity : world().method_27909()) {
            if (type.isInstance(entity) && (nearest == null
                    || entity.method_5707(player.method_73189()) < nearest.method_5707(player.method_73189()))) {
                nearest = type.cast(entity);
            }
        }
        return nearest;
    }

    private void bind(String name, int code) {
        for (class_304 binding : class_304.ALL) {
            if (binding.translationKey().equals(name) || binding.translationKey().endsWith("." + name)) {
                binding.bind(code);
                out.println("[controls] " + binding.translationKey() + " bound to " + code);
                return;
            }
        }
        out.println("[error] No key binding " + name);
    }

    private void screen(Path file) throws IOException {
        class_332 frame = client.frame();
        for (class_332.Text text : frame.texts()) {
            out.println("[screen] " + text.x() + "," + text.y() + " " + text.text());
        }
        if (file != null) {
            ImageIO.write(frame.image(), "png", file.toFile());
            out.println("[screen] saved " + file);
        }
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
        if (item == class_1802.field_8162 && !id.endsWith("air")) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    /** A block state as "minecraft:lever[facing=east,face=wall]". */
    private static class_2680 state(String text) {
        int bracket = text.indexOf('[');
        class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60654(bracket < 0 ? text : text.substring(0, bracket)));
        class_2680 state = block.method_9564();
        if (bracket >= 0) {
            for (String entry : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] pair = entry.split("=", 2);
                class_2769<?> property = block.method_9595().method_11663(pair[0]);
                if (property == null) {
                    throw new IllegalArgumentException("No property " + pair[0] + " on " + text);
                }
                state = with(state, property, pair[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return state.method_11657(property, property.method_11900(value)
                .orElseThrow(() -> new IllegalArgumentException("Bad value " + value + " for " + property.method_11899())));
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static class_2350 side(String[] words, int at) {
        class_2350 side = words.length > at ? class_2350.method_10168(words[at]) : class_2350.field_11036;
        if (side == null) {
            throw new IllegalArgumentException("Unknown face " + words[at]);
        }
        return side;
    }

    /** A key by name (escape, enter, backspace, tab, space, kp_enter, a letter or digit, none) or GLFW code. */
    private static int key(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        return switch (upper) {
            case "ESCAPE", "ESC" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "KP_ENTER" -> GLFW.GLFW_KEY_KP_ENTER;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "NONE" -> GLFW.GLFW_KEY_UNKNOWN;
            default -> upper.length() == 1 ? upper.charAt(0) : Integer.parseInt(name);
        };
    }
}
