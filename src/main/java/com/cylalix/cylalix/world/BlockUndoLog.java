/*
 * Remembers the first block state captured at each dimension and position, then writes those
 * states back through the server, most recent capture first. Both restore and clear empty the log,
 * so each capture-then-restore cycle starts fresh.
 */
package com.cylalix.cylalix.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class BlockUndoLog {
    /**
     * Insertion order is kept so restore can walk captures backwards.
     */
    private final Map<Key, class_2680> originals = new LinkedHashMap<>();

    public void capture(class_1937 level, class_2338 pos) {
        // Levels where method_8608 is true are ignored, so nothing is read or recorded for them.
        if (level.method_8608()) {
            return;
        }
        capture(level, pos, level.method_8320(pos));
    }

    public void capture(class_1937 level, class_2338 pos, class_2680 original) {
        if (level.method_8608() || original == null) {
            return;
        }
        Key key = new Key(level.method_27983(), pos.method_10062());
        // Only the first captured state per position is kept, so restore returns the true original.
        originals.putIfAbsent(key, original);
    }

    public void restore(MinecraftServer server) {
        // A null server still empties the log, so stale entries cannot leak into a later restore.
        if (server == null || originals.isEmpty()) {
            originals.clear();
            return;
        }
        // Restore in reverse capture order.
        List<Map.Entry<Key, class_2680>> entries = new ArrayList<>(originals.entrySet());
        Collections.reverse(entries);
        for (Map.Entry<Key, class_2680> entry : entries) {
            class_3218 world = server.method_3847(entry.getKey().dimension());
            // Missing worlds are skipped.
            if (world != null) {
                world.method_8652(entry.getKey().pos(), entry.getValue(), 3);
            }
        }
        originals.clear();
    }

    public void clear() {
        originals.clear();
    }

    private record Key(class_5321<class_1937> dimension, class_2338 pos) {
    }
}
