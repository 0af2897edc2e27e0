// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry a direction; not Fabric's code.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    /**
     * Only the two play registries exist here; Fabric also has configuration ones.
     */
    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
        }
        return new class_8710.class_9155<>(id, codec);
    }

    /** Writes the payload's id, then the payload through its codec. */
    @SuppressWarnings("unchecked")
    public void encode(B buf, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        buf.method_10814(id.toString());
        ((class_9139<B, class_8710>) codec(id)).encode(buf, payload);
    }

    @SuppressWarnings("unchecked")
    public class_8710 decode(B buf) {
        return ((class_9139<B, class_8710>) codec(class_2960.method_60654(buf.method_19772()))).decode(buf);
    }

    private class_9139<? super B, ?> codec(class_2960 id) {
        class_9139<? super B, ?> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered");
        }
        return codec;
    }
}
