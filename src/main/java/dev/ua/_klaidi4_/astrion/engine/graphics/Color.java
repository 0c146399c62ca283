/*
 * Static bit operations on packed int colours; each channel holds 0..255 in its own byte.
 */
package dev.ua._klaidi4_.astrion.engine.graphics;

/** Helpers for packed ARGB colours (0xAARRGGBB). */
public final class Color {

    private Color() {}

    public static int rgba(int r, int g, int b, int a) {
        // Each input is masked to its low 8 bits, so an out-of-range value wraps instead of
        // spilling into the next channel; for example, 256 becomes 0.
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    public static int withAlpha(int argb, int alpha) {
        // Alpha is clamped instead of masked, so 300 gives 255 and -5 gives 0.
        return (argb & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }

    /**
     * Uses an unsigned shift, so an opaque colour gives 255 instead of a negative number.
     */
    public static int alpha(int argb) { return argb >>> 24; }

    public static int red(int argb) { return argb >> 16 & 255; }

    public static int green(int argb) { return argb >> 8 & 255; }

    public static int blue(int argb) { return argb & 255; }

    /** Blends each channel from 'from' (t = 0) to 'to' (t = 1). */
    public static int lerp(int from, int to, float t) {
        t = Math.max(0f, Math.min(1f, t));
        return rgba(mix(red(from), red(to), t), mix(green(from), green(to), t), mix(blue(from), blue(to), t), mix(alpha(from), alpha(to), t));
    }

    private static int mix(int a, int b, float t) { return Math.round(a + (b - a) * t); }

    /** An opaque colour from hue (wraps past 1), saturation and brightness. */
    public static int hsbToRgb(float hue, float saturation, float brightness) {
        // The fractional part of hue, times 6, picks one of six sectors; for example, hue 1.25
        // becomes 0.25, then h = 1.5, which is sector 1 with f = 0.5.
        float h = (hue - (float) Math.floor(hue)) * 6f;
        float f = h - (float) Math.floor(h);
        float p = brightness * (1 - saturation), q = brightness * (1 - saturation * f), t = brightness * (1 - saturation * (1 - f));
        float r, g, b;
        switch ((int) h) {
            case 0: r = brightness; g = t; b = p; break;
            case 1: r = q; g = brightness; b = p; break;
            case 2: r = p; g = brightness; b = t; break;
            case 3: r = p; g = q; b = brightness; break;
            case 4: r = t; g = p; b = brightness; break;
            // Sector 5 lands here.
            default: r = brightness; g = p; b = q; break;
        }
        return rgba(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), 255);
    }
}
