// Stand-in for Minecraft 1.16.5's class_1044 (AbstractTexture): a texture with its id; no GL
// texture is made, the ids are the host's own.
package net.minecraft;

import standin.GlState;

public class class_1044 {

    private static int nextId = 1;

    /** glId */
    protected int field_5204 = -1;

    /** getGlId: given on first use */
    public int method_4624() {
        // Ids count up from 1 here; the game gets its ids from OpenGL.
        if (field_5204 == -1) field_5204 = nextId++;
        return field_5204;
    }

    /** bindTexture */
    public void method_23207() { GlState.boundTexture = method_4624(); }
}
