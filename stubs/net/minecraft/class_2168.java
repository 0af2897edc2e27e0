// Stand-in for Minecraft's ServerCommandSource: where a command runs, with whose permission level, and answers; not
// Minecraft's code.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final int level;

    public class_2168(MinecraftServer server, int level) {
        this.server = server;
        this.level = level;
    }

    public boolean method_9259(int required) {
        return level >= required;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.print("[feedback] " + feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        server.print("[error] " + message.getString());
    }
}
