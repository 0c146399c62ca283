/*
 * Stores seven transforms for items held in first person: three offsets, one uniform scale and
 * three rotations. Each is exposed as a float through a static getter on the recorded instance.
 * All getters read instance without a null check, so the module must be constructed first. The
 * defaults, 0 offsets, scale 1 and 0 degrees, leave the item untransformed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.List;

/**
 * Moves, scales and turns the items held in first person (the offhand mirrored); ViewModelMixin
 * applies it. Offsets are in blocks, angles in degrees.
 */
public class ViewModelModule extends Module {

    public static ViewModelModule instance;

    /**
     * Each offset runs from -2 to 2 blocks in steps of 0.05.
     */
    private final NumberSetting translateX = new NumberSetting("name.viewmodel.translate_x", "desc.viewmodel.translate_x", 0.0, -2.0, 2.0, 0.05);
    private final NumberSetting translateY = new NumberSetting("name.viewmodel.translate_y", "desc.viewmodel.translate_y", 0.0, -2.0, 2.0, 0.05);
    private final NumberSetting translateZ = new NumberSetting("name.viewmodel.translate_z", "desc.viewmodel.translate_z", 0.0, -2.0, 2.0, 0.05);
    /**
     * The lower bound 0.1 keeps the scale above zero, so the item can neither collapse to nothing
     * nor be flipped by a negative factor.
     */
    private final NumberSetting scale = new NumberSetting("name.viewmodel.scale", "desc.viewmodel.scale", 1.0, 0.1, 2.0, 0.05);
    /**
     * Rotations cover a full turn, -180 to 180 degrees, in whole-degree steps.
     */
    private final NumberSetting rotateX = new NumberSetting("name.viewmodel.rotate_x", "desc.viewmodel.rotate_x", 0.0, -180.0, 180.0, 1.0);
    private final NumberSetting rotateY = new NumberSetting("name.viewmodel.rotate_y", "desc.viewmodel.rotate_y", 0.0, -180.0, 180.0, 1.0);
    private final NumberSetting rotateZ = new NumberSetting("name.viewmodel.rotate_z", "desc.viewmodel.rotate_z", 0.0, -180.0, 180.0, 1.0);

    public ViewModelModule() {
        super("ViewModel", "desc.viewmodel", Categories.RENDER, "\uf256");
        setDefaultEnabled(false);
        setKeyCode(-1);
        getSettings().addAll(List.of(translateX, translateY, translateZ, scale, rotateX, rotateY, rotateZ));
        instance = this;
    }

    public static float getTranslateX() { return instance.translateX.getValue().floatValue(); }
    public static float getTranslateY() { return instance.translateY.getValue().floatValue(); }
    public static float getTranslateZ() { return instance.translateZ.getValue().floatValue(); }
    public static float getScale() { return instance.scale.getValue().floatValue(); }
    public static float getRotateX() { return instance.rotateX.getValue().floatValue(); }
    public static float getRotateY() { return instance.rotateY.getValue().floatValue(); }
    public static float getRotateZ() { return instance.rotateZ.getValue().floatValue(); }
}
