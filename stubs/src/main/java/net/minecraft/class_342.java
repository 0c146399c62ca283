// Stand-in for Minecraft 1.16.5's class_342 (TextFieldWidget): a one-line text box. A click on it
// focuses it and a click elsewhere unfocuses it; while focused it takes typed characters, and
// Backspace deletes the last one.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

import standin.FrameLog;

public class class_342 extends class_339 {

    private String text = "";
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setText */
    public void method_1852(String text) { this.text = text; }

    /** getText */
    public String method_1882() { return text; }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        FrameLog.add(String.format("text field \"%s\" at %d,%d %dx%d text=\"%s\"%s", method_25369().getString(),
                field_22760, field_22761, field_22758, field_22759, text, focused ? " focused" : ""));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        focused = method_25405(mouseX, mouseY);
        return focused;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused) return false;
        // Appends at the end with no character filter or length cap, while the game inserts at the
        // cursor, drops invalid characters and holds 32 characters by default.
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) return false;
        text = text.substring(0, text.length() - 1);
        return true;
    }
}
