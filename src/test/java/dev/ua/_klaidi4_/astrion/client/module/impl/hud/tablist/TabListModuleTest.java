/*
 * Drives the tab list module in a joined world with two players, a header and a footer, then
 * asserts on the frame log with Tab held. It checks ping colours, name colours and player heads,
 * and that no bands are drawn for the hidden header and footer. It also checks that the themed
 * panel replaces the vanilla fill and whether the hotbar is still drawn. Settings are looked up by
 * key under the "name.tablist." prefix, are put back to their defaults before each test, and the
 * module is disabled after each.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_640;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class TabListModuleTest {

    /**
     * Sets the setting whose key is "name.tablist." plus key; get() throws if none matches, and
     * the unchecked cast means a value of the wrong type is not caught here.
     */
    @SuppressWarnings("unchecked")
    private static <T> void set(String key, T value) {
        ((Setting<T>) TabListModule.instance.getSettings().stream().filter(s -> s.getKey().equals("name.tablist." + key)).findFirst().get()).setValue(value);
    }

    /** Other tests change these settings through the click GUI. */
    @SuppressWarnings("unchecked")
    @BeforeEach
    void defaults() {
        Host.boot();
        // Every setting goes back to its own default value, so each test starts from the same
        // state.
        TabListModule.instance.getSettings().forEach(s -> ((Setting<Object>) s).setValue(s.getDefaultValue()));
    }

    @AfterEach
    void reset() {
        TabListModule.instance.setEnabled(false);
    }

    /** Draws two frames with Tab held: the custom panel uses the bounds of the frame before. */
    private static void frameWithTab() {
        Host.keyDown(GLFW.GLFW_KEY_TAB);
        Host.frame();
        // The second frame is the one the assertions read, since the first only supplies the
        // bounds the panel is sized from.
        Host.frame();
        Host.keyUp(GLFW.GLFW_KEY_TAB);
    }

    private static String line(String text) {
        List<String> lines = FrameLog.find("text \"" + text);
        // Exactly one matching text line is required, and the failure message lists the whole
        // frame log so a mismatch shows what was drawn.
        assertEquals(1, lines.size(), text + " in " + FrameLog.lines());
        return lines.get(0);
    }

    @Test
    void playerListIsRestyledAndTabHidesTheRestOfTheHud() {
        class_310 mc = Host.joinWorld();
        // Entries with pings 40 and 250; the first reuses the local player's UUID, so it is the
        // player's own name in the list.
        mc.method_1562().addPlayer(new class_640(new GameProfile(mc.field_1724.method_5667(), "Player"), 40, class_1934.field_9215));
        mc.method_1562().addPlayer(new class_640(new GameProfile(UUID.randomUUID(), "Alex"), 250, class_1934.field_9215));
        mc.field_1705.field_2015.method_1924(new class_2585("Header"));
        mc.field_1705.field_2015.method_1925(new class_2585("Footer"));
        TabListModule.instance.setEnabled(true);
        set("hide_header", true);
        set("hide_footer", true);
        set("hide_hud", true);
        set("name_color_mode", "Custom");
        set("separate_lines", 1.0);
        set("separate_footer_lines", 1.0);

        // Header, footer and HUD are hidden, names use the custom colour mode, and both separator
        // settings are 1.0, which the panel bounds checked below depend on.
        frameWithTab();
        // The two pings must come out in different colours, each fixed by its assertion.
        assertTrue(line("40 ms").endsWith("color=#FF55FF55"));
        assertTrue(line("250 ms").endsWith("color=#FFFFAA00"));
        assertTrue(line("Player ").endsWith("color=#FF7C5CFF"), "own name in the custom colour");
        assertTrue(line("Alex ").endsWith("color=#FFFFFFFF"), "others keep theirs");
        // A head is one 8x8 texture draw at uv (8,8), so two such lines mean one per player.
        assertEquals(2, FrameLog.find("8x8 uv=(8,8)").size(), "a head each");
        assertEquals(List.of(), FrameLog.find("Header"));
        assertEquals(List.of(), FrameLog.find("Footer"));
        assertEquals(List.of(), FrameLog.find("fill"), "no vanilla background");
        assertEquals(1, FrameLog.find("vertices mode=6").size(), "the themed panel");
        // These substring checks read the bounds of the single fan-mode draw and depend on the
        // log's two-decimal number format.
        assertTrue(FrameLog.find("vertices mode=6").get(0).contains(",9.00,0.00)-("), "no band for the hidden header: rows from y 10");
        assertTrue(FrameLog.find("vertices mode=6").get(0).contains(",28.00,0.00) "), "nor for the hidden footer: rows to y 27");
        assertEquals(List.of(), FrameLog.find("182x22"), "no hotbar");

        set("show_heads", false);
        set("hide_hud", false);
        // With heads off and the HUD shown again, no head textures appear and the 182x22 draw is
        // back exactly once.
        frameWithTab();
        assertEquals(List.of(), FrameLog.find("8x8 uv=(8,8)"));
        assertEquals(1, FrameLog.find("182x22").size());
    }
}
