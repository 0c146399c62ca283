/*
 * Start-up checks against the test host. The window and title screen come up, and a singleplayer
 * world ticks and draws its HUD. The engine starts with a NanoVG context able to measure text.
 * Every client mixin named in astrion.mixins.json leaves its mark: the test reads each target from
 * the mixin's bytecode with ASM, then looks for a method tagged with MixinMerged.
 */
package dev.ua._klaidi4_.astrion;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import standin.FrameLog;
import standin.Host;

class StartTest {

    @Test
    void windowOpensOnTitleScreenAndSingleplayerRunsTheWorld() {
        class_310 mc = Host.title();
        assertNotEquals(0L, mc.method_22683().method_4490());
        assertInstanceOf(class_442.class, mc.field_1755);

        Host.joinWorld();
        assertNotNull(mc.field_1687);
        assertNull(mc.field_1755);
        assertEquals(64.0, mc.field_1724.method_23318());

        // field_6012 must grow by exactly one per Host.tick.
        int age = mc.field_1724.field_6012;
        Host.tick();
        assertEquals(age + 1, mc.field_1724.field_6012);
        Host.frame();
        assertTrue(FrameLog.lines().contains("hud"), "the HUD was drawn");
    }

    @Test
    void entrypointStartsTheEngineWithNanoVG() {
        Host.boot();
        assertTrue(AstrionEngine.getInstance().isInitialized());
        assertTrue(RenderAPI.isContextInitialized());
        // A positive width shows the inter-bold font was loaded and can be measured through the
        // engine's renderer.
        assertTrue(AstrionEngine.getInstance().getRenderer().getTextWidth("Astrion", 12f, "inter-bold") > 0);
    }

    @Test
    void everyMixinInTheConfigIsApplied() throws Exception {
        Host.boot();
        JsonObject config;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("astrion.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        // Only the client array is checked; each entry is relative to the package.
        for (JsonElement entry : config.getAsJsonArray("client")) {
            String mixin = pkg + "." + entry.getAsString();
            Class<?> target = Class.forName(targetOf(mixin));
            boolean merged = false;
            for (Method m : target.getDeclaredMethods()) {
                MixinMerged mark = m.getAnnotation(MixinMerged.class);
                // The mark names the mixin by its full class name, the same name built here from
                // package and entry.
                if (mark != null && mark.mixin().equals(mixin)) merged = true;
            }
            assertTrue(merged, mixin + " was not applied to " + target.getName());
        }
    }

    private static String targetOf(String mixin) throws Exception {
        ClassNode node = new ClassNode();
        // Read as bytes with ASM because @Mixin appears only among the class file's invisible
        // annotations, so reflection would not see it.
        try (InputStream in = StartTest.class.getClassLoader().getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in.readAllBytes()).accept(node, 0);
        }
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                // values alternates names and values, so index 1 is the value of the first element
                // named; it is taken as the class list and its first class returned.
                return ((Type) ((java.util.List<?>) a.values.get(1)).get(0)).getClassName();
            }
        }
        throw new AssertionError(mixin + " has no @Mixin");
    }
}
