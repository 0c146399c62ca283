// Stand-in for Minecraft 1.16.5's class_276 (Framebuffer): a size, a colour texture id and a
// clear colour; writing to it makes it the framebuffer in standin.GlState. Nothing reaches GL.
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_276 {

    /** textureWidth, textureHeight */
    public int field_1482, field_1481;
    private final class_1044 colorAttachment = new class_1044();
    private final float[] clearColor = {1, 1, 1, 0};

    public class_276(int width, int height, boolean useDepth, boolean getError) {
        method_1234(width, height, getError);
    }

    /** resize */
    public void method_1234(int width, int height, boolean getError) {
        // Only the size is stored, and no textures are made.
        field_1482 = width;
        field_1481 = height;
    }

    /** getColorAttachment */
    public int method_30277() { return colorAttachment.method_4624(); }

    /** setClearColor */
    public void method_1236(float r, float g, float b, float a) {
        // The colour is only stored: clear has an empty body here, where Minecraft fills the
        // buffer with it.
        clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a;
    }

    /** clear */
    public void method_1230(boolean getError) {}

    /** beginWrite */
    public void method_1235(boolean setViewport) { GlState.framebuffer = method_30277(); }

    /** delete: logs "framebuffer <id> deleted" */
    public void method_1238() {
        if (GlState.framebuffer == method_30277()) GlState.framebuffer = 0;
        FrameLog.add("framebuffer " + method_30277() + " deleted");
    }
}
