/*
 * Test helper that locates text through RecordingRenderer and drives the client's mouse handlers.
 * box draws one frame and reads back the matching recorded call. The pointer methods convert
 * logical units to window pixels before calling class_310's handlers, so press and click move
 * first and then send the button event.
 */
package dev.ua._klaidi4_.astrion;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

import standin.Host;

/**
 * Finds where an engine screen drew a text and uses the mouse there, in logical units, through the
 * game's own mouse handlers (window pixels = logical units x the platform's custom scale).
 */
public final class GuiInput {

    private GuiInput() {}

    /**
     * Draws a frame and returns the box (x, y, width, height) of the last drawTextAligned of the
     * text. A screen records only if RecordingRenderer was installed before it opened.
     */
    public static float[] box(String text) {
        RecordingRenderer.clear();
        Host.frame();
        // Keeps the last matching call, so if the text is drawn twice in a frame the later box
        // wins.
        Object[] a = RecordingRenderer.calls("drawTextAligned").stream().filter(c -> text.equals(c.args()[0])).reduce((first, last) -> last)
                .orElseThrow(() -> new AssertionError(text + " not drawn; drawn: " + RecordingRenderer.texts())).args();
        return new float[] {(float) a[1], (float) a[2], (float) a[3], (float) a[4]};
    }

    public static void moveTo(float x, float y) {
        float scale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        // With a scale of 2, moveTo(10, 20) sends the cursor to pixel (20, 40).
        class_310.method_1551().onCursorPos(x * scale, y * scale);
    }

    public static void press(float x, float y, int button) {
        moveTo(x, y);
        // Modifier bits 0 means no Shift, Control or Alt is held.
        class_310.method_1551().onMouseButton(button, GLFW.GLFW_PRESS, 0);
    }

    public static void release(int button) {
        class_310.method_1551().onMouseButton(button, GLFW.GLFW_RELEASE, 0);
    }

    public static void click(float x, float y, int button) {
        press(x, y, button);
        // No frame or tick runs between the press and the release.
        release(button);
    }
}
