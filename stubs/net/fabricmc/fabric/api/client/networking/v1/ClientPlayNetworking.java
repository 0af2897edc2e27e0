// Stand-in for Fabric API's ClientPlayNetworking: payloads go through their codecs to and from the server; not Fabric's code.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(id.id(), handler) == null;
    }

    /**
     * Hands the encoded payload to the server side within this call, with no connection, where
     * Fabric's send throws when the client is not in game.
     */
    public static void send(class_8710 payload) {
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playC2S().encode(buf, payload);
        ServerPlayNetworking.receive(class_310.method_1551().serverPlayer(), buf);
    }

    /** A payload that the server sent arrives. */
    @SuppressWarnings("unchecked")
    public static void receive(class_9129 buf) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(buf);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, class_310::method_1551);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
