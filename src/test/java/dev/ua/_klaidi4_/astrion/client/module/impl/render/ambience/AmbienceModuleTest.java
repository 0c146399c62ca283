/*
 * Checks the ambience, fullbright and weather control modules through their effects on one
 * rendered frame. Those effects are the clear colour, fog range and colour in GlState, a lightmap
 * pixel, and the sky, rain and cloud draws in FrameLog. Each test first records the game's own
 * values with the modules off, then enables a module and compares. Where the test disables the
 * module again, it expects the game's values back. All three modules are singletons, so @AfterEach
 * resets their settings and the two option fields the tests change.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.ambience;

import static dev.ua._klaidi4_.astrion.ModuleSettings.set;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.ModuleSettings;
import dev.ua._klaidi4_.astrion.client.module.impl.render.fullbright.FullbrightModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.weather.WeatherControlModule;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.GlState;
import standin.Host;

class AmbienceModuleTest {

    /**
     * Substrings used with FrameLog.find to pick out one cloud draw and one rain draw; the
     * trailing space keeps count=4 from also matching count=48 and up.
     */
    private static final String CLOUDS = "format=POSITION_COLOR_TEXTURE count=4 ", RAIN = "count=484 ";

    /**
     * Every test instance joins a world when it is built; overworld keeps that first world so the
     * dimension test can switch back after replacing mc.field_1687.
     */
    private final class_310 mc = Host.joinWorld();
    private final class_638 overworld = mc.field_1687;

    @AfterEach
    void restore() {
        ModuleSettings.reset(AmbienceModule.instance);
        ModuleSettings.reset(FullbrightModule.instance);
        ModuleSettings.reset(WeatherControlModule.instance);
        // The option fields set by the tests are not covered by the module resets, so they are put
        // back by hand.
        mc.field_1690.field_1842 = false;
        mc.field_1690.field_1840 = 0.0;
    }

    /**
     * Reads the lightmap pixel at (block, sky) and keeps its low byte, one 0..255 channel, so
     * brightness can be compared between frames.
     */
    private int lightmap(int block, int sky) {
        return mc.field_1773.method_22974().getImage().method_4315(block, sky) & 0xFF;
    }

    @Test
    void fogSkyLightRainAndCloudsFollowTheSettings() {
        // This first frame gives the baseline fog end, light value and single cloud draw, all
        // measured with method_8519(1.0F) and field_1842 set as in the checks below.
        overworld.method_8519(1.0F);
        mc.field_1690.field_1842 = true;
        Host.frame();
        float vanillaFogEnd = GlState.fogEnd;
        int vanillaLight = lightmap(5, 0);
        assertEquals(1, FrameLog.find(CLOUDS).size());

        AmbienceModule module = AmbienceModule.instance;
        module.setEnabled(true);
        set(module, "name.ambience.fog_color", 0xFF00FF00);
        set(module, "name.ambience.fog_end", 0.5);
        set(module, "name.ambience.fog_start", 0.25);
        set(module, "name.ambience.custom_sky", true);
        set(module, "name.ambience.sky_color", 0xFF0000FF);
        set(module, "name.ambience.custom_light", true);
        set(module, "name.ambience.light_strength", 2.0);
        set(module, "name.ambience.custom_rain", true);
        set(module, "name.ambience.rain_color", 0xFFFF0000);
        set(module, "name.ambience.show_clouds", false);
        Host.frame();
        assertArrayEquals(new float[] {0, 1, 0, 0}, GlState.clearColor, "fog colour");
        // Fog end is scaled from the game's value: a baseline end of 100 would become 50, and fog
        // start is then a quarter of that new end, 12.5, not a quarter of 100.
        assertEquals(vanillaFogEnd * 0.5F, GlState.fogEnd);
        assertEquals(GlState.fogEnd * 0.25F, GlState.fogStart);
        assertEquals(1, FrameLog.find("color=#FF0000FF").size(), "the sky: " + FrameLog.lines());
        // Light strength 2.0 doubles the sampled channel, clamped at 255: a baseline of 140 reads
        // 255, not 280.
        assertEquals(Math.min(255, vanillaLight * 2), lightmap(5, 0));
        assertArrayEquals(new float[] {1, 0, 0, 1}, GlState.color, "the rain's colour");
        assertEquals(1, FrameLog.find(RAIN).size());
        assertTrue(FrameLog.find(CLOUDS).isEmpty(), "clouds hidden");

        // At night the game's own sky is black, so the sky and fog dim by the full 80 %.
        set(module, "name.ambience.dim_at_night", true);
        set(module, "name.ambience.night_dim", 0.8);
        overworld.setTimeOfDay(18000);
        Host.frame();
        // 0x33 is 51, 20 % of 255, so the blue sky keeps 0.2 of its brightness after the 0.8 dim,
        // and the green fog component also reads 0.2.
        assertEquals(1, FrameLog.find("color=#FF000033").size(), "the dimmed sky: " + FrameLog.lines());
        assertEquals(0.2F, GlState.clearColor[1]);

        module.setEnabled(false);
        Host.frame();
        // Turning the module off, with no reset, must restore the baseline fog, light and clouds,
        // so the module only acts while it is enabled.
        assertEquals(vanillaFogEnd, GlState.fogEnd);
        assertEquals(vanillaLight, lightmap(5, 0));
        assertEquals(1, FrameLog.find(CLOUDS).size(), "clouds are back while the module is off");
    }

    @Test
    void netherAndEndTakeTheirOwnColour() {
        AmbienceModule module = AmbienceModule.instance;
        module.setEnabled(true);
        set(module, "name.ambience.override_nether", true);
        set(module, "name.ambience.nether_color", 0xFFFF0000);
        set(module, "name.ambience.override_end", true);
        set(module, "name.ambience.end_color", 0xFF00FFFF);
        set(module, "name.ambience.custom_fog", false);

        // Each dimension gets its own world built from a registry key; with custom_fog off, the
        // clear colour still becomes the override colour with alpha 0.
        mc.field_1687 = new class_638(class_1937.field_25180);
        Host.frame();
        assertArrayEquals(new float[] {1, 0, 0, 0}, GlState.clearColor);
        assertEquals(1, FrameLog.find("color=#FFFF0000").size(), "the nether sky");

        mc.field_1687 = new class_638(class_1937.field_25181);
        Host.frame();
        assertArrayEquals(new float[] {0, 1, 1, 0}, GlState.clearColor);
        assertEquals(1, FrameLog.find("color=#FF00FFFF").size(), "the end sky");

        mc.field_1687 = overworld;
        Host.frame();
        // The original world has no override set, so the clear colour falls back to the game's
        // 0.75, 0.85, 1.
        assertArrayEquals(new float[] {0.75F, 0.85F, 1, 0}, GlState.clearColor, "the overworld keeps the game's fog");
    }

    @Test
    void fullbrightReplacesTheGamma() {
        Host.frame();
        int vanilla = lightmap(5, 0);
        FullbrightModule.instance.setEnabled(true);
        set(FullbrightModule.instance, "name.fullbright.gamma", 10.0);
        Host.frame();
        int bright = lightmap(5, 0);
        assertTrue(bright > vanilla, vanilla + " -> " + bright);
        mc.field_1690.field_1840 = 1.0;
        Host.frame();
        assertEquals(bright, lightmap(5, 0), "the option's gamma no longer counts");
    }

    @Test
    void weatherControlStopsRainAndSnow() {
        overworld.method_8519(1.0F);
        WeatherControlModule.instance.setEnabled(true);
        Host.frame();
        assertTrue(FrameLog.find(RAIN).isEmpty(), "no rain");
        // Counts the entries of the played() list before 40 ticks; an equal count afterwards means
        // no rain sound was played.
        int sounds = mc.method_1483().played().size();
        Host.ticks(40);
        assertEquals(sounds, mc.method_1483().played().size(), "no rain sound");

        // The assertion messages treat this biome's precipitation as snow; it matches the same
        // RAIN substring, as the last assertion shows once the module is off.
        overworld.biome = new class_1959(class_1959.class_1963.field_9383);
        Host.frame();
        assertTrue(FrameLog.find(RAIN).isEmpty(), "no snow");

        WeatherControlModule.instance.setEnabled(false);
        Host.frame();
        assertEquals(1, FrameLog.find(RAIN).size(), "snow while the module is off");
    }
}
