/*
 * Projects a world position to screen pixels from the camera position and the two public static
 * matrices, using whatever values those matrices hold at call time, so they must be set to the
 * current view first.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import net.minecraft.class_1159;
import net.minecraft.class_1162;
import net.minecraft.class_243;
import net.minecraft.class_310;

public class ProjectionUtils {

    public static class_1159 projectionMatrix = new class_1159();
    public static class_1159 modelViewMatrix = new class_1159();

    public static class_243 project(double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        // Returns null when method_19418() gives no camera object.
        if (mc.field_1773.method_19418() == null) return null;

        class_243 cameraPos = mc.field_1773.method_19418().method_19326();
        double relX = x - cameraPos.field_1352;
        double relY = y - cameraPos.field_1351;
        double relZ = z - cameraPos.field_1350;

        class_1162 pos = new class_1162((float) relX, (float) relY, (float) relZ, 1.0f);
        pos.method_22674(modelViewMatrix);
        pos.method_22674(projectionMatrix);

        // Точка позаду камери або надто близько до неї
        if (pos.method_23853() <= 0.05f) return null;

        // Perspective divide by w, then NDC to pixels with y flipped: ndcX = 0 with width 1920
        // gives 960, and ndcY = 1 gives screenY = 0.
        float ndcX = pos.method_4953() / pos.method_23853();
        float ndcY = pos.method_4956() / pos.method_23853();

        int screenWidth = mc.method_22683().method_4489();
        int screenHeight = mc.method_22683().method_4506();

        float screenX = (ndcX + 1.0f) * 0.5f * screenWidth;
        float screenY = (1.0f - ndcY) * 0.5f * screenHeight;

        // The third component is the clip-space w, not a world-space distance.
        return new class_243(screenX, screenY, pos.method_23853());
    }
}
