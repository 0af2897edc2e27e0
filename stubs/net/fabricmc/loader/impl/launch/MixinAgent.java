// The java agent of the stand-in Fabric loader: before the game starts it boots sponge-mixin with the mixin configs
// named in fabric.mod.json and hands every game and mod class to the mixin transformer as it loads.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (String config : FabricLoaderImpl.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinServiceStandIn.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under these two package prefixes reach the mixin transformer, while
                // Fabric's class loader hands it every game and mod class it loads.
                if (loader == null || redefined != null || className == null
                        || !(className.startsWith("net/minecraft/") || className.startsWith("com/cylalix/"))) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable error) {
                    error.printStackTrace();
                    throw error;
                } finally {
                    MixinServiceStandIn.LOADED.add(name);
                }
            }
        });
    }
}
