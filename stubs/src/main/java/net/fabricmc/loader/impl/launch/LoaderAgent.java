// Stand-in for Fabric Loader's launcher: a Java agent that reads fabric.mod.json from the class
// path, boots the real Mixin library with HostMixinService, adds the mixin configs the mods name
// and transforms each net.minecraft class as it loads, defining the classes Mixin generates for it.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class LoaderAgent {

    /** Class names of every "client" entrypoint, in the order the mods list them. */
    public static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();
    /** Resource names of every mixin config the mods list. */
    public static final List<String> MIXIN_CONFIGS = new ArrayList<>();
    /** The configs' mixin packages ("a/b/mixin/"): classes javac makes beside a mixin, such as an enum switch's map, load through Mixin too. */
    private static final List<String> MIXIN_PACKAGES = new ArrayList<>();

    static IMixinTransformer transformer;
    /** Classes Mixin generates (the Args of @ModifyArgs), named in the classes it transforms. */
    private static final Pattern SYNTHETIC_NAME = Pattern.compile("org/spongepowered/asm/synthetic/[\\w/$]+");
    private static final Set<String> DEFINED_SYNTHETIC = ConcurrentHashMap.newKeySet();
    private static Method defineClass;

    private LoaderAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        readModMetadata();

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : MIXIN_CONFIGS) Mixins.addConfiguration(config);
        // Mixin only selects its configs once it reaches the DEFAULT phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        // Generated classes are defined in the loader of the class that uses them.
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(LoaderAgent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);

        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || transformer == null) return null;
                boolean inMixinPackage = MIXIN_PACKAGES.stream().anyMatch(name::startsWith);
                // Only net.minecraft classes and those in the configs' mixin packages go through
                // Mixin, whereas Fabric's Knot loader hands every class it loads to Mixin.
                if (!name.startsWith("net/minecraft/") && !inMixinPackage) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(dotted, dotted, bytes);
                    defineSynthetic(loader, transformed);
                    return transformed;
                } catch (Throwable t) {
                    // Mixin refuses other classes of its packages (a test placed there): they load unchanged.
                    if (inMixinPackage) return null;
                    // The JVM ignores a transformer's exceptions, so a mixin that cannot apply
                    // stops the game here with Mixin's own message.
                    System.err.println("Mixin failed to transform " + name + ":");
                    t.printStackTrace();
                    System.err.flush();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static void defineSynthetic(ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
        Matcher names = SYNTHETIC_NAME.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (names.find()) {
            String name = names.group().replace('/', '.');
            if (!DEFINED_SYNTHETIC.add(name)) continue;
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            defineClass.invoke(loader, name, generated, 0, generated.length);
        }
    }

    private static void readModMetadata() throws Exception {
        Enumeration<URL> mods = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        for (URL url : Collections.list(mods)) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Only "client" entrypoints are collected, and an object entry's "adapter" is
                // ignored. Fabric Loader also runs each mod's "main" entrypoints on the client.
                if (json.has("entrypoints") && json.getAsJsonObject("entrypoints").has("client")) {
                    for (JsonElement e : json.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                        CLIENT_ENTRYPOINTS.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
                    }
                }
                if (json.has("mixins")) {
                    for (JsonElement e : json.getAsJsonArray("mixins")) {
                        // An object entry's "environment" is ignored, so every config is added.
                        // Fabric Loader skips configs meant for the other side.
                        String config = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
                        MIXIN_CONFIGS.add(config);
                        try (Reader configReader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(config), StandardCharsets.UTF_8)) {
                            MIXIN_PACKAGES.add(JsonParser.parseReader(configReader).getAsJsonObject().get("package").getAsString().replace('.', '/') + "/");
                        }
                    }
                }
            }
        }
    }
}
