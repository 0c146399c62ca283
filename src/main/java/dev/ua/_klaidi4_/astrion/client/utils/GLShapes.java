/*
 * Draws a filled rounded rectangle and a rounded outline through the shared tessellator, with the
 * given matrix applied to every vertex and one ARGB colour for the whole shape. Both methods turn
 * blending on and texturing and alpha testing off before drawing, then turn texturing and alpha
 * testing back on, leaving blending enabled. Each corner is traced as a 90-degree arc in 5-degree
 * steps, going from the right edge over the top, down the left side and along the bottom.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1159;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import org.lwjgl.opengl.GL11;

public class GLShapes {

    // =================================================================
    // 1. МАЛЮВАННЯ КРУГЛОГО ПРЯМОКУТНИКА (ЗАПОВНЕННЯ)
    // =================================================================
    public static void drawRoundedRectSafe(class_1159 matrix, float x, float y, float width, float height, float radius, int color) {
        // Unpacks ARGB into 0..1 floats; for 0x80FF0000 this gives a = 128/255 ≈ 0.50, r = 1, g =
        // b = 0.
        float a = (color >> 24 & 255) / 255.0F;
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableAlphaTest();

        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        // A triangle fan around the rectangle's centre: the first vertex is the hub and each later
        // vertex adds one triangle with the vertex before it.
        buffer.method_1328(GL11.GL_TRIANGLE_FAN, class_290.field_1576);

        buffer.method_22918(matrix, x + width / 2f, y + height / 2f, 0).method_22915(r, g, b, a).method_1344();

        // Top-right corner: i = 360 gives (x + width, y + radius) and i = 270 gives (x + width -
        // radius, y), because screen y grows downward and sin(270°) = -1. Each loop includes both
        // end angles, so it emits 19 vertices.
        for (int i = 360; i >= 270; i -= 5) {
            buffer.method_22918(matrix, x + width - radius + (float)Math.cos(Math.toRadians(i)) * radius, y + radius + (float)Math.sin(Math.toRadians(i)) * radius, 0).method_22915(r, g, b, a).method_1344();
        }
        for (int i = 270; i >= 180; i -= 5) {
            buffer.method_22918(matrix, x + radius + (float)Math.cos(Math.toRadians(i)) * radius, y + radius + (float)Math.sin(Math.toRadians(i)) * radius, 0).method_22915(r, g, b, a).method_1344();
        }
        for (int i = 180; i >= 90; i -= 5) {
            buffer.method_22918(matrix, x + radius + (float)Math.cos(Math.toRadians(i)) * radius, y + height - radius + (float)Math.sin(Math.toRadians(i)) * radius, 0).method_22915(r, g, b, a).method_1344();
        }
        for (int i = 90; i >= 0; i -= 5) {
            buffer.method_22918(matrix, x + width - radius + (float)Math.cos(Math.toRadians(i)) * radius, y + height - radius + (float)Math.sin(Math.toRadians(i)) * radius, 0).method_22915(r, g, b, a).method_1344();
        }

        // Repeats the first rim point (angle 360 of the top-right arc) so the last triangle closes
        // the fan.
        buffer.method_22918(matrix, x + width, y + radius, 0).method_22915(r, g, b, a).method_1344();

        tessellator.method_1350();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableTexture();
    }

    // =================================================================
    // 2. МАЛЮВАННЯ КОНТУРУ (РАМКИ)
    // =================================================================
    public static void drawRoundedBorderSafe(class_1159 matrix, float x, float y, float width, float height, float radius, float thickness, int color) {
        float a = (color >> 24 & 255) / 255.0F;
        float rCol = (color >> 16 & 255) / 255.0F;
        float gCol = (color >> 8 & 255) / 255.0F;
        float bCol = (color & 255) / 255.0F;

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableAlphaTest();
        // Culling is turned off so the strip's triangles show whatever their winding.
        RenderSystem.disableCull();

        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();

        // A triangle strip that alternates an outer rim point with the inner point at the same
        // angle, so each consecutive pair adds a quad to the ring.
        buffer.method_1328(GL11.GL_TRIANGLE_STRIP, class_290.field_1576);

        // The inner edge is the rectangle inset by thickness on every side, with corner radius
        // radius - thickness clamped at 0: radius 6 and thickness 2 give 4, while radius 1 and
        // thickness 2 give 0 and a square inner corner.
        float t = thickness;
        float xIn = x + t;
        float yIn = y + t;
        float wIn = width - 2 * t;
        float hIn = height - 2 * t;
        float rIn = Math.max(0, radius - t);

        // Centres of the top-right arcs: the outer one sits radius in from the corner, the inner
        // one rIn in from the inset corner.
        float cx1 = x + width - radius;
        float cy1 = y + radius;
        float cxIn1 = xIn + wIn - rIn;
        float cyIn1 = yIn + rIn;

        for (int i = 360; i >= 270; i -= 5) {
            double rad = Math.toRadians(i);
            float cos = (float)Math.cos(rad);
            float sin = (float)Math.sin(rad);
            buffer.method_22918(matrix, cx1 + cos * radius, cy1 + sin * radius, 0).method_22915(rCol, gCol, bCol, a).method_1344();
            buffer.method_22918(matrix, cxIn1 + cos * rIn, cyIn1 + sin * rIn, 0).method_22915(rCol, gCol, bCol, a).method_1344();
        }

        float cx2 = x + radius;
        float cy2 = y + radius;
        float cxIn2 = xIn + rIn;
        float cyIn2 = yIn + rIn;

        for (int i = 270; i >= 180; i -= 5) {
            double rad = Math.toRadians(i);
            float cos = (float)Math.cos(rad);
            float sin = (float)Math.sin(rad);
            buffer.method_22918(matrix, cx2 + cos * radius, cy2 + sin * radius, 0).method_22915(rCol, gCol, bCol, a).method_1344();
            buffer.method_22918(matrix, cxIn2 + cos * rIn, cyIn2 + sin * rIn, 0).method_22915(rCol, gCol, bCol, a).method_1344();
        }

        float cx3 = x + radius;
        float cy3 = y + height - radius;
        float cxIn3 = xIn + rIn;
        float cyIn3 = yIn + hIn - rIn;

        for (int i = 180; i >= 90; i -= 5) {
            double rad = Math.toRadians(i);
            float cos = (float)Math.cos(rad);
            float sin = (float)Math.sin(rad);
            buffer.method_22918(matrix, cx3 + cos * radius, cy3 + sin * radius, 0).method_22915(rCol, gCol, bCol, a).method_1344();
            buffer.method_22918(matrix, cxIn3 + cos * rIn, cyIn3 + sin * rIn, 0).method_22915(rCol, gCol, bCol, a).method_1344();
        }

        float cx4 = x + width - radius;
        float cy4 = y + height - radius;
        float cxIn4 = xIn + wIn - rIn;
        float cyIn4 = yIn + hIn - rIn;

        for (int i = 90; i >= 0; i -= 5) {
            double rad = Math.toRadians(i);
            float cos = (float)Math.cos(rad);
            float sin = (float)Math.sin(rad);
            buffer.method_22918(matrix, cx4 + cos * radius, cy4 + sin * radius, 0).method_22915(rCol, gCol, bCol, a).method_1344();
            buffer.method_22918(matrix, cxIn4 + cos * rIn, cyIn4 + sin * rIn, 0).method_22915(rCol, gCol, bCol, a).method_1344();
        }

        // Repeats the first outer and inner pair at 360 degrees so the strip joins back to its
        // start and closes the ring.
        buffer.method_22918(matrix, cx1 + (float)Math.cos(Math.toRadians(360)) * radius, cy1 + (float)Math.sin(Math.toRadians(360)) * radius, 0).method_22915(rCol, gCol, bCol, a).method_1344();
        buffer.method_22918(matrix, cxIn1 + (float)Math.cos(Math.toRadians(360)) * rIn, cyIn1 + (float)Math.sin(Math.toRadians(360)) * rIn, 0).method_22915(rCol, gCol, bCol, a).method_1344();

        tessellator.method_1350();

        RenderSystem.enableCull();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableTexture();
    }
}
