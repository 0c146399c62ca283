/*
 * Draws an upright cone on the base plane y = 0, with its apex at the given height, through the
 * shared tessellator. The fill is a single triangle fan. An optional second pass draws lines from
 * the apex to each rim point. Colours are either one packed colour or a per-vertex rainbow driven
 * by the system clock.
 */
package dev.ua._klaidi4_.astrion.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1159;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_3532;
import org.lwjgl.opengl.GL11;

public class Render3DUtils {

    /**
     * The colour is unpacked as ARGB. The matrix transforms every vertex, and lineWidth is used
     * only when lines is true.
     */
    public static void drawCone(class_1159 matrix, float radius, float height, int color, boolean rainbow, float rainbowSpeed, boolean lines, int linesColor, float lineWidth) {
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();

        int r = (color >> 16 & 0xFF);
        int g = (color >> 8 & 0xFF);
        int b = (color & 0xFF);
        int a = (color >> 24 & 0xFF);
        // A zero alpha byte is treated as fully opaque. A colour such as 0xFF0000 with no alpha
        // bits therefore still draws.
        if (a == 0) a = 255;

        // Triangle fan: apex first, then the base ring
        buffer.method_1328(GL11.GL_TRIANGLE_FAN, class_290.field_1576);

        if (rainbow) {
            int topColor = getRainbowColor(0, rainbowSpeed);
            buffer.method_22918(matrix, 0, height, 0).method_1336((topColor >> 16 & 0xFF), (topColor >> 8 & 0xFF), (topColor & 0xFF), a).method_1344();
        } else {
            // The non-rainbow apex is always opaque, while the rim uses the alpha from the colour.
            // Translucent colours therefore fade towards the base.
            buffer.method_22918(matrix, 0, height, 0).method_1336(r, g, b, 255).method_1344();
        }

        // The loop runs i from 0 through 30, which gives 31 rim vertices. The last one, at angle
        // 2π, lands on the first and closes the fan.
        int segments = 30;
        for (int i = 0; i <= segments; ++i) {
            double angle = (Math.PI * 2 * i) / segments;
            float px = (float) (Math.cos(angle) * radius);
            float pz = (float) (Math.sin(angle) * radius);

            if (rainbow) {
                int vertexColor = getRainbowColor(i * (360f / segments), rainbowSpeed);
                int vr = (vertexColor >> 16 & 0xFF);
                int vg = (vertexColor >> 8 & 0xFF);
                int vb = (vertexColor & 0xFF);
                buffer.method_22918(matrix, px, 0, pz).method_1336(vr, vg, vb, a).method_1344();
            } else {
                buffer.method_22918(matrix, px, 0, pz).method_1336(r, g, b, a).method_1344();
            }
        }
        // Drawing must finish before the buffer is started again for lines, because both passes
        // share the one tessellator buffer.
        tessellator.method_1350();

        if (lines) {
            // GL_LINES draws separate segments, two vertices each: apex to rim point, 31 segments in
            // total.
            buffer.method_1328(GL11.GL_LINES, class_290.field_1576);
            RenderSystem.lineWidth(lineWidth);
            for (int i = 0; i <= segments; ++i) {
                double angle = (Math.PI * 2 * i) / segments;
                float px = (float) (Math.cos(angle) * radius);
                float pz = (float) (Math.sin(angle) * radius);
                int lr = (linesColor >> 16 & 0xFF);
                int lg = (linesColor >> 8 & 0xFF);
                int lb = (linesColor & 0xFF);

                buffer.method_22918(matrix, 0, height, 0).method_1336(lr, lg, lb, 255).method_1344();
                buffer.method_22918(matrix, px, 0, pz).method_1336(lr, lg, lb, 255).method_1344();
            }
            tessellator.method_1350();
            // The line width is reset to 1.0 so that later line drawing does not inherit the
            // custom width.
            RenderSystem.lineWidth(1.0f);
        }
    }

    private static int getRainbowColor(float offset, float speed) {
        // The hue cycles once every 3000 / speed milliseconds. At speed 1 the cycle is 3000 ms,
        // and a clock value of 4500 gives 1500 / 3000 = 0.5.
        float hue = (System.currentTimeMillis() % (int) (3000f / speed)) / (3000f / speed);
        hue += offset / 360f;
        // The offset adds up to one full turn. Each rim vertex steps 12 degrees, so vertex 30 adds
        // 1.0 and wraps back to the same hue as vertex 0, leaving no colour seam.
        if (hue > 1.0f) hue = hue - 1.0f;
        return class_3532.method_15369(hue, 1.0f, 1.0f);
    }
}
