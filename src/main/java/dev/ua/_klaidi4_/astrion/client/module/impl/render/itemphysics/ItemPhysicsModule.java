/*
 * Holds the dropped-item scale and spin-speed settings and returns them as floats through static
 * getters on the recorded instance.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Dropped items lie flat on the ground and spin in the air; ItemPhysicsMixin draws them. */
public class ItemPhysicsModule extends Module {

    public static ItemPhysicsModule instance;

    private final NumberSetting scale = new NumberSetting("name.itemphysics.scale", "desc.itemphysics.scale", 1.0, 0.25, 3.0, 0.05);
    /**
     * A minimum of 0 is allowed, so the spin can be stopped entirely; 1 is the default.
     */
    private final NumberSetting rotateSpeed = new NumberSetting("name.itemphysics.rotate_speed", "desc.itemphysics.rotate_speed", 1.0, 0.0, 5.0, 0.1);

    public ItemPhysicsModule() {
        super("ItemPhysics", "desc.itemphysics", Categories.RENDER, "\uf1b2");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(scale);
        addSetting(rotateSpeed);
        instance = this;
    }

    /**
     * Both getters read instance without a null check, and the module offers no isActive, so a
     * module must already be constructed.
     */
    public static float getScale() { return instance.scale.getValue().floatValue(); }
    public static float getRotateSpeed() { return instance.rotateSpeed.getValue().floatValue(); }
}
