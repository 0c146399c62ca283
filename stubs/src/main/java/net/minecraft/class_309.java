// Stand-in for Minecraft 1.16.5's class_309 (Keyboard): the clipboard, through GLFW.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {

    private final class_310 client;

    public class_309(class_310 client) { this.client = client; }

    /** getClipboard */
    public String method_1460() {
        String text = GLFW.glfwGetClipboardString(client.method_22683().method_4490());
        return text != null ? text : "";
    }

    /** setClipboard */
    public void method_1455(String text) { GLFW.glfwSetClipboardString(client.method_22683().method_4490(), text); }
}
