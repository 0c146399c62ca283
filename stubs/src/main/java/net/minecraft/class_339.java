// Stand-in for Minecraft 1.16.5's class_339 (AbstractButtonWidget): a clickable box with a label.
package net.minecraft;

import standin.FrameLog;

public abstract class class_339 extends class_332 implements class_364 {

    /** x, y, width, height */
    public int field_22760, field_22761;
    protected int field_22758, field_22759;
    /** visible, active */
    public boolean field_22764 = true, field_22763 = true;
    private final class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getMessage */
    public class_2561 method_25369() { return message; }

    /** getWidth */
    public int method_25368() { return field_22758; }

    /** render */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        FrameLog.add(String.format("button \"%s\" at %d,%d %dx%d", message.getString(), field_22760, field_22761, field_22758, field_22759));
    }

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        // This stub plays no sound, while the game plays the button-click sound before calling
        // onClick.
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {}
}
