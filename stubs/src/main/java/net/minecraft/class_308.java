// Stand-in for Minecraft 1.16.5's class_308 (DiffuseLighting): switches the GUI item lighting in
// the host's render state (standin.GlState).
package net.minecraft;

import standin.GlState;

public final class class_308 {

    /**
     * Both methods only set GlState.guiDepthLighting; Minecraft's set up RenderSystem lighting.
     */
    private class_308() {}

    /** enableGuiDepthLighting */
    public static void method_24211() { GlState.guiDepthLighting = true; }

    /** disableGuiDepthLighting */
    public static void method_24210() { GlState.guiDepthLighting = false; }
}
