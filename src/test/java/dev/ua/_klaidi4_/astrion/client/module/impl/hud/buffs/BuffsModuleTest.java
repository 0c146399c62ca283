/*
 * Checks the buffs HUD module in three places: its colour editor in the click GUI, its two draw
 * styles in game, and its dummy effects in the HUD editor. Tests drive the GUI with GuiInput's box
 * and click on recorded text, and read drawn strings and panels back from FrameLog. The field is
 * set inside each test and the AfterEach step puts the style, infinite and colour settings back to
 * their defaults.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import static org.junit.jupiter.api.Assertions.*;

import static dev.ua._klaidi4_.astrion.GuiInput.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class BuffsModuleTest {

    /**
     * Assigned inside each test from BuffsModule.instance rather than at construction.
     */
    private BuffsModule module;

    @AfterEach
    void reset() {
        module.setEnabled(false);
        module.settings.style.setValue("Custom");
        module.settings.showInfinite.setValue(true);
        module.settings.nameColorMode.setValue("Vanilla");
    }

    @Test
    void individualModeEditsTheSelectedEffectsColour() {
        Host.joinWorld();
        RecordingRenderer.install();
        module = BuffsModule.instance;
        // The grid and editor checked below appear only in the Individual colour mode.
        module.settings.nameColorMode.setValue("Individual");
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        float[] b = box("Buffs");
        // Button 1 on the module's row opens its settings; the left click in the middle of the
        // Colors box then opens the colour grid.
        click(b[0], b[1] + 5, 1);
        b = box("Colors");
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
        // Below the grid, the colour editor of the preselected (first) effect, under its name.
        box("Select an effect to color");
        // The preselected effect's name must be drawn under the editor; box throws if it is
        // missing.
        assertDoesNotThrow(() -> box("Speed"));
        // Escape closes the click GUI so later frames are not drawn under it.
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
    }

    private static boolean drawn(String text) {
        return !FrameLog.find("text \"" + text + "\"").isEmpty();
    }

    @Test
    void effectsShowWithNameAndTimeInBothStylesAndDummiesInTheEditor() {
        class_310 mc = Host.joinWorld();
        module = BuffsModule.instance;
        module.setEnabled(true);
        // 1850 ticks at amplifier 1 reads as Speed 2 with 1850 / 20 = 92.5 seconds left, shown as
        // 1:32.
        mc.field_1724.method_6092(new class_1293(class_1294.field_5904, 1850, 1));
        // The fourth argument marks this effect as the one drawn with **:** in place of a time and
        // dropped once showInfinite is off.
        mc.field_1724.method_6092(new class_1293(class_1294.field_5898, 100, 0, true));
        Host.frame();
        assertTrue(drawn("Speed 2") && drawn("1:32") && drawn("Absorption") && drawn("**:**"));
        // The Custom style draws exactly one triangle-fan panel.
        assertEquals(1, FrameLog.find("vertices mode=6").size(), "the custom panel");
        assertTrue(FrameLog.find("uv=(141,166)").isEmpty(), "the game's own effect icons give way");

        module.settings.style.setValue("Vanilla");
        module.settings.showInfinite.setValue(false);
        Host.frame();
        assertTrue(drawn("Speed 2") && drawn("1:32"));
        assertFalse(drawn("Absorption"), "infinite effects are left out");
        assertTrue(FrameLog.find("vertices mode=6").isEmpty(), "no panel");

        // The editor shows dummy effects in place of the player's own, so Speed appears without
        // the player's amplifier.
        AstrionEngine.getInstance().getPlatform().openScreen(new HudEditorScreen());
        Host.frame();
        assertTrue(drawn("Speed") && drawn("Strength 2") && drawn("Regeneration"));
        assertFalse(drawn("Speed 2"), "the player's own effects wait till the editor closes");
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
    }
}
