/*
 * Stores the blend amount and exposes it as a float through one static getter.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Blends each world frame with the ones before it; MotionBlurMixin keeps the history buffer. */
public class MotionBlurModule extends Module {

    public static MotionBlurModule instance;

    /** The share of the history in each frame. */
    private final NumberSetting amount = new NumberSetting("name.motionblur.amount", "desc.motionblur.amount", 0.5, 0.0, 0.95, 0.05);

    public MotionBlurModule() {
        super("MotionBlur", "desc.motionblur", Categories.RENDER, "\uf70c");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(amount);
        instance = this;
    }

    /**
     * Reads instance unguarded, so it throws if no module exists yet.
     */
    public static float getAmount() { return instance.amount.getValue().floatValue(); }
}
