// Part of the stand-in host: boots the game in-process for tests and scripts, and steps it by the
// same calls its loop uses.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public final class Host {

    private Host() {}

    /** The one game of this process, started on first use in a fresh game folder. */
    public static synchronized class_310 boot() {
        if (class_310.method_1551() != null) return class_310.method_1551();
        try {
            Path dir = Files.createTempDirectory("astrion-game");
            FabricLoader.getInstance().setGameDir(dir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new class_310("Player");
    }

    /** Boots if needed, leaves any world, and shows the title screen. */
    public static class_310 title() {
        class_310 mc = boot();
        mc.leaveWorld();
        return mc;
    }

    /** Boots if needed and joins the stand-in world through Singleplayer, as a player would. */
    public static class_310 joinWorld() {
        class_310 mc = title();
        click("Singleplayer");
        if (mc.field_1687 == null) throw new IllegalStateException("Singleplayer did not join the world");
        return mc;
    }

    public static void frame() { class_310.method_1551().method_1523(false); }

    public static void tick() { class_310.method_1551().method_1574(); }

    public static void ticks(int n) { for (int i = 0; i < n; i++) tick(); }

    /** Presses and releases a key on the X display, as a player would (needs xdotool). */
    public static void pressKey(int key) {
        keyDown(key);
        keyUp(key);
    }

    public static void keyDown(int key) { xdotool("keydown", key, GLFW.GLFW_PRESS); }

    public static void keyUp(int key) { xdotool("keyup", key, GLFW.GLFW_RELEASE); }

    /** Sends the key through the X server, then polls GLFW until the window has seen it. */
    private static void xdotool(String action, int key, int state) {
        long window = class_310.method_1551().method_22683().method_4490();
        GLFW.glfwFocusWindow(window);
        try {
            new ProcessBuilder("xdotool", action, keysym(key)).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("xdotool failed", e);
        }
        long deadline = System.currentTimeMillis() + 2000;
        while (GLFW.glfwGetKey(window, key) != state && System.currentTimeMillis() < deadline) GLFW.glfwPollEvents();
    }

    /** The X keysym name of a GLFW key. */
    private static String keysym(int key) {
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z) return String.valueOf((char) (key + 32));
        if (key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) return String.valueOf((char) key);
        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F12) return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
        switch (key) {
            case GLFW.GLFW_KEY_SPACE: return "space";
            case GLFW.GLFW_KEY_ESCAPE: return "Escape";
            case GLFW.GLFW_KEY_ENTER: return "Return";
            case GLFW.GLFW_KEY_TAB: return "Tab";
            case GLFW.GLFW_KEY_BACKSPACE: return "BackSpace";
            case GLFW.GLFW_KEY_LEFT_SHIFT: return "Shift_L";
            case GLFW.GLFW_KEY_RIGHT_SHIFT: return "Shift_R";
            case GLFW.GLFW_KEY_LEFT_CONTROL: return "Control_L";
            case GLFW.GLFW_KEY_LEFT_ALT: return "Alt_L";
            default: throw new IllegalArgumentException("No keysym for GLFW key " + key);
        }
    }

    public static void type(String text) {
        for (char c : text.toCharArray()) class_310.method_1551().onChar(c, 0);
    }

    /** Moves the cursor to window coordinates and clicks the left button. */
    public static void clickAt(double x, double y) {
        class_310 mc = class_310.method_1551();
        mc.onCursorPos(x, y);
        mc.onMouseButton(0, GLFW.GLFW_PRESS, 0);
        mc.onMouseButton(0, GLFW.GLFW_RELEASE, 0);
    }

    /** Draws a frame and clicks the middle of the button it drew with that label. */
    public static void click(String label) {
        frame();
        String prefix = "button \"" + label + "\" at ";
        for (String line : FrameLog.lines()) {
            if (!line.startsWith(prefix)) continue;
            String[] parts = line.substring(prefix.length()).split("[ ,x]");
            class_310 mc = class_310.method_1551();
            double scale = mc.method_22683().method_4480() / (double) mc.method_22683().method_4486();
            clickAt((Integer.parseInt(parts[0]) + Integer.parseInt(parts[2]) / 2.0) * scale,
                    (Integer.parseInt(parts[1]) + Integer.parseInt(parts[3]) / 2.0) * scale);
            return;
        }
        throw new IllegalStateException("No button \"" + label + "\" on screen: " + FrameLog.lines());
    }
}
