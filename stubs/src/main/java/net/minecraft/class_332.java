// Stand-in for Minecraft 1.16.5's class_332 (DrawableHelper): fills and textures only write to
// the frame log.
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_332 {

    /** fill */
    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
        float[] a = GlState.transform(matrices.method_23760().method_23761().transformPoint(x1, y1, 0));
        float[] b = GlState.transform(matrices.method_23760().method_23761().transformPoint(x2, y2, 0));
        FrameLog.add(String.format("fill (%.1f,%.1f)-(%.1f,%.1f) color=%s", Math.min(a[0], b[0]), Math.min(a[1], b[1]),
                Math.max(a[0], b[0]), Math.max(a[1], b[1]), FrameLog.color(color)));
    }

    /** drawTexture: a region of the bound texture, with the texture's size given. */
    public static void method_25291(class_4587 matrices, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        float[] p = matrices.method_23760().method_23761().transformPoint(x, y, z);
        FrameLog.add(String.format("texture %d (%.1f,%.1f) %dx%d uv=(%d,%d)", GlState.boundTexture, p[0], p[1], width, height, (int) u, (int) v));
    }

    /** drawSprite */
    public static void method_25298(class_4587 matrices, int x, int y, int z, int width, int height, class_1058 sprite) {
        float[] p = matrices.method_23760().method_23761().transformPoint(x, y, z);
        FrameLog.add(String.format("sprite %s (%.1f,%.1f) %dx%d", sprite.method_4598(), p[0], p[1], width, height));
    }

    /** drawTexture: a region of the bound texture. */
    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
        // Depth is fixed at 0 here, while the game's version uses the helper's z offset and a
        // 256x256 texture size.
        float[] p = matrices.method_23760().method_23761().transformPoint(x, y, 0);
        FrameLog.add(String.format("texture %d (%.1f,%.1f) %dx%d uv=(%d,%d)", GlState.boundTexture, p[0], p[1], width, height, u, v));
    }
}
