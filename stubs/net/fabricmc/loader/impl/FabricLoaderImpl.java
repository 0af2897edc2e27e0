// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath, names its mixin configs for the java agent, and
// calls the mod's "main" and then "client" entrypoints, once a JVM; not Fabric's code.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of("run");
    private boolean initialized;

    private FabricLoaderImpl() {
    }

    private static JsonObject metadata() {
        try (InputStream in = FabricLoaderImpl.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("No fabric.mod.json on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonElement config : metadata().getAsJsonArray("mixins")) {
            // Every listed config is used, whatever its "environment" field says; Fabric Loader
            // skips configs meant for the other side.
            configs.add(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
        }
        return configs;
    }

    /** Points the loader at a game folder; the first launch of a JVM also runs the entrypoints. */
    public void launch(Path gameDir) throws ReflectiveOperationException {
        this.gameDir = gameDir;
        if (initialized) {
            return;
        }
        initialized = true;
        JsonObject entrypoints = metadata().getAsJsonObject("entrypoints");
        // Only plain class names work, and a missing "main" or "client" list throws here, while
        // Fabric also accepts entrypoint objects and treats an absent list as empty.
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(entrypoint.getAsString())).onInitialize();
        }
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
