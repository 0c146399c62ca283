// Stand-in for Minecraft 1.16.5's class_315 (GameOptions): the options and key bindings the host
// and the mod read, with the game's defaults.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {

    /** hudHidden (F1) */
    public boolean field_1842;
    /** gamma */
    public double field_1840 = 0.0;
    /** fov */
    public double field_1826 = 70.0;
    /** viewDistance */
    public int field_1870 = 12;

    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final class_304 field_1867 = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    public final class_304 field_1907 = new class_304("key.playerlist", GLFW.GLFW_KEY_TAB, "key.categories.multiplayer");
}
