/*
 * Records the UUIDs of entities spawned for an operation, tagging each with TAG, and on restore
 * looks every UUID up in each server world and calls method_31472 on matches. The list is always
 * emptied afterwards, even without a server.
 */
package com.cylalix.cylalix.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class EntityUndoLog {
    public static final String TAG = "cylalix_prop";

    private final List<UUID> spawned = new ArrayList<>();

    public void track(class_1297 entity) {
        if (entity == null) {
            return;
        }
        entity.method_5780(TAG);
        // Duplicates are kept; a repeated UUID is just searched again.
        spawned.add(entity.method_5667());
    }

    public void restore(MinecraftServer server) {
        if (server != null) {
            // The entity's dimension is not recorded, so every loaded world is searched.
            for (UUID id : spawned) {
                for (class_3218 world : server.method_3738()) {
                    class_1297 entity = world.method_66347(id);
                    if (entity != null) {
                        entity.method_31472();
                    }
                }
            }
        }
        spawned.clear();
    }

    public void clear() {
        spawned.clear();
    }
}
