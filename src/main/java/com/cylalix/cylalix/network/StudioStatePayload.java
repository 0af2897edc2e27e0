/*
 * Server-to-client snapshot that carries the whole studio state as a single JSON string built by
 * CylalixNetworking.
 */
package com.cylalix.cylalix.network;

import com.cylalix.cylalix.CylalixMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StudioStatePayload(String json) implements class_8710 {
    public static final class_8710.class_9154<StudioStatePayload> TYPE =
            new class_8710.class_9154<>(CylalixMod.id("studio_state"));
    public static final class_9139<class_9129, StudioStatePayload> CODEC =
            class_9139.method_56438((payload, buf) -> payload.write(buf),
                    buf -> read(buf));

    /**
     * The same 1_000_000 limit is passed in write, so both sides agree on the largest snapshot
     * they will handle.
     */
    public static StudioStatePayload read(class_9129 buf) {
        return new StudioStatePayload(buf.method_10800(1_000_000));
    }

    public void write(class_9129 buf) {
        buf.method_10788(json, 1_000_000);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
