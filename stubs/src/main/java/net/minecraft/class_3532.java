// Stand-in for Minecraft 1.16.5's class_3532 (MathHelper): plain maths.
package net.minecraft;

/**
 * Here sin and cos are exact, while the game reads them from a 65536-entry table, so its values
 * differ slightly.
 */
public final class class_3532 {

    private class_3532() {}

    /** sin */
    public static float method_15374(float v) { return (float) Math.sin(v); }

    /** cos */
    public static float method_15362(float v) { return (float) Math.cos(v); }

    /** lerp (double) */
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    /** lerp (float) */
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    /** hsvToRgb: hue, saturation and value in 0..1, returned as 0xRRGGBB. */
    public static int method_15369(float hue, float saturation, float value) {
        int h = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - (int) (hue * 6.0F);
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float r, g, b;
        switch (h) {
            case 0: r = value; g = t; b = p; break;
            case 1: r = q; g = value; b = p; break;
            case 2: r = p; g = value; b = t; break;
            case 3: r = p; g = q; b = value; break;
            case 4: r = t; g = p; b = value; break;
            default: r = value; g = p; b = q; break;
        }
        return ((int) (r * 255) & 255) << 16 | ((int) (g * 255) & 255) << 8 | ((int) (b * 255) & 255);
    }
}
