/*
 * Checks the buff warning module: an effect picked in its click GUI grid gets a 24-wide warning
 * icon once its time left drops under the warning time, and the header fits its panel at scales 1
 * and 2. Effects are given to the player with tick counts, and Host.ticks moves time forward
 * between frames. Each test puts its settings back by hand at the end.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.GlState;
import standin.Host;

class BuffWarningModuleTest {

    /** The warning's icons are 24 wide; the game's own effect icons 18. */
    private static List<String> warning(String effect) {
        // Filters on the 24x24 size so the game's own 18-wide effect icons with the same sprite
        // name are not counted.
        return FrameLog.find("sprite minecraft:" + effect).stream().filter(l -> l.endsWith(" 24x24")).toList();
    }

    @Test
    void anEffectChosenInTheGridWarnsWhenItRunsOut() {
        class_310 mc = Host.joinWorld();
        RecordingRenderer.install();
        BuffWarningModule module = (BuffWarningModule) AstrionEngine.getInstance().getModules().stream()
                .filter(m -> m instanceof BuffWarningModule).findFirst().orElseThrow();
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        float[] b = box("BuffWarning");
        // Button 1 on the module's row opens its settings, then the left click in the middle of
        // the Effects box opens the grid.
        click(b[0], b[1] + 5, 1);
        b = box("Effects");
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
        // Speed is the first icon of the grid; the mouse rests on it for a frame before the click.
        box("Select effects to warn about");
        // The grid icons are the rounded rects 32 wide, and the first one found is Speed.
        Object[] icon = RecordingRenderer.calls("drawRoundedRect").stream().filter(c -> (float) c.args()[2] == 32f).findFirst().orElseThrow().args();
        // The hover frame comes before the click, since the click is only taken on an icon the
        // mouse already rests on.
        moveTo((float) icon[0] + 16, (float) icon[1] + 16);
        Host.frame();
        click((float) icon[0] + 16, (float) icon[1] + 16, 0);
        assertTrue(module.settings.selectedEffects.get(class_1294.field_5904).getValue());
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // Enabled after the GUI is closed so the warning draws in game frames.
        module.setEnabled(true);

        // 300 ticks is 15 s, above the 10 s warning time, so the first frame draws no warning.
        mc.field_1724.method_6092(new class_1293(class_1294.field_5904, 300, 0));
        mc.field_1724.method_6092(new class_1293(class_1294.field_5910, 100, 0));
        RecordingRenderer.clear();
        Host.frame();
        assertTrue(warning("speed").isEmpty(), "15 s left is above the 10 s warning time");

        // 120 ticks later 180 ticks remain, 9 s, which is under the warning time and is drawn as
        // the 9s label.
        Host.ticks(120);
        RecordingRenderer.clear();
        Host.frame();
        assertTrue(RecordingRenderer.texts().contains("9s"));
        assertEquals(1, warning("speed").size(), "the icon, drawn on the items event");
        assertTrue(warning("strength").isEmpty(), "not chosen");
        // 84 more ticks leave 96, while the icon blinks; the tint it sets must be back to opaque
        // white after the frame.
        Host.ticks(84);
        Host.frame();
        assertArrayEquals(new float[] {1, 1, 1, 1}, GlState.color, "the blink tint of the last icon is reset");
        module.setEnabled(false);
        // Deselects Speed so the next test chooses its effects from a clean state.
        module.settings.selectedEffects.get(class_1294.field_5904).setValue(false);
    }

    @Test
    void theHeaderGetsRoomInThePanelAtEveryScale() {
        class_310 mc = Host.joinWorld();
        RecordingRenderer.install();
        BuffWarningModule module = (BuffWarningModule) AstrionEngine.getInstance().getModules().stream()
                .filter(m -> m instanceof BuffWarningModule).findFirst().orElseThrow();
        module.settings.selectedEffects.get(class_1294.field_5904).setValue(true);
        module.showHeader.setValue(true);
        module.setEnabled(true);
        // 180 ticks is 9 s, so the warning and its 9s label are drawn at once.
        mc.field_1724.method_6092(new class_1293(class_1294.field_5904, 180, 0));
        for (double s : new double[] {1, 2}) {
            module.scale.setValue(s);
            float[] title = box("BuffWarning"), label = box("9s");
            // The panel is the rounded rect whose top matches the title's top.
            float[] panel = RecordingRenderer.calls("drawRoundedRect").stream().filter(c -> (float) c.args()[1] == title[1])
                    .map(c -> new float[] {(float) c.args()[0], (float) c.args()[1], (float) c.args()[2], (float) c.args()[3]}).findFirst().orElseThrow();
            // The title is measured with the bold theme font at 12 times the scale, the size the
            // header is drawn at.
            float titleWidth = AstrionEngine.getInstance().getRenderer().getTextWidth("BuffWarning", 12f * (float) s, AstrionEngine.getInstance().getTheme().fontBold);
            assertTrue(title[0] + titleWidth <= panel[0] + panel[2], "the title fits at scale " + s);
            // The label must start below the title's bottom and end inside the panel's bottom.
            assertTrue(label[1] >= title[1] + title[3] && label[1] + label[3] <= panel[1] + panel[3], "the label sits below the header, inside, at scale " + s);
        }
        module.setEnabled(false);
        module.showHeader.setValue(false);
        module.scale.setValue(1.0);
        module.settings.selectedEffects.get(class_1294.field_5904).setValue(false);
    }
}
