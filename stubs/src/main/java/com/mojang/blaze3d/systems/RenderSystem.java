// Stand-in for Minecraft 1.16.5's RenderSystem: sets the host's render state (standin.GlState)
// and sends nothing to GL.
package com.mojang.blaze3d.systems;

import net.minecraft.class_1159;
import net.minecraft.class_4493;

import standin.GlState;

public final class RenderSystem {

    private RenderSystem() {}

    /**
     * These setters only store into GlState. Minecraft's RenderSystem also asserts it runs on the
     * render thread and passes each call to OpenGL through GlStateManager.
     */
    public static void enableBlend() { GlState.blend = true; }
    public static void disableBlend() { GlState.blend = false; }
    public static void enableTexture() { GlState.texture = true; }
    public static void disableTexture() { GlState.texture = false; }
    public static void enableDepthTest() { GlState.depthTest = true; }
    public static void disableDepthTest() { GlState.depthTest = false; }
    public static void enableCull() { GlState.cull = true; }
    public static void disableCull() { GlState.cull = false; }
    public static void enableAlphaTest() { GlState.alphaTest = true; }
    public static void disableAlphaTest() { GlState.alphaTest = false; }
    public static void enableLighting() { GlState.lighting = true; }
    public static void disableLighting() { GlState.lighting = false; }
    public static void enableRescaleNormal() { GlState.rescaleNormal = true; }
    public static void disableRescaleNormal() { GlState.rescaleNormal = false; }
    public static void depthMask(boolean mask) { GlState.depthMask = mask; }
    public static void depthFunc(int func) { GlState.depthFunc = func; }
    public static void lineWidth(float width) { GlState.lineWidth = width; }
    public static void shadeModel(int mode) { GlState.shadeModel = mode; }
    public static void activeTexture(int unit) { GlState.activeTexture = unit; }
    public static void bindTexture(int id) { GlState.boundTexture = id; }

    public static void color4f(float r, float g, float b, float a) { GlState.color = new float[] {r, g, b, a}; }
    public static void blendColor(float r, float g, float b, float a) { GlState.blendColor = new float[] {r, g, b, a}; }
    public static void clearColor(float r, float g, float b, float a) { GlState.clearColor = new float[] {r, g, b, a}; }

    public static void alphaFunc(int func, float ref) { GlState.alphaFunc = func; GlState.alphaRef = ref; }
    public static void defaultAlphaFunc() { alphaFunc(516, 0.1F); }

    public static void blendFunc(class_4493.class_4535 src, class_4493.class_4534 dst) {
        blendFuncSeparate(src, dst, src, dst);
    }

    public static void blendFuncSeparate(class_4493.class_4535 src, class_4493.class_4534 dst,
                                         class_4493.class_4535 srcAlpha, class_4493.class_4534 dstAlpha) {
        GlState.blendSrc = src.field_22545;
        GlState.blendDst = dst.field_22528;
        GlState.blendSrcAlpha = srcAlpha.field_22545;
        GlState.blendDstAlpha = dstAlpha.field_22528;
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523,
                class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);
    }

    public static void fogMode(class_4493.class_1028 mode) { GlState.fogMode = mode.field_5093; }
    public static void fogStart(float start) { GlState.fogStart = start; }
    public static void fogEnd(float end) { GlState.fogEnd = end; }
    public static void fogDensity(float density) { GlState.fogDensity = density; }

    /**
     * Only records the mode: the matrix calls below always change the model-view stack, whereas GL
     * applies them to whichever matrix mode is current.
     */
    public static void matrixMode(int mode) { GlState.matrixMode = mode; }

    public static void pushMatrix() { GlState.MODEL_VIEW.addLast(GlState.modelView().method_22673()); }

    public static void popMatrix() { GlState.MODEL_VIEW.removeLast(); }

    public static void loadIdentity() { GlState.modelView().method_22668(); }

    public static void translatef(float x, float y, float z) {
        GlState.modelView().method_22672(class_1159.method_24021(x, y, z));
    }

    public static void scalef(float x, float y, float z) {
        GlState.modelView().method_22672(class_1159.method_24019(x, y, z));
    }

    public static void multMatrix(class_1159 matrix) { GlState.modelView().method_22672(matrix); }

    public static void ortho(double left, double right, double bottom, double top, double zNear, double zFar) {
        class_1159 m = class_1159.method_24019((float) (2 / (right - left)), (float) (2 / (top - bottom)), (float) (-2 / (zFar - zNear)));
        m.method_22672(class_1159.method_24021((float) (-(right + left) / 2), (float) (-(top + bottom) / 2), (float) ((zFar + zNear) / 2)));
        GlState.modelView().method_22672(m);
    }
}
