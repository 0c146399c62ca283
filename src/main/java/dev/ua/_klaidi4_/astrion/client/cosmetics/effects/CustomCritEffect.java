/*
 * Describes one crit effect's lifetime. onHit starts it at an entity or at a point, render or
 * renderPreview draw it each frame, and isFinished tells when it can be dropped. clear discards it
 * early.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

/** An effect shown at a critical hit: in the world, or in the cosmetics preview (a null target). */
public interface CustomCritEffect {

    void onHit(class_1297 target);

    void onHit(double x, double y, double z);

    /** Moves and draws the world's part, relative to the camera. */
    void render(class_4587 matrices, float tickDelta, class_4184 camera);

    /** Moves and draws the preview's part, in the preview's own space. */
    void renderPreview(class_4587 matrices, float tickDelta, float uiYaw, float uiPitch);

    boolean isFinished();

    void clear();
}
