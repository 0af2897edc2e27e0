// Stand-in for Minecraft's ServerWorld: the overworld of the stand-in server; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** A copy, so entities may be removed while it is walked. */
    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities);
    }

    public void tick() {
        for (class_1297 entity : method_27909()) {
            entity.tick();
        }
    }
}
