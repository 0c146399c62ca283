/*
 * Gives two checks for whether rain or snow drawing is suppressed, each combining the module's on
 * state with its own setting.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.weather;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

/** Stops rain and snow from being drawn (and rain from splashing); both checks are false while off. */
public class WeatherControlModule extends Module {

    public static WeatherControlModule instance;

    private final BooleanSetting disableRain = new BooleanSetting("name.weather.disable_rain", "desc.weather.disable_rain", true);
    private final BooleanSetting disableSnow = new BooleanSetting("name.weather.disable_snow", "desc.weather.disable_snow", true);

    public WeatherControlModule() {
        super("WeatherControl", "desc.weather", Categories.RENDER, "\uf73d");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(disableRain);
        addSetting(disableSnow);
        instance = this;
    }

    /**
     * Tests instance for null before isEnabled, so both checks below return false, rather than
     * throwing, before construction.
     */
    private static boolean active() { return instance != null && instance.isEnabled(); }

    /**
     * && stops at active(), so the setting is read only when an instance exists and is enabled.
     */
    public static boolean isRainDisabled() { return active() && instance.disableRain.getValue(); }

    public static boolean isSnowDisabled() { return active() && instance.disableSnow.getValue(); }
}
