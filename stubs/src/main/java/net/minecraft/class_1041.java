// Stand-in for Minecraft 1.16.5's class_1041 (Window): a GLFW window with a GL context, and the
// GUI scale the game picks for its size.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

public final class class_1041 {

    private final long handle;
    private int framebufferWidth, framebufferHeight;
    private int windowWidth, windowHeight;
    private int scaleFactor;
    private Runnable onResize = () -> {};

    public class_1041(int width, int height, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (is there a display? try xvfb-run -a)");
        GLFW.glfwDefaultWindowHints();
        handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not create the window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwSwapInterval(0);
        readSizes();
        GLFW.glfwSetFramebufferSizeCallback(handle, (w, fw, fh) -> {
            readSizes();
            onResize.run();
        });
    }

    void setResizeListener(Runnable onResize) { this.onResize = onResize; }

    private void readSizes() {
        int[] w = new int[1], h = new int[1];
        GLFW.glfwGetFramebufferSize(handle, w, h);
        framebufferWidth = w[0];
        framebufferHeight = h[0];
        GLFW.glfwGetWindowSize(handle, w, h);
        windowWidth = w[0];
        windowHeight = h[0];
        // Auto GUI scale: the largest whole scale that keeps at least 320x240 GUI units.
        int scale = 1;
        while (framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) scale++;
        scaleFactor = scale;
    }

    /** getHandle */
    public long method_4490() { return handle; }

    /** getFramebufferWidth, getFramebufferHeight */
    public int method_4489() { return framebufferWidth; }
    public int method_4506() { return framebufferHeight; }

    /** getWidth, getHeight: the window in screen coordinates */
    public int method_4480() { return windowWidth; }
    public int method_4507() { return windowHeight; }

    /** getScaledWidth, getScaledHeight: GUI units */
    public int method_4486() { return (int) Math.ceil(framebufferWidth / (double) scaleFactor); }
    public int method_4502() { return (int) Math.ceil(framebufferHeight / (double) scaleFactor); }

    /** getScaleFactor */
    public double method_4495() { return scaleFactor; }

    /** Resizes the window; the size callback follows once events are polled. */
    public void setSize(int width, int height) {
        GLFW.glfwSetWindowSize(handle, width, height);
        GLFW.glfwPollEvents();
        readSizes();
        onResize.run();
    }

    /** swapBuffers, then polls input. */
    public void method_15998() {
        GLFW.glfwSwapBuffers(handle);
        GLFW.glfwPollEvents();
    }

    public boolean shouldClose() { return GLFW.glfwWindowShouldClose(handle); }
}
