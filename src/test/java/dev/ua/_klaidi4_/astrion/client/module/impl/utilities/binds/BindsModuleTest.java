/*
 * Tests macros end to end: editing them in the click GUI, saving them per profile and running them
 * on keys. The first test drives the GUI with GuiInput clicks, typed text and key presses, then
 * reads macros.json and reloads profiles. The second adds macros directly and counts commands in
 * the sent chat list over ticks, in Toggle and in Hold mode. Both share the BindsModule singleton,
 * so @AfterEach clears and saves the macros, restores Toggle mode and closes any open screen.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.binds;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class BindsModuleTest {

    static {
        // The static block runs when the class loads, so the host is booted before the binds field
        // reads BindsModule.instance.
        Host.boot();
    }

    private final BindsModule binds = BindsModule.instance;

    @AfterEach
    void clear() {
        binds.getMacros().clear();
        binds.save();
        binds.cycleMode.setValue("Toggle");
        if (class_310.method_1551().field_1755 != null) Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
    }

    /**
     * b[0] and b[1] are the text's left and top and b[3] its height, so the click lands 2 pixels
     * in from the left at the vertical middle.
     */
    private static void clickText(String text) {
        float[] b = box(text);
        click(b[0] + 2, b[1] + b[3] / 2, 0);
    }

    @Test
    void macrosAreEditedInTheirListSavedAndComeBackWithTheProfile() throws Exception {
        Host.joinWorld();
        RecordingRenderer.install();
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        clickText("Utilities");
        float[] card = box("Binds");
        // A button-1 click 5 pixels below the card's top opens the macro list that the following
        // clicks work in.
        click(card[0], card[1] + 5, 1);

        clickText("Add Macro");
        clickText("Command");
        Host.type("/home");
        clickText("Key: None");
        Host.pressKey(GLFW.GLFW_KEY_K);
        clickText("Repeat: Disabled");
        clickText("Every (ticks)");
        // One backspace and then typing x5 must end in a saved interval of 25, so the field drops
        // the x and keeps the 5.
        Host.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        Host.type("x5");
        // A second macro is added and removed right away; the reload below checks that only the
        // first one remains.
        clickText("Add Macro");
        clickText("Remove");
        assertTrue(RecordingRenderer.texts().contains("Key: K"));
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);

        String json = Files.readString(new File(ConfigManager.getProfileDir(), "macros.json").toPath());
        // Runtime fields such as toggled and currentTick must stay out of the saved file.
        assertFalse(json.contains("toggled") || json.contains("currentTick"), "runtime state is not saved: " + json);
        // Clearing the list before loading proves the macro comes back from the file, not from
        // memory.
        binds.getMacros().clear();
        ConfigManager.loadProfile("global");
        Macro m = binds.getMacros().get(0);
        assertEquals(1, binds.getMacros().size(), "the second macro was removed");
        // Command, key K, repeat on and interval 25 must all survive the save and load.
        assertEquals(List.of("/home", GLFW.GLFW_KEY_K, true, 25), List.of(m.getCommand(), m.getKeyCode(), m.isCyclic(), m.getIntervalTicks()));

        ConfigManager.loadProfile("other");
        // A profile without macros.json must leave the list empty rather than keep the last
        // profile's macros; global is loaded again for later tests.
        assertEquals(List.of(), binds.getMacros(), "a profile with no macros file has none of another's");
        ConfigManager.loadProfile("global");
    }

    @Test
    void keysSendCommandsOnceOrEveryIntervalInToggleAndHoldMode() {
        class_310 mc = Host.joinWorld();
        List<String> sent = mc.method_1562().sentChat;
        binds.addMacro(new Macro("/home", GLFW.GLFW_KEY_K, false, 20));
        // Key -1 means the macro has no key, and the last assertion checks it never sends.
        binds.addMacro(new Macro("/spawn", -1, false, 1));
        binds.addMacro(new Macro("/sell", GLFW.GLFW_KEY_J, true, 3));

        Host.keyDown(GLFW.GLFW_KEY_K);
        Host.ticks(2);
        Host.keyUp(GLFW.GLFW_KEY_K);
        // Without repeat, a macro sends once per press even when the key stays down over two
        // ticks.
        assertEquals(List.of("/home"), sent, "held over two ticks, a macro sends once");

        // Each pass presses J for one tick and waits 6; the first press toggles repeat on and the
        // second off, 7 active ticks. Sending every 3 ticks from the first gives ticks 1, 4 and 7,
        // 3 sends.
        for (int i = 0; i < 2; i++) {
            Host.keyDown(GLFW.GLFW_KEY_J);
            Host.tick();
            Host.keyUp(GLFW.GLFW_KEY_J);
            Host.ticks(6);
        }
        assertEquals(3, Collections.frequency(sent, "/sell"), "toggled on for 7 ticks, every 3 ticks from the first");

        RecordingRenderer.install();
        // An empty engine screen is opened so the frame draws the notes raised when /sell was
        // toggled on and off.
        AstrionEngine.getInstance().getPlatform().openScreen(new BaseScreen() {
            @Override protected void build() {}
        });
        RecordingRenderer.clear();
        Host.frame();
        assertTrue(RecordingRenderer.texts().containsAll(List.of("Enabled: /sell", "Disabled: /sell")), RecordingRenderer.texts().toString());
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);

        binds.cycleMode.setValue("Hold");
        Host.keyDown(GLFW.GLFW_KEY_J);
        Host.ticks(4);
        Host.keyUp(GLFW.GLFW_KEY_J);
        Host.ticks(6);
        // Held for 4 ticks, sends come at ticks 1 and 4, two more for a total of 5; the 6 ticks
        // after release add none.
        assertEquals(5, Collections.frequency(sent, "/sell"), "held for 4 ticks, every 3 ticks from the first");
        assertFalse(sent.contains("/spawn"), "a macro with no key never runs");
    }
}
