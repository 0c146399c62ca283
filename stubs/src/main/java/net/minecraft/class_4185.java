// Stand-in for Minecraft 1.16.5's class_4185 (ButtonWidget): a button that runs its action.
package net.minecraft;

public class class_4185 extends class_339 {

    private final class_4241 onPress;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** onPress */
    public void method_25306() { onPress.onPress(this); }

    @Override
    public void method_25348(double mouseX, double mouseY) { method_25306(); }

    /** Stand-in for class_4185.class_4241 (ButtonWidget.PressAction). */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
