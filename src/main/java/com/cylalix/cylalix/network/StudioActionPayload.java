/*
 * Client-to-server studio request made of an action name, three string arguments and an int, which
 * the codec writes and reads in a fixed field order. The of overloads fill unused strings with
 * empty text and n with 0, so the handler can call isBlank on them directly.
 */
package com.cylalix.cylalix.network;

import com.cylalix.cylalix.CylalixMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StudioActionPayload(String action, String target, String actor, String value, int n)
        implements class_8710 {
    public static final class_8710.class_9154<StudioActionPayload> TYPE =
            new class_8710.class_9154<>(CylalixMod.id("studio_action"));
    /**
     * Binds write and read so that the stream codec uses the field order they define.
     */
    public static final class_9139<class_9129, StudioActionPayload> CODEC =
            class_9139.method_56438((payload, buf) -> payload.write(buf),
                    buf -> read(buf));

    public static StudioActionPayload of(String action) {
        return new StudioActionPayload(action, "", "", "", 0);
    }

    public static StudioActionPayload of(String action, String target) {
        return new StudioActionPayload(action, target, "", "", 0);
    }

    public static StudioActionPayload of(String action, String target, String actor) {
        return new StudioActionPayload(action, target, actor, "", 0);
    }

    public static StudioActionPayload of(String action, String target, String actor, String value) {
        return new StudioActionPayload(action, target, actor, value, 0);
    }

    /**
     * Must mirror write exactly: action, target, actor and value, then n. Reordering either side
     * shifts every field.
     */
    public static StudioActionPayload read(class_9129 buf) {
        return new StudioActionPayload(buf.method_19772(), buf.method_19772(), buf.method_19772(),
                buf.method_19772(), buf.method_10816());
    }

    public void write(class_9129 buf) {
        buf.method_10814(action);
        buf.method_10814(target);
        buf.method_10814(actor);
        buf.method_10814(value);
        buf.method_10804(n);
    }

    /**
     * Returns the shared TYPE, which ties this payload to the studio_action id registered in
     * CylalixNetworking.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
