// Stand-in for Minecraft 1.16.5's class_364 (Element): something on a screen that takes input.
package net.minecraft;

public interface class_364 {

    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    /** mouseReleased */
    default boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    /** charTyped */
    default boolean method_25400(char chr, int modifiers) { return false; }
}
