/*
 * Checks the health indicator over another player and over a mob by reading the frame log and, in
 * places, the recording renderer's calls. Each test places the entity 5 blocks ahead with set
 * health and enables the module. It then changes the style, health type, absorption and
 * vanilla-name settings one at a time, drawing a frame after each. The assertions check which
 * texts and heart icons appear and whether the vanilla name tag keeps its own colour or is hidden.
 * Heart icons are counted by vertex count, four per icon, and settings are reset after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class HealthIndicatorModuleTest {

    @AfterEach
    void off() {
        reset(HealthIndicatorModule.instance);
    }

    private static boolean drawn(String text) {
        // True when any line of the current frame log contains the text.
        return !FrameLog.find(text).isEmpty();
    }

    @Test
    void healthShowsOverPlayersInEachStyle() {
        class_310 mc = Host.joinWorld();
        HealthIndicatorModule module = HealthIndicatorModule.instance;
        // Another player 5 blocks ahead, at 15 health with 4 absorption.
        class_742 alex = new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), "Alex"));
        alex.method_5814(0.5, 64.0, 5.5);
        alex.method_5773();
        // Health 15 and absorption 4 are the inputs to the heart counts and to the "19 HP" text
        // below.
        alex.method_6033(15);
        alex.method_6073(4);
        mc.field_1687.addEntity(alex);
        // vanillaTag matches the name text line and heartIcons the 88-vertex draw, 22 icons of 4
        // vertices.
        String vanillaTag = "text \"Alex\" at", heartIcons = "count=88 ";
        Host.frame();
        // Before enabling, the name line ends with the colour the later assertions treat as the
        // vanilla tag's.
        assertTrue(FrameLog.find(vanillaTag).get(0).endsWith("color=#20FFFFFF"));

        module.setEnabled(true);
        Host.frame();
        // The panel: name, ping and hearts; 12 containers (10 + 2 absorption after them), 7.5
        // hearts of health and 2 of absorption make 22 icons of 4 vertices.
        assertEquals(List.of(), FrameLog.find("color=#20FFFFFF"), "the vanilla tag is hidden");
        assertTrue(FrameLog.find(vanillaTag).get(0).endsWith("color=#FFFFFFFF"));
        assertTrue(drawn("text \"0 ms\"") && drawn(heartIcons));

        set(module, "name.healthindicator.health_type", "HP");
        set(module, "name.healthindicator.hide_vanilla_names", false);
        Host.frame();
        // In HP mode the value is health plus absorption, 15 + 4 = 19, no heart icons are drawn,
        // and with hide_vanilla_names off the vanilla tag is back.
        assertTrue(drawn("text \"19 HP\"") && !drawn(heartIcons) && drawn("color=#20FFFFFF"));

        // Classic: hearts alone, absorption over the first health hearts (10 + 8 + 2 icons).
        set(module, "name.healthindicator.style", "Classic");
        set(module, "name.healthindicator.absorption_mode", "Overlap");
        Host.frame();
        // 80 vertices are 20 icons, the 10 + 8 + 2 of the overlapping mode, and Classic shows no
        // ping text.
        assertTrue(drawn("count=80 ") && !drawn("text \"0 ms\""));

        set(module, "name.healthindicator.style", "HUD");
        set(module, "name.healthindicator.health_type", "Hearts");
        Host.frame();
        // The HUD style no longer makes the Classic 80-vertex draw.
        assertFalse(drawn("count=80 "));
        RecordingRenderer.install();
        RecordingRenderer.clear();
        // The recorder is cleared right before this frame, so texts() and calls() hold only its
        // output.
        Host.frame();
        // The icon font has no space glyph: the heart alone, then a space of the value's font.
        assertEquals(List.of("Alex  ", "\uf004", "9.5"), RecordingRenderer.texts().subList(0, 3));
        // The second and third drawTextAligned calls are the heart and the value "9.5", which is
        // 19 health points halved into hearts; argument 1 is compared as x and argument 5 is the
        // font size.
        Object[] heart = RecordingRenderer.calls("drawTextAligned").get(1).args(), value = RecordingRenderer.calls("drawTextAligned").get(2).args();
        Renderer r = AstrionEngine.getInstance().getRenderer();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float size = (float) heart[5];
        // The value's x must be the heart's x plus the heart glyph's width in the icon font and
        // one space's width in the medium font, within 0.001.
        assertEquals((float) heart[1] + r.getTextWidth("\uf004", size, theme.fontIcons) + r.getTextWidth(" ", size, theme.fontMedium), (float) value[1], 1e-3);
        // Above the middle of the screen, where Alex stands.
        float x = (float) RecordingRenderer.calls("drawRoundedRect").get(0).args()[0];
        float w = (float) RecordingRenderer.calls("drawRoundedRect").get(0).args()[2];
        // Window width over the platform scale factor is the logical width; the panel's centre, x
        // plus half its width, must be within 1 of half that width truncated to an int.
        float logicalWidth = mc.method_22683().method_4489() / AstrionEngine.getInstance().getPlatform().getScaleFactor();
        assertEquals((int) logicalWidth / 2f, x + w / 2, 1);
    }

    @Test
    void healthShowsOverMobsOnlyWhenSet() {
        class_310 mc = Host.joinWorld();
        HealthIndicatorModule module = HealthIndicatorModule.instance;
        // A mob 5 blocks ahead at 15 health: 10 containers and 7.5 hearts make 18 icons.
        class_1309 mob = new class_1309(mc.field_1687);
        mob.method_5814(0.5, 64.0, 5.5);
        mob.method_6033(15);
        mc.field_1687.addEntity(mob);
        // name matches the mob's name text line, and 72 vertices are its 18 heart icons.
        String name = "text \"" + mob.method_5477().getString() + "\" at", hearts = "count=72 ";
        module.setEnabled(true);
        Host.frame();
        // Show on Mobs off: no indicator, and the vanilla tag stays.
        assertTrue(FrameLog.find(name).get(0).endsWith("color=#20FFFFFF") && FrameLog.find(name).size() == 1 && !drawn(hearts));

        set(module, "name.healthindicator.show_on_mobs", true);
        Host.frame();
        assertEquals(List.of(), FrameLog.find("color=#20FFFFFF"), "the vanilla tag is hidden");
        assertTrue(FrameLog.find(name).get(0).endsWith("color=#FFFFFFFF") && drawn(hearts));

        set(module, "name.healthindicator.style", "Classic");
        Host.frame();
        // Classic style draws the mob's hearts without drawing its name text at all.
        assertTrue(!drawn(name) && drawn(hearts));
    }
}
