// Stand-in for Minecraft's integrated server: one overworld saved under a world folder, its players, a task queue and
// the tick loop that fires Fabric's lifecycle and tick events; not Minecraft's code.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Path worldDir;
    private final PrintStream out;
    private final class_3218 overworld = new class_3218(this, class_1937.field_25179);
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_2170 commandManager;
    private int ticks;

    public MinecraftServer(Path worldDir, PrintStream out) {
        this.worldDir = worldDir;
        this.out = out;
    }

    public void start() {
        commandManager = new class_2170();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** The first to join is the host, with cheats on and so operator rights (level 4); a later player has none. */
    public class_3222 join(GameProfile profile) {
        class_3222 player = new class_3222(overworld, profile, playerManager.method_14571().isEmpty() ? 4 : 0);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        overworld.method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    public void tick() {
        runTasks();
        ticks++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Runs what was handed to the server thread; true when there was something. */
    public boolean runTasks() {
        boolean ran = !tasks.isEmpty();
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        return ran;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runCommand(class_3222 player, String command) {
        commandManager.execute(player.method_64396(), command);
    }

    public void print(String line) {
        out.println(line);
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return key == class_1937.field_25179 ? overworld : null;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath());
    }
}
