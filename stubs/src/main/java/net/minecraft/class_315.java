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
    /** chatLineSpacing */
    public double field_23932 = 0.0;
    /** The chat's scale, width and (unfocused) height options. */
    public double chatScale = 1.0, chatWidth = 1.0, chatHeight = 0.44366195797920227;
    /** textBackgroundOpacity, backgroundForChatOnly */
    public double field_18726 = 0.5;
    public boolean field_18725 = true;
    private class_5498 perspective = class_5498.field_26664;

    /**
     * Only these bindings exist; Minecraft's GameOptions also has chat, command, swap-hands,
     * pick-item, hotbar-slot and other bindings.
     */
    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final class_304 field_1867 = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    public final class_304 field_1907 = new class_304("key.playerlist", GLFW.GLFW_KEY_TAB, "key.categories.multiplayer");
    /** keyInventory, keyTogglePerspective */
    public final class_304 field_1822 = new class_304("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final class_304 field_1824 = new class_304("key.togglePerspective", GLFW.GLFW_KEY_F5, "key.categories.misc");
    /** keyDrop */
    public final class_304 field_1869 = new class_304("key.drop", GLFW.GLFW_KEY_Q, "key.categories.inventory");
    /** keyAttack, keyUse: mouse buttons, whose codes (0-7) are below every GLFW key code */
    public final class_304 field_1886 = new class_304("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");

    /** getPerspective, setPerspective */
    public class_5498 method_31044() { return perspective; }
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }

    /** getTextBackgroundColor: the chat background's alpha as ARGB */
    public int method_19345(float fallbackOpacity) {
        return (int) ((field_18725 ? fallbackOpacity : field_18726) * 255.0) << 24;
    }
}
