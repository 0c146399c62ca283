/*
 * Holds the roll angle and the hand toggle. getRoll yields the angle only while a constructed
 * module is enabled, so callers can apply it without checking the module.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Tilts the view about the look direction, optionally with the held items; no roll while off. */
public class CameraRollModule extends Module {

    public static CameraRollModule instance;

    /**
     * -180 to 180 degrees in whole steps, default 15.
     */
    private final NumberSetting roll = new NumberSetting("name.cameraroll.roll", "desc.cameraroll.roll", 15.0, -180.0, 180.0, 1.0);
    /**
     * Defaults off.
     */
    private final BooleanSetting affectHand = new BooleanSetting("name.cameraroll.affect_hand", "desc.cameraroll.affect_hand", false);

    public CameraRollModule() {
        super("CameraRoll", "desc.cameraroll", Categories.MOVEMENT, "\uf2f1");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(roll);
        addSetting(affectHand);
        instance = this;
    }

    /** Degrees about the view axis; 0 while the module is off. */
    public static float getRoll() { return instance != null && instance.isEnabled() ? instance.roll.getValue().floatValue() : 0.0f; }

    /**
     * Unlike getRoll, this checks neither for null nor for the module being enabled, so it returns
     * the stored toggle even while the module is off.
     */
    public static boolean isAffectHand() { return instance.affectHand.getValue(); }
}
