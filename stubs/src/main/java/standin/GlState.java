// Part of the stand-in host: the render state that RenderSystem's calls set. Nothing is sent to
// GL; the state is kept so that a caller (or a test) can read what was set.
package standin;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1159;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public final class GlState {

    public static boolean blend, texture = true, depthTest, cull, alphaTest, depthMask = true, lighting, rescaleNormal;
    public static float lineWidth = 1;
    public static float[] color = {1, 1, 1, 1};
    public static float[] blendColor = {0, 0, 0, 0};
    public static float[] clearColor = {0, 0, 0, 0};
    public static int blendSrc = 1, blendDst = 0, blendSrcAlpha = 1, blendDstAlpha = 0;
    /**
     * Shading starts flat here, while GL and Minecraft's GlStateManager start with GL_SMOOTH.
     */
    public static int depthFunc = GL11.GL_LESS, alphaFunc = GL11.GL_ALWAYS, shadeModel = GL11.GL_FLAT, activeTexture = GL13.GL_TEXTURE0, boundTexture;
    public static float alphaRef;
    public static int fogMode = 9729;
    public static float fogStart, fogEnd = 1, fogDensity = 1;
    public static int matrixMode = 5888;
    /** The framebuffer being drawn into (class_276's colour texture id; 0 is the window). */
    public static int framebuffer;
    /** DiffuseLighting's GUI item lighting is on. */
    public static boolean guiDepthLighting;

    /** The legacy model-view matrix stack (pushMatrix, translatef, scalef). */
    public static final Deque<class_1159> MODEL_VIEW = new ArrayDeque<>();

    static {
        resetMatrices();
    }

    private GlState() {}

    public static class_1159 modelView() { return MODEL_VIEW.getLast(); }

    public static void resetMatrices() {
        MODEL_VIEW.clear();
        class_1159 identity = new class_1159();
        identity.method_22668();
        MODEL_VIEW.addLast(identity);
    }

    /** Where a point drawn now lands, after the legacy matrix stack. */
    public static float[] transform(float x, float y) {
        return modelView().transformPoint(x, y, 0);
    }

    /** The same, for a point in space. */
    public static float[] transform(float[] p) {
        return modelView().transformPoint(p[0], p[1], p[2]);
    }
}
