// Stand-in for Minecraft 1.16.5's class_437 (Screen): holds its buttons and other elements and
// hands input to them; keys and typed characters go to the element last clicked.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 extends class_332 implements class_364 {

    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width, height */
    public int field_22789, field_22790;
    /** buttons */
    protected final List<class_339> field_22791 = new ArrayList<>();
    /** children */
    protected final List<class_364> field_22786 = new ArrayList<>();
    /** focused */
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() { return field_22785; }

    /** init(client, width, height): called when the screen opens and when the window resizes. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        field_22791.clear();
        field_22786.clear();
        focused = null;
        method_25426();
    }

    /** init: screens add their buttons here. */
    protected void method_25426() {}

    /** addButton */
    protected <T extends class_339> T method_25411(T button) {
        field_22791.add(button);
        field_22786.add(button);
        return button;
    }

    /** render */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 button : field_22791) button.method_25394(matrices, mouseX, mouseY, delta);
    }

    /** tick */
    public void method_25393() {}

    /** renderTooltip (an item): its name in a box beside the cursor */
    public void method_25409(class_4587 matrices, class_1799 stack, int x, int y) {
        class_2561 name = stack.method_7964();
        class_327 font = field_22787.field_1772;
        // Only the item's name is boxed; the game's tooltip lists all of the item's tooltip lines.
        method_25294(matrices, x + 9, y - 15, x + 15 + font.method_27525(name), y - 1, 0xF0100010);
        font.method_30881(matrices, name, x + 12, y - 12, -1);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(field_22786)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Every child gets the release here, while the game offers it only to the element under
        // the cursor.
        for (class_364 child : new ArrayList<>(field_22786)) {
            if (child.method_25406(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }

    /** keyPressed: Escape closes the screen where the screen allows it. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        // Tab does not move focus between elements here, as it does in the game's screen.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** charTyped */
    @Override
    public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); }

    /** onClose */
    public void method_25419() { field_22787.method_1507(null); }

    /** removed: the screen is being replaced. */
    public void method_25432() {}

    /** isPauseScreen */
    public boolean method_25421() { return true; }

    /** shouldCloseOnEsc */
    public boolean method_25422() { return true; }
}
