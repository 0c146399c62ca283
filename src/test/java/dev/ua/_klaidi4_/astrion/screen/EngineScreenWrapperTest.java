/*
 * Checks that opening an engine Screen through the platform wraps it in an EngineScreenWrapper.
 * The wrapper sizes the screen in logical units, draws it inside a NanoVG frame, and forwards
 * clicks, scrolls, typed characters and keys. ProbeScreen logs each call as a string that the
 * assertions search for. Its Escape handler closes the screen through the platform, which must
 * then call onClose and leave no screen open.
 */
package dev.ua._klaidi4_.astrion.screen;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class EngineScreenWrapperTest {

    /** Records what reaches it; closes itself on Escape, as engine screens do. */
    static class ProbeScreen implements Screen {
        final List<String> events = new ArrayList<>();
        /**
         * The width from the last init call, checked against the framebuffer width over the
         * platform's custom scale.
         */
        int width;

        public void init(int width, int height) { this.width = width; }
        public void render(Renderer r, int mouseX, int mouseY, float delta) { events.add("render " + delta); }
        public void onClose() { events.add("close"); }
        public void onMouseClick(int x, int y, int button) { events.add("click " + x + "," + y + " " + button); }
        public void onMouseRelease(int x, int y, int button) { events.add("release " + x + "," + y); }
        public void onMouseDrag(int x, int y, int button, double dx, double dy) {}
        public void onScroll(int x, int y, double amount) { events.add("scroll " + amount); }
        public void onKeyPress(int key, int scan, int mods) {
            events.add("key " + key);
            if (key == GLFW.GLFW_KEY_ESCAPE) AstrionEngine.getInstance().getPlatform().closeScreen();
        }
        public void onCharTyped(char chr) { events.add("char " + chr); }
        public boolean shouldPauseGame() { return false; }
    }

    @Test
    void platformShowsAnEngineScreenAndHandsItInputInLogicalUnits() {
        class_310 mc = Host.joinWorld();
        RecordingRenderer.install();
        ProbeScreen screen = new ProbeScreen();
        AstrionEngine.getInstance().getPlatform().openScreen(screen);
        assertInstanceOf(EngineScreenWrapper.class, mc.field_1755);

        float scale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        // init must get the framebuffer width divided by the custom scale and truncated, e.g. 854
        // pixels at scale 2 gives 427.
        assertEquals((int) (mc.method_22683().method_4489() / scale), screen.width);

        RecordingRenderer.clear();
        Host.frame();
        assertFalse(RecordingRenderer.calls("beginFrame").isEmpty(), "the screen is drawn in a NanoVG frame");
        assertTrue(screen.events.stream().anyMatch(e -> e.startsWith("render ")));

        Host.clickAt(300, 150);
        // Host.clickAt takes pixels, and the screen must get them divided by the scale and
        // rounded, e.g. 300,150 at scale 2 arrive as 150,75 with button 0.
        assertTrue(screen.events.contains("click " + Math.round(300 / scale) + "," + Math.round(150 / scale) + " 0"), screen.events::toString);
        // The scroll amount has to reach onScroll unchanged, logged as "scroll 2.0", and the typed
        // q as "char q".
        mc.onScroll(2.0);
        Host.type("q");
        assertTrue(screen.events.containsAll(List.of("scroll 2.0", "char q")));

        // The probe's own Escape handler closes the screen, so the wrapper must both forward the
        // key and run onClose, leaving field_1755 null.
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(screen.events.contains("key " + GLFW.GLFW_KEY_ESCAPE));
        assertTrue(screen.events.contains("close"));
        assertNull(mc.field_1755);
    }
}
