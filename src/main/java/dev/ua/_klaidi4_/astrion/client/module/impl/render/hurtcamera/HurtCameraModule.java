/*
 * Stores one shake-scaling factor and hands it out through a static getter.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Scales the view's shake when the player is hurt (1 is the game's own, 0 none); HurtCameraMixin applies it. */
public class HurtCameraModule extends Module {

    public static HurtCameraModule instance;

    /**
     * The default 0.5 halves the shake, and the range reaches 2, which doubles it.
     */
    private final NumberSetting intensity = new NumberSetting("name.hurtcamera.intensity", "desc.hurtcamera.intensity", 0.5, 0.0, 2.0, 0.1);

    public HurtCameraModule() {
        super("HurtCamera", "desc.hurtcamera", Categories.RENDER, "\uf030");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(intensity);
        instance = this;
    }

    /**
     * There is no isActive here, and this reads instance directly, so it throws
     * NullPointerException if called before the module is constructed.
     */
    public static float getIntensity() { return instance.intensity.getValue().floatValue(); }
}
