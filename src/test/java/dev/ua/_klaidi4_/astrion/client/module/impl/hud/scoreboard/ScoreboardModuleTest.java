/*
 * Checks that the scoreboard module draws the sidebar in its own style in place of the game's,
 * shows a dummy board in the HUD editor, and draws nothing while the tab list hides the HUD. The
 * test builds an objective with two scores, renders frames and reads text rows and panels from
 * FrameLog.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.List;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2585;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class ScoreboardModuleTest {

    @AfterEach
    void reset() {
        ScoreboardModule.instance.setEnabled(false);
        // The tab list module is also enabled by the test, so it is switched off too.
        TabListModule.instance.setEnabled(false);
    }

    private static float y(String text) {
        String line = FrameLog.find("text \"" + text + "\"").get(0);
        // Looks for the comma after " at (" so a comma inside the text cannot be taken for the
        // position.
        return Float.parseFloat(line.substring(line.indexOf(',', line.indexOf(" at (")) + 1, line.indexOf(')')));
    }

    @SuppressWarnings("unchecked")
    @Test
    void sidebarShowsInTheModuleStyleAndHidesWhileTabHidesTheHud() {
        class_310 mc = Host.joinWorld();
        ScoreboardModule module = ScoreboardModule.instance;
        class_269 scoreboard = mc.field_1687.method_8428();
        class_266 kills = scoreboard.method_1168("kills", new class_2585("Kills"));
        scoreboard.method_1180("Alice", kills).method_1128(7);
        scoreboard.method_1180("Bob", kills).method_1128(3);
        // Slot 1 is the display slot the module's sidebar shows, as the checks below bear out.
        scoreboard.method_1158(1, kills);
        module.setEnabled(true);

        Host.frame();
        // The title comes first, then scores from highest to lowest: Alice's 7 above Bob's 3.
        assertTrue(y("Kills") < y("Alice") && y("Alice") < y("Bob"), "title, then the highest score first");
        // The score is drawn on the same row as its name.
        assertEquals(y("Alice"), y("§c7"));
        // No line may use the background colour of method_19345(0.3F), so the game's own sidebar
        // is not drawn.
        assertEquals(List.of(), FrameLog.find("color=" + FrameLog.color(mc.field_1690.method_19345(0.3F))), "no vanilla sidebar");
        assertEquals(1, FrameLog.find("vertices mode=6").size(), "the rounded panel, a triangle fan");
        assertTrue(module.getBounds()[2] > 0);

        AstrionEngine.getInstance().getPlatform().openScreen(new HudEditorScreen());
        Host.frame();
        // Escape is pressed after the frame has been logged, so the assertions below still read
        // the editor's frame.
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(1, FrameLog.find("text \"§6Astrion §fNetwork\"").size(), "the dummy board in the editor");
        // The real scores are not drawn while the editor shows its dummy board.
        assertEquals(List.of(), FrameLog.find("Alice"));

        TabListModule.instance.setEnabled(true);
        ((Setting<Boolean>) TabListModule.instance.getSettings().stream()
                .filter(s -> s.getKey().equals("name.tablist.hide_hud")).findFirst().get()).setValue(true);
        // Tab is held for one frame only, which is enough for the hide_hud setting to take effect.
        Host.keyDown(GLFW.GLFW_KEY_TAB);
        Host.frame();
        Host.keyUp(GLFW.GLFW_KEY_TAB);
        assertEquals(List.of(), FrameLog.find("Alice"));
    }
}
