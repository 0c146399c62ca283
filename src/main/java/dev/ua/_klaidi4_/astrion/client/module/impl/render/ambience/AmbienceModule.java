/*
 * Stores the world-look settings and gives the hooks static access to them. The enable toggles for
 * custom fog, sky, light, rain and the nether and end overrides fold in the module's state through
 * active(). The colours, strengths and mode strings behind those toggles return the stored value
 * whatever that state is, so a hook should ask the toggle before reading its values. All settings
 * enter the list through one addAll call, which fixes their order.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.List;

/**
 * Fog, sky, light, rain and cloud looks of the world. The ambience mixins read the static getters
 * without checking the module; its toggles read as off (clouds as shown) while it is disabled.
 */
public class AmbienceModule extends Module {

    /**
     * Assigned only after the constructor has added the settings; null before that.
     */
    public static AmbienceModule instance;

    private final BooleanSetting customFog = new BooleanSetting("name.ambience.custom_fog", "desc.ambience.custom_fog", true);
    private final ColorSetting fogColor = new ColorSetting("name.ambience.fog_color", "desc.ambience.fog_color", 0xFFB4C8FF);
    /**
     * Fog and sky brightness both run 0 to 2 in steps of 0.05, default 1.
     */
    private final NumberSetting fogBrightness = new NumberSetting("name.ambience.fog_brightness", "desc.ambience.fog_brightness", 1.0, 0.0, 2.0, 0.05);
    /**
     * 0 to 1 in steps of 0.05, default 0.75.
     */
    private final NumberSetting fogStart = new NumberSetting("name.ambience.fog_start", "desc.ambience.fog_start", 0.75, 0.0, 1.0, 0.05);
    /**
     * 0.05 to 2 in steps of 0.05, default 1, so the end share is never zero.
     */
    private final NumberSetting fogEnd = new NumberSetting("name.ambience.fog_end", "desc.ambience.fog_end", 1.0, 0.05, 2.0, 0.05);
    /**
     * One of Linear, Exponential or Exponential2, default Linear.
     */
    private final ModeSetting fogDensityMode = new ModeSetting("name.ambience.fog_density_mode", "desc.ambience.fog_density_mode", "Linear", "Linear", "Exponential", "Exponential2");
    /**
     * 0.001 to 0.2 in steps of 0.001, default 0.02.
     */
    private final NumberSetting fogDensity = new NumberSetting("name.ambience.fog_density", "desc.ambience.fog_density", 0.02, 0.001, 0.2, 0.001);
    private final BooleanSetting customSky = new BooleanSetting("name.ambience.custom_sky", "desc.ambience.custom_sky", false);
    private final ColorSetting skyColor = new ColorSetting("name.ambience.sky_color", "desc.ambience.sky_color", 0xFF78A7FF);
    private final NumberSetting skyBrightness = new NumberSetting("name.ambience.sky_brightness", "desc.ambience.sky_brightness", 1.0, 0.0, 2.0, 0.05);
    private final BooleanSetting syncFogWithSky = new BooleanSetting("name.ambience.sync_fog", "desc.ambience.sync_fog", false);
    /**
     * 0 to 1 in steps of 0.05, default 0.5.
     */
    private final NumberSetting fogSkyBlend = new NumberSetting("name.ambience.fog_sky_blend", "desc.ambience.fog_sky_blend", 0.5, 0.0, 1.0, 0.05);
    private final BooleanSetting dimAtNight = new BooleanSetting("name.ambience.dim_at_night", "desc.ambience.dim_at_night", false);
    /**
     * 0 to 1, default 0.8, matching the 0..1 range that applyNightDim takes for percent.
     */
    private final NumberSetting nightDim = new NumberSetting("name.ambience.night_dim", "desc.ambience.night_dim", 0.8, 0.0, 1.0, 0.05);
    private final BooleanSetting overrideNether = new BooleanSetting("name.ambience.override_nether", "desc.ambience.override_nether", false);
    private final ColorSetting netherColor = new ColorSetting("name.ambience.nether_color", "desc.ambience.nether_color", 0xFF5A1010);
    private final BooleanSetting overrideEnd = new BooleanSetting("name.ambience.override_end", "desc.ambience.override_end", false);
    private final ColorSetting endColor = new ColorSetting("name.ambience.end_color", "desc.ambience.end_color", 0xFF281E3C);
    private final BooleanSetting customLight = new BooleanSetting("name.ambience.custom_light", "desc.ambience.custom_light", false);
    /**
     * 0.1 to 3 in steps of 0.05, default 1.5.
     */
    private final NumberSetting lightStrength = new NumberSetting("name.ambience.light_strength", "desc.ambience.light_strength", 1.5, 0.1, 3.0, 0.05);
    private final BooleanSetting customRain = new BooleanSetting("name.ambience.custom_rain", "desc.ambience.custom_rain", false);
    private final ColorSetting rainColor = new ColorSetting("name.ambience.rain_color", "desc.ambience.rain_color", 0xFF6E9BFF);
    private final BooleanSetting showClouds = new BooleanSetting("name.ambience.show_clouds", "desc.ambience.show_clouds", true);

    public AmbienceModule() {
        super("Ambience", "desc.ambience", Categories.RENDER, "\uf6c4");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // List.of rejects nulls; every field is initialized before the constructor body runs, so
        // none is null here.
        getSettings().addAll(List.of(customFog, fogColor, fogBrightness, fogStart, fogEnd, fogDensityMode, fogDensity,
                customSky, skyColor, skyBrightness, syncFogWithSky, fogSkyBlend, dimAtNight, nightDim,
                overrideNether, netherColor, overrideEnd, endColor, customLight, lightStrength, customRain, rainColor, showClouds));
        instance = this;
    }

    /**
     * False before construction, so the toggles below return false rather than throw.
     */
    private static boolean active() { return instance != null && instance.isEnabled(); }

    /**
     * Yields false while the module is off, even if the setting itself is on.
     */
    public static boolean isCustomFogEnabled() { return active() && instance.customFog.getValue(); }
    /**
     * Reads instance unguarded and throws NullPointerException before the module exists; every
     * getter here that skips active() does the same.
     */
    public static int getFogColor() { return instance.fogColor.getValue(); }
    public static float getFogBrightness() { return instance.fogBrightness.getValue().floatValue(); }
    /** Fog start as a share of the fog end. */
    public static float getFogStartPercent() { return instance.fogStart.getValue().floatValue(); }
    /** Fog end as a share of the view distance. */
    public static float getFogEndPercent() { return instance.fogEnd.getValue().floatValue(); }
    public static String getFogDensityMode() { return instance.fogDensityMode.getValue(); }
    public static float getFogDensityValue() { return instance.fogDensity.getValue().floatValue(); }
    public static boolean isCustomSky() { return active() && instance.customSky.getValue(); }
    public static int getSkyColor() { return instance.skyColor.getValue(); }
    public static float getSkyBrightness() { return instance.skyBrightness.getValue().floatValue(); }
    /**
     * Not gated by active(), so the stored value is returned even while the module is off; the
     * same holds for the blend and dim getters below.
     */
    public static boolean isSyncFogWithSky() { return instance.syncFogWithSky.getValue(); }
    public static float getFogSkyBlend() { return instance.fogSkyBlend.getValue().floatValue(); }
    public static boolean isDimAtNight() { return instance.dimAtNight.getValue(); }
    public static float getNightDimPercent() { return instance.nightDim.getValue().floatValue(); }
    public static boolean isOverrideNether() { return active() && instance.overrideNether.getValue(); }
    public static int getNetherColor() { return instance.netherColor.getValue(); }
    public static boolean isOverrideEnd() { return active() && instance.overrideEnd.getValue(); }
    public static int getEndColor() { return instance.endColor.getValue(); }
    public static boolean isCustomLight() { return active() && instance.customLight.getValue(); }
    public static float getLightStrength() { return instance.lightStrength.getValue().floatValue(); }
    public static boolean isCustomRain() { return active() && instance.customRain.getValue(); }
    public static int getRainColor() { return instance.rainColor.getValue(); }
    /**
     * For example, a disabled module with showClouds false still gives true; only an enabled
     * module with the setting off gives false.
     */
    public static boolean isShowClouds() { return !active() || instance.showClouds.getValue(); }
}
