/*
 * Keeps one gamma setting and hands it out through static accessors on the recorded instance.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.fullbright;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Lights the world up: while on, the lightmap uses this gamma instead of the game's option. */
public class FullbrightModule extends Module {

    public static FullbrightModule instance;

    /**
     * Default 10, limited to 1 through 16 in steps of 0.5. The getter returns it as a double
     * without narrowing.
     */
    private final NumberSetting gamma = new NumberSetting("name.fullbright.gamma", "desc.fullbright.gamma", 10.0, 1.0, 16.0, 0.5);

    public FullbrightModule() {
        super("Fullbright", "desc.fullbright", Categories.RENDER, "\uf0eb");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(gamma);
        instance = this;
    }

    /**
     * Check this before getGammaMultiplier, which reads instance without a null test.
     */
    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    /** The gamma the lightmap uses in place of the option's. */
    public static double getGammaMultiplier() { return instance.gamma.getValue(); }
}
