/*
 * Adds an independently placed piece to a HUD module. The constructor creates hidden position and
 * scale settings whose names come from id, and adds them and the element itself to the owner's
 * lists. When drawing, the owner turns percent positions into pixels with getPixelX/Y and records
 * where it drew through updateBounds.
 */
package dev.ua._klaidi4_.astrion.engine.api.module;

import dev.ua._klaidi4_.astrion.engine.module.HudModule;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * A part of a HUD module that the HUD editor drags on its own, with its own position (percent of
 * the free screen space, as for modules) and scale. Its settings are saved with its module's.
 */
public class HudElement {

    private final String name;
    private final NumberSetting posX;
    private final NumberSetting posY;
    private final NumberSetting scale;
    /**
     * Holds x, y, width and height of the last draw; the array is reused in place, and getBounds
     * returns this same array.
     */
    private final float[] bounds = new float[4];

    public HudElement(HudModule owner, String id, String name, double defaultX, double defaultY) {
        this.name = name;
        this.posX = new NumberSetting(id + "_pos_x", "desc.hud.pos_x", defaultX, 0, 100, 0.1);
        this.posY = new NumberSetting(id + "_pos_y", "desc.hud.pos_y", defaultY, 0, 100, 0.1);
        this.scale = new NumberSetting(id + "_scale", "desc.hud.scale", 1.0, 0.5, 3.0, 0.05);
        posX.setVisible(false);
        posY.setVisible(false);
        scale.setVisible(false);
        owner.getSettings().add(posX);
        owner.getSettings().add(posY);
        owner.getSettings().add(scale);
        owner.getElements().add(this);
    }

    public String getName() { return name; }

    public NumberSetting getPosX() { return posX; }

    public NumberSetting getPosY() { return posY; }

    public NumberSetting getScale() { return scale; }

    public float getPixelX(float screenWidth, float elementWidth) { return toPixel(posX, screenWidth, elementWidth); }

    public float getPixelY(float screenHeight, float elementHeight) { return toPixel(posY, screenHeight, elementHeight); }

    /** Where the element was drawn this frame; all zero when it was not drawn. */
    public void updateBounds(float x, float y, float width, float height) { setBounds(bounds, x, y, width, height); }

    public float[] getBounds() { return bounds; }

    /** A position of 0 puts the element at the screen's start, 100 at its end. */
    public static float toPixel(NumberSetting position, float screenSize, float elementSize) {
        // Scales the free space (screen size minus element size); for example, screen 1920,
        // element 200 and position 50 give (1920 - 200) * 50 / 100 = 860.
        return (float) ((screenSize - elementSize) * position.getValue() / 100.0);
    }

    /** The position that puts an element of that size at the given pixel. */
    public static double toPercent(float pixel, float screenSize, float elementSize) {
        // Inverse of toPixel: pixel 860, screen 1920 and element 200 give 860 / 1720 * 100 = 50.
        float free = screenSize - elementSize;
        // Clamped to 0..100; when the element is as large as the screen or larger there is no free
        // space, and 0 is returned before any division.
        return free <= 0 ? 0 : Math.max(0, Math.min(100, pixel / free * 100.0));
    }

    /**
     * Writes into the given array in the order x, y, width, height; the array needs at least four
     * slots.
     */
    public static void setBounds(float[] bounds, float x, float y, float width, float height) {
        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = width;
        bounds[3] = height;
    }
}
