// Host stand-in (Forge mod launcher): a Java agent that boots Mixin and passes game and mod classes through its transformer.
package launch;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] TRANSFORMED = {"net/minecraft/", "com/mojang/", "dev/architectury/", "net/minecraftforge/", "journeymap/", "com/brarofen/"};
    private static final String MIXINS = "com/brarofen/trafficengine/mixin/";
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("trafficengine.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        IMixinTransformer transformer = StandInMixinService.factory.createTransformer();
        MixinExtrasBootstrap.init();
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(transformer));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null || name.startsWith(MIXINS)) return null;
        for (String prefix : TRANSFORMED) {
            if (!name.startsWith(prefix)) continue;
            try {
                String dotted = name.replace('/', '.');
                byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM drops exceptions thrown by an agent; print them so a failed mixin is seen.
                System.err.println("Mixin transformation of " + name + " failed:");
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
