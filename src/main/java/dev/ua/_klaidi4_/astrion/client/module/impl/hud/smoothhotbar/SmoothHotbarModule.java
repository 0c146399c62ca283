package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_310;

/**
 * Static state is shared by all instances; the constructor only repoints instance.
 */
public class SmoothHotbarModule extends Module {

    public static SmoothHotbarModule instance;

    final SmoothHotbarSettings settings = new SmoothHotbarSettings(this);

    // Interpolated hotbar slot index used for drawing the selection box.
    private static float currentSlot = 0f;

    /**
     * Set at class load. While the module is disabled it is refreshed on every call, so enabling
     * it does not produce one large dt.
     */
    private static long lastTime = System.currentTimeMillis();

    public SmoothHotbarModule() {
        super("SmoothHotbar", "desc.smoothhotbar", Categories.HUD, "\uf1de");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    /**
     * Returns the slot position at which the hotbar selection box should be drawn.
     * While the module is enabled, this eases towards the selected slot; otherwise
     * it is the selected slot itself.
     */
    public static float getRenderSlot() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return 0f;

        int targetSlot = mc.field_1724.field_7514.field_7545; // 0-8 inventory index

        // Snapping here means that, when the module is enabled, easing starts from the real slot.
        if (instance == null || !instance.isEnabled()) {
            currentSlot = targetSlot;
            lastTime = System.currentTimeMillis();
            return currentSlot;
        }

        long now = System.currentTimeMillis();
        // Milliseconds to seconds. A 16 ms frame gives dt 0.016.
        float dt = (now - lastTime) / 1000.0f;
        lastTime = now;

        if (dt > 0.0f) {
            // Capping dt stops the box from jumping after a pause or a long frame.
            if (dt > 0.1f) dt = 0.1f; // anti-stutter protection

            float speed = instance.settings.speed.getValue().floatValue();
            // Capping t at 1 prevents overshoot. With speed 15 and dt 0.016, t is 0.24, so each
            // frame covers 24% of the remaining gap.
            float t = Math.min(1.0f, speed * dt);

            currentSlot += (targetSlot - currentSlot) * t;
        }

        return currentSlot;
    }
}
