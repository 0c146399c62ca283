/*
 * Holds the damage tint's style, colour and strength as settings and hands them out through static
 * getters that read the one instance the constructor records.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.List;

/** Tints the screen while the player is hurt, fading with the hurt time; DamageTintMixin draws it. */
public class DamageTintModule extends Module {

    /**
     * Set by the constructor. The getters below dereference it without a check, so they throw
     * NullPointerException until a module exists; isActive is the only null-safe test.
     */
    public static DamageTintModule instance;

    private final ModeSetting style = new ModeSetting("name.damagetint.style", "desc.damagetint.style", "Vignette", "Vignette", "Flat");
    private final ColorSetting color = new ColorSetting("name.damagetint.color", "desc.damagetint.color", 0xFFFF0000);
    private final NumberSetting intensity = new NumberSetting("name.damagetint.intensity", "desc.damagetint.intensity", 0.5, 0.0, 1.0, 0.05);

    public DamageTintModule() {
        super("DamageTint", "desc.damagetint", Categories.RENDER, "\uf043");
        setDefaultEnabled(false);
        setKeyCode(-1);
        getSettings().addAll(List.of(style, color, intensity));
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    public static String getStyle() { return instance.style.getValue(); }
    public static int getColor() { return instance.color.getValue(); }
    /**
     * The setting holds a Number, and floatValue narrows it, so the default 0.5 comes back as
     * 0.5f, within the 0 to 1 range the setting allows.
     */
    public static float getIntensity() { return instance.intensity.getValue().floatValue(); }
}
