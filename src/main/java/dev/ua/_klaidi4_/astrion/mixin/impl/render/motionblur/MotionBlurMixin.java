/*
 * Adds a motion blur pass after the world is rendered, keeping a second framebuffer that holds the
 * accumulated history. Each frame, the history is blended onto the main framebuffer with a
 * constant alpha taken from the module amount, and the result is copied back into the history.
 * When the window size changes, the history buffer is rebuilt only after the size has stayed the
 * same for 200 ms. Disabling the module frees the buffer, and the blend and depth state is reset
 * at the end of each pass.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.motionblur;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur.MotionBlurModule;

import net.minecraft.class_276;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_4493;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.lwjgl.opengl.GL11;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class MotionBlurMixin {

    /**
     * The accumulated history, or null before the first build and after the module is disabled.
     */
    private class_276 accumFbo;
    /**
     * The last observed size starts at -1, so the first enabled frame always counts as a resize
     * and starts the 200 ms wait.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    private long lastResizeTime = 0;

    @Inject(method = "method_3188", at = @At("TAIL"))
    private void astrion$onRenderWorld(float tickDelta, long limitTime, class_4587 matrices, CallbackInfo ci) {
        if (MotionBlurModule.instance == null || !MotionBlurModule.instance.isEnabled()) {
            if (accumFbo != null) {
                // The buffer is released here so it does not outlive the module being turned off.
                accumFbo.method_1238();
                accumFbo = null;
            }
            return;
        }

        // Amounts above 0.95 are capped, so a setting of 1.2 acts as 0.95. Zero or negative
        // amounts skip the pass but keep the buffer.
        float amount = Math.min(MotionBlurModule.getAmount(), 0.95f);
        if (amount <= 0.0f) return;

        class_310 mc = class_310.method_1551();
        class_276 mainFbo = mc.method_1522();
        int width = mainFbo.field_1482;
        int height = mainFbo.field_1481;

        if (accumFbo == null || accumFbo.field_1482 != width || accumFbo.field_1481 != height) {
            // The first frame at a new size only records the size and time. Later frames at the
            // same size fall through to the timer check.
            if (lastWidth != width || lastHeight != height) {
                lastWidth = width;
                lastHeight = height;
                lastResizeTime = System.currentTimeMillis();
                return;
            }
            
            // During the wait, no blending happens, because the old buffer has the wrong size.
            if (System.currentTimeMillis() - lastResizeTime < 200) { 
                // Wait until the size has stayed the same for 200 ms
                return;
            }

            if (accumFbo != null) accumFbo.method_1238();
            // The history starts as a copy of the current frame and blending begins on the next
            // call. This avoids fading in from the cleared buffer.
            accumFbo = new class_276(width, height, false, class_310.field_1703);
            accumFbo.method_1236(0.0F, 0.0F, 0.0F, 0.0F);
            accumFbo.method_1230(class_310.field_1703);
            accumFbo.method_1235(false);
            
            // Initial render to accumFbo
            RenderSystem.bindTexture(mainFbo.method_30277());
            drawQuad(width, height);
            mainFbo.method_1235(false);
            return;
        }

        // 1. Blend the accumulated history onto the main framebuffer
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        // Constant color blending
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22530, 
                                     class_4493.class_4534.field_22519, 
                                     class_4493.class_4535.field_22534, 
                                     class_4493.class_4534.field_22527);
        // Only the alpha of the constant colour carries the history weight here.
        RenderSystem.blendColor(1.0f, 1.0f, 1.0f, amount); // Current history factor
        
        // We read from accumFbo and write to mainFbo
        mainFbo.method_1235(false);
        // The history texture is drawn over the main framebuffer, which is bound as the target.
        RenderSystem.bindTexture(accumFbo.method_30277()); 
        drawQuad(width, height);

        // 2. Copy the blended frame into accumFbo
        accumFbo.method_1235(false);
        // The blended main frame is written into the history with a constant colour of 1, so the
        // history follows the result that was just shown.
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22534, 
                                     class_4493.class_4534.field_22527, 
                                     class_4493.class_4535.field_22534, 
                                     class_4493.class_4534.field_22527);
        RenderSystem.blendColor(1.0f, 1.0f, 1.0f, 1.0f);
        
        RenderSystem.bindTexture(mainFbo.method_30277());
        drawQuad(width, height);

        // Restore main framebuffer
        mainFbo.method_1235(false);
        
        // Reset GL state
        RenderSystem.blendColor(0.0f, 0.0f, 0.0f, 0.0f);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
    }

    /**
     * Draws the bound texture as a full-target quad in pixel coordinates. Both matrices are pushed
     * first and popped afterwards, so the caller's projection and model-view are left unchanged.
     */
    private void drawQuad(int width, int height) {
        // Set up simple matrices
        RenderSystem.matrixMode(GL11.GL_PROJECTION);
        RenderSystem.pushMatrix();
        RenderSystem.loadIdentity();
        // The top is 0 and the bottom is the height, so y grows downward. Depth runs from 1000 to
        // 3000.
        RenderSystem.ortho(0.0, width, height, 0.0, 1000.0, 3000.0);
        
        RenderSystem.matrixMode(GL11.GL_MODELVIEW);
        RenderSystem.pushMatrix();
        RenderSystem.loadIdentity();
        // The shift of -2000 places the quad in the middle of that depth range, so it is not
        // clipped.
        RenderSystem.translatef(0.0f, 0.0f, -2000f);

        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        buffer.method_1328(GL11.GL_QUADS, class_290.field_1585);
        // Texture coordinates stretch the whole texture over the quad. For a 1920×1080 target, the
        // corners sit at the screen corners.
        buffer.method_22912(0.0D, height, 0.0D).method_22913(0.0F, 1.0F).method_1344();
        buffer.method_22912(width, height, 0.0D).method_22913(1.0F, 1.0F).method_1344();
        buffer.method_22912(width, 0.0D, 0.0D).method_22913(1.0F, 0.0F).method_1344();
        buffer.method_22912(0.0D, 0.0D, 0.0D).method_22913(0.0F, 0.0F).method_1344();
        tessellator.method_1350();
        
        RenderSystem.matrixMode(GL11.GL_PROJECTION);
        RenderSystem.popMatrix();
        RenderSystem.matrixMode(GL11.GL_MODELVIEW);
        RenderSystem.popMatrix();
    }
}
