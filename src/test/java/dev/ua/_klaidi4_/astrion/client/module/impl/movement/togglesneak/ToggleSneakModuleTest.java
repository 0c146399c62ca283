/*
 * Binds the toggle sneak module to G and checks two things: one tap turns sneaking on and keeps it
 * on with no key held, and a second tap turns it off. The key binding and enabled state are
 * cleared after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class ToggleSneakModuleTest {

    @AfterEach
    void restore() {
        ToggleSneakModule.instance.setEnabled(false);
        ToggleSneakModule.instance.setKeyCode(-1);
    }

    /**
     * A tap: the key is held for exactly one tick, so the press is seen during that tick and
     * released before the next.
     */
    private static void press(int key) {
        Host.keyDown(key);
        Host.tick();
        Host.keyUp(key);
    }

    @Test
    void itsKeyTogglesSneakingWhichStaysOnWithoutHoldingIt() {
        class_310 mc = Host.joinWorld();
        ToggleSneakModule.instance.setKeyCode(GLFW.GLFW_KEY_G);
        press(GLFW.GLFW_KEY_G);
        // A few more ticks with no key held, so the assertions show the sneak state persists
        // rather than lasting only during the press.
        Host.ticks(3);
        assertTrue(mc.field_1724.field_3913.field_3903);
        assertTrue(mc.field_1724.method_5715(), "sneaking with no key held");

        press(GLFW.GLFW_KEY_G);
        Host.tick();
        assertFalse(mc.field_1724.method_5715());
    }
}
