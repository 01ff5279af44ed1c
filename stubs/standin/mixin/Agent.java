/*
 * Applies mixins through a Java agent's class-file hook, where Fabric Loader transforms classes in
 * its own class loader; classes from the bootstrap loader, redefined classes and the skipped
 * packages load unchanged.
 */
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Part of the stand-in for Fabric Loader: a Java agent that starts the served Mixin runtime with
 * the mixin configs the mods' fabric.mod.json files list, and hands it each class as it loads.
 */
public class Agent {
    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", standin.mixin.MixinService.class.getName());
        MixinBootstrap.init();
        FabricLoader.getInstance().getMixinConfigs().forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = ((standin.mixin.MixinService) MixinService.getService()).start();

        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")
            || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
            || name.startsWith("standin/mixin/");
    }
}
