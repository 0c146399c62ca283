/*
 * Stateless helpers that scale the RGB channels of ARGB colours and dim them by how dark the
 * game's own colour is.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.ambience;

import dev.ua._klaidi4_.astrion.engine.graphics.Color;

/** Colour maths for the ambience fog and sky hooks. */
public final class AmbienceColorUtil {

    /**
     * Private, so the class is never instantiated.
     */
    private AmbienceColorUtil() {}

    /** Scales the RGB channels by brightness (each capped at 255); alpha is kept. */
    public static int applyBrightness(int color, float brightness) {
        return Color.rgba(scale(Color.red(color), brightness), scale(Color.green(color), brightness),
                scale(Color.blue(color), brightness), Color.alpha(color));
    }

    /**
     * Rounds, then clamps to 0..255; for example, 200 at brightness 2 gives 400, which is stored
     * as 255.
     */
    private static int scale(int channel, float factor) { return Math.max(0, Math.min(255, Math.round(channel * factor))); }

    /** Relative luminance (Rec. 709) of channels in 0..1. */
    public static float luminanceOf(float r, float g, float b) {
        // The weights sum to 1, so white (1, 1, 1) gives 1 and black gives 0.
        return 0.2126f * r + 0.7152f * g + 0.0722f * b;
    }

    /**
     * Darkens the colour by up to percent (0..1) as the game's own colour grows dark: a vanilla
     * luminance of 0.5 or more counts as full day (no dimming), 0 as full night.
     */
    public static int applyNightDim(int color, float vanillaLuminance, float percent) {
        // For example, luminance 0.2 with percent 0.8 gives night = 1 - 0.4 = 0.6 and brightness =
        // 1 - 0.48 = 0.52, so a channel of 200 becomes 104. With percent in 0..1, the brightness
        // stays between 0 and 1.
        float night = 1.0f - Math.min(1.0f, vanillaLuminance * 2.0f);
        return applyBrightness(color, 1.0f - percent * night);
    }
}
