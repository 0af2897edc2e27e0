// Stand-in for Fabric API's ServerPlayNetworking: payloads go through their codecs to and from the one client (what is
// sent to another player goes nowhere); not Fabric's code.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        if (player != class_310.method_1551().serverPlayer()) {
            return;
        }
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playS2C().encode(buf, payload);
        ClientPlayNetworking.receive(buf);
    }

    /** A payload that the player's client sent arrives. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_9129 buf) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(buf);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(payload.method_56479().id());
        if (handler != null) {
            // Runs the handler at once inside the client's send, where Fabric runs it on the
            // server thread.
            handler.receive(payload, new PlayerContext(player));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Lacks the responseSender of Fabric's context, so a handler here can reply only through send.
     */
    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }

    private record PlayerContext(class_3222 player) implements Context {
        @Override
        public MinecraftServer server() {
            return player.method_51469().method_8503();
        }
    }
}
