/*
 * Holds the hunger overlay's settings and stores its single instance statically, so renderOverlay
 * and the getters can reach them without a reference. Of these methods, only renderOverlay checks
 * instance and the enabled flag; it hands the drawing to HungerOverlayUI.render.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

import net.minecraft.class_329;
import net.minecraft.class_4587;

/**
 * Saturation and the held food's preview on the vanilla hunger bar. HungerOverlayUI reads the
 * static getters; HungerOverlayMixin calls renderOverlay after the status bars.
 */
public class HungerOverlayModule extends Module {

    public static HungerOverlayModule instance;

    /**
     * Three drawing modes, with "Overlay" as the default.
     */
    private final ModeSetting style = new ModeSetting("name.hunger.style", "desc.hunger.style", "Overlay", "Overlay", "Outline", "Second Row");
    /**
     * An ARGB colour whose alpha is FF, so fully opaque by default.
     */
    private final ColorSetting satColor = new ColorSetting("name.hunger.sat_color", "desc.hunger.sat_color", 0xFFFFC800);
    private final BooleanSetting showSaturation = new BooleanSetting("name.hunger.show_saturation", "desc.hunger.show_saturation", true);
    private final BooleanSetting showPreview = new BooleanSetting("name.hunger.show_preview", "desc.hunger.show_preview", true);

    public HungerOverlayModule() {
        super("HungerOverlay", "desc.hunger", Categories.HUD, "\uf6d7");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(style);
        addSetting(satColor);
        addSetting(showSaturation);
        addSetting(showPreview);
        instance = this;
    }

    /** HungerOverlayUI is package-private, so the mixin reaches it through here. */
    public static void renderOverlay(class_329 hud, class_4587 matrices, int scaledWidth, int scaledHeight) {
        // Returns without drawing when the module has not been constructed or is off.
        if (instance != null && instance.isEnabled()) HungerOverlayUI.render(hud, matrices, scaledWidth, scaledHeight);
    }

    /**
     * These getters read instance with no null check, so they must not run before the constructor,
     * as when they are reached under renderOverlay's guard.
     */
    public static String getStyle() { return instance.style.getValue(); }
    public static int getSatColor() { return instance.satColor.getValue(); }
    public static boolean isShowSaturation() { return instance.showSaturation.getValue(); }
    public static boolean isShowPreview() { return instance.showPreview.getValue(); }
}
