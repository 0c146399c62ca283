/*
 * Gives the mod one place for raw GL, GLFW and native file dialog calls. initContext must first
 * run on the thread that owns the window's GL context. The GL wrappers then act on whatever
 * context is current, and isContextInitialized lets callers check for one before touching GL.
 */
package dev.ua._klaidi4_.astrion.engine.api;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Thin static pass-throughs to the GL, GLFW and tinyfd calls the mod makes, on the game's
 * GL context.
 */
public final class RenderAPI {

    /**
     * Set only by initContext and never cleared; it does not record which thread or context was
     * used.
     */
    private static boolean contextInitialized;

    private RenderAPI() {}

    /** Called once the window's GL context is current: makes sure GL capabilities exist for this thread. */
    public static void initContext() {
        // GL.getCapabilities throws IllegalStateException when no capabilities are set for this
        // thread, so new ones are created only then; when the game already made them, they are
        // reused.
        try {
            GL.getCapabilities();
        } catch (IllegalStateException e) {
            GL.createCapabilities();
        }
        contextInitialized = true;
    }

    /** True after initContext while a GL context is current. */
    public static boolean isContextInitialized() {
        // Also asks GLFW for a current context, so the result is false on a thread without one,
        // even after initContext.
        return contextInitialized && GLFW.glfwGetCurrentContext() != 0;
    }

    public static void clear(int mask) { GL11.glClear(mask); }

    public static void bindVertexArray(int vao) { GL30.glBindVertexArray(vao); }

    public static void bindBuffer(int target, int buffer) { GL15.glBindBuffer(target, buffer); }

    public static void useProgram(int program) { GL20.glUseProgram(program); }

    public static void enable(int cap) { GL11.glEnable(cap); }

    public static void disable(int cap) { GL11.glDisable(cap); }

    public static void hint(int target, int mode) { GL11.glHint(target, mode); }

    public static void disableVertexAttribArray(int index) { GL20.glDisableVertexAttribArray(index); }

    /** Whether the keyboard key is held in the window. */
    public static boolean isKeyDown(long windowHandle, int keyCode) {
        return GLFW.glfwGetKey(windowHandle, keyCode) == GLFW.GLFW_PRESS;
    }

    /** Asks for one PNG or JPEG file; returns its path, or null when cancelled. */
    public static String openImageFileDialog(String title, String defaultPath) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // The three filter patterns live on the native stack and are freed when the try block
            // exits; flip readies the buffer for reading.
            PointerBuffer filters = stack.mallocPointer(3);
            filters.put(stack.UTF8("*.png")).put(stack.UTF8("*.jpg")).put(stack.UTF8("*.jpeg")).flip();
            return TinyFileDialogs.tinyfd_openFileDialog(title, defaultPath, filters, "Images", false);
        }
    }
}
