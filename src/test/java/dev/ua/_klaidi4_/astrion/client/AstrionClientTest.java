/*
 * Checks the key binding and tick loop using a module that counts its enable, disable and tick
 * calls. The module is added to the engine's list inside a joined world and removed after each
 * test.
 */
package dev.ua._klaidi4_.astrion.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class AstrionClientTest {

    static class CountingModule extends Module {
        int enables, disables, ticks;

        CountingModule() {
            super("Counting", "desc.counting", Categories.UTILITIES, "\uf11e");
            setKeyCode(GLFW.GLFW_KEY_K);
        }

        @Override public void onEnable() { enables++; }
        @Override public void onDisable() { disables++; }
        @Override public void onTick() { ticks++; }
    }

    private final CountingModule module = new CountingModule();

    @AfterEach
    void removeModule() {
        // The engine's module list outlives the test, so the module is removed after every test.
        AstrionEngine.getInstance().getModules().remove(module);
    }

    @Test
    void moduleKeyTogglesItInTheWorldAndEnabledModulesTick() {
        Host.joinWorld();
        AstrionEngine.getInstance().getModules().add(module);

        Host.keyDown(GLFW.GLFW_KEY_K);
        Host.tick();
        Host.tick();
        Host.keyUp(GLFW.GLFW_KEY_K);
        // Trace: the first tick toggles the module on and also ticks it; the second tick only
        // ticks it, because the key is still down and toggles nothing.
        assertTrue(module.isEnabled(), "held across two ticks, the key toggles once");
        assertEquals(1, module.enables);
        assertEquals(2, module.ticks);

        Host.tick();
        Host.keyDown(GLFW.GLFW_KEY_K);
        Host.tick();
        Host.keyUp(GLFW.GLFW_KEY_K);
        // The tick that sees the press disables the module before it would tick, so the count
        // stays at 3 from here on.
        assertFalse(module.isEnabled());
        assertEquals(1, module.disables);
        Host.tick();
        assertEquals(3, module.ticks, "a disabled module does not tick");
    }
}
