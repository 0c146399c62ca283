// Stand-in for Minecraft 1.16.5's class_304 (KeyBinding): a named key that counts its presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {

    static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private int keyCode;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int keyCode, String category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** isPressed */
    public boolean method_1434() { return pressed; }

    /** wasPressed: takes one press, if any is left. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** setPressed */
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    /** getTranslationKey */
    public String method_1431() { return translationKey; }

    public int getKeyCode() { return keyCode; }

    /** A key went down or up: every binding on that key follows it. */
    public static void onKey(int keyCode, boolean down) {
        for (class_304 binding : ALL) {
            if (binding.keyCode != keyCode) continue;
            if (down && !binding.pressed) binding.timesPressed++;
            binding.pressed = down;
        }
    }

    /** unpressAll: when a screen opens, every key is let go. */
    public static void method_1437() {
        // Only pressed is cleared; Minecraft's unpressAll also zeroes timesPressed, so presses
        // queued here survive a screen opening.
        for (class_304 binding : ALL) binding.pressed = false;
    }
}
