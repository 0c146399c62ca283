/*
 * Checks when a HUD frame posts RenderHudEvent and RenderHudItemsEvent on the engine's event bus.
 * A Recorder subscribed to both logs each event's name as it arrives, and frame() returns that log
 * for one frame. After joining a world, the test expects both events in that order in play and
 * under the HudEditorScreen. It expects none under the pause menu, a bare BaseScreen, or while F1
 * hides the HUD.
 */
package dev.ua._klaidi4_.astrion.mixin;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_433;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class CoreHudMixinTest {

    public static class Recorder {
        final List<String> events = new ArrayList<>();

        @Subscribe public void hud(RenderHudEvent e) { events.add("hud"); }

        @Subscribe public void items(RenderHudItemsEvent e) { events.add("items"); }
    }

    private static List<String> frame(Recorder recorder) {
        // The same list is returned on every call, so it is cleared first to hold only the events
        // of this one Host.frame().
        recorder.events.clear();
        Host.frame();
        return recorder.events;
    }

    @Test
    void hudFramePostsBothEventsExceptUnderPauseMenuEngineScreensAndF1() {
        class_310 mc = Host.joinWorld();
        Recorder recorder = new Recorder();
        AstrionEngine.getInstance().getEventBus().register(recorder);
        assertEquals(List.of("hud", "items"), frame(recorder));

        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(class_433.class, mc.field_1755);
        assertEquals(List.of(), frame(recorder));
        // A second Escape closes the pause menu, so the next check starts in play again.
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);

        AstrionEngine.getInstance().getPlatform().openScreen(new BaseScreen() {
            @Override protected void build() {}
        });
        assertEquals(List.of(), frame(recorder));
        AstrionEngine.getInstance().getPlatform().openScreen(new HudEditorScreen());
        assertEquals(List.of("hud", "items"), frame(recorder));
        // Escape closes the editor before the F1 case, so no screen is open for it.
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);

        // F1 toggles the hidden HUD: this press hides it and the second press below shows it
        // again.
        Host.pressKey(GLFW.GLFW_KEY_F1);
        assertEquals(List.of(), frame(recorder));
        Host.pressKey(GLFW.GLFW_KEY_F1);
        assertEquals(List.of("hud", "items"), frame(recorder));
    }
}
