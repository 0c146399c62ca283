/*
 * Replaces the block-selection outline with a configurable one. When the module is active, the
 * original outline call is cancelled and the block's shape is redrawn as translucent filled boxes,
 * colored edge lines, or both. A head hook on the larger per-frame method clears
 * BlockOutlineModule.rendering, and the outline hook sets it to isActive(), so the flag reflects
 * only the current pass. Both passes share the shape, the camera-relative offset and a small
 * scale-up. Each pass sets its own GL state before drawing and resets it afterwards.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.blockoutline;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline.BlockOutlineModule;

import net.minecraft.class_1159;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lwjgl.opengl.GL11;

@Mixin(class_761.class)
public class BlockOutlineWorldMixin {

    /**
     * require = 0 lets loading continue when this target is not found; the hook then never runs
     * and the flag is not reset here.
     */
    @Inject(method = "method_22710", at = @At("HEAD"), require = 0)
    private void astrion$resetOutlineFlag(class_4587 matrices, float tickDelta, long limitTime,
                                          boolean renderBlockOutline, class_4184 camera,
                                          class_757 gameRenderer, class_765 lightmapTextureManager,
                                          class_1159 positionMatrix, CallbackInfo ci) {
        BlockOutlineModule.rendering = false;
    }

    @Inject(method = "method_22712", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onOutlineStart(class_4587 matrices, class_4588 vertexConsumer,
                                        class_1297 entity, double cameraX, double cameraY, double cameraZ,
                                        class_2338 pos, class_2680 state, CallbackInfo ci) {
        // Set before the active check, so the flag also goes false on passes where the module is
        // off.
        BlockOutlineModule.rendering = BlockOutlineModule.isActive();
        if (!BlockOutlineModule.isActive()) return;
        // Cancelling skips the default outline; with the module off, the early return above leaves
        // it untouched.
        ci.cancel();

        // The shape is queried from the block state at pos with the entity's world and a context
        // built from that same entity.
        class_265 shape = state.method_26172(entity.field_6002, pos, class_3726.method_16195(entity));
        // The call is already cancelled, so when this check holds no outline appears at all, and
        // no GL state has been touched yet.
        if (shape.method_1110()) return;

        // Block origin relative to the camera; adding it to shape coordinates (0 to 1 for a full
        // block) moves each corner into camera-relative space.
        double dx = pos.method_10263() - cameraX;
        double dy = pos.method_10264() - cameraY;
        double dz = pos.method_10260() - cameraZ;
        class_1159 matrix = matrices.method_23760().method_23761();
        // Each coordinate is scaled about 0.5 by 1.002, so a full block's 0 and 1 become -0.001
        // and 1.001, pushing faces and edges just outside the block surface.
        final float expand = 0.002F;

        if (BlockOutlineModule.isFillEnabled()) {
            class_289 tessellator = class_289.method_1348();
            class_287 buffer = tessellator.method_1349();

            // Culling is off so each quad shows regardless of winding, and depth writes are off so
            // the translucent fill does not hide what is drawn after it. The finally block undoes
            // these even if drawing throws.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableTexture();
            RenderSystem.disableCull();
            RenderSystem.depthMask(false);
            RenderSystem.disableAlphaTest();

            try {
                int color = BlockOutlineModule.getFillColor();
                // Only the low 24 bits are used as RGB, so 0x3366FF gives r=51, g=102, b=255;
                // alpha comes from the separate fill alpha instead.
                int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
                // A fill alpha of 0.4 becomes 102; the cast truncates, so 0.999 gives 254 rather
                // than 255.
                int a = (int)(BlockOutlineModule.getFillAlpha() * 255f);

                buffer.method_1328(GL11.GL_QUADS, class_290.field_1576);
                // Each callback supplies two opposite corners of one box. The 24 vertices below
                // form six quads of four: the y1 and y2 faces, then z1, z2, x1 and x2.
                shape.method_1089((x1, y1, z1, x2, y2, z2) -> {
                    float fx1 = (float)(((x1 - 0.5) * (1.0 + expand)) + 0.5 + dx);
                    float fy1 = (float)(((y1 - 0.5) * (1.0 + expand)) + 0.5 + dy);
                    float fz1 = (float)(((z1 - 0.5) * (1.0 + expand)) + 0.5 + dz);
                    float fx2 = (float)(((x2 - 0.5) * (1.0 + expand)) + 0.5 + dx);
                    float fy2 = (float)(((y2 - 0.5) * (1.0 + expand)) + 0.5 + dy);
                    float fz2 = (float)(((z2 - 0.5) * (1.0 + expand)) + 0.5 + dz);
                    buffer.method_22918(matrix, fx1, fy1, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy1, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy1, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy1, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy2, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy2, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy2, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy2, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy1, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy2, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy2, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy1, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy1, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy1, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy2, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy2, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy1, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy1, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy2, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx1, fy2, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy1, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy2, fz1).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy2, fz2).method_1336(r, g, b, a).method_1344();
                    buffer.method_22918(matrix, fx2, fy1, fz2).method_1336(r, g, b, a).method_1344();
                });
                // Submits every quad gathered since begin in a single draw.
                tessellator.method_1350();
            } finally {
                // Restores fixed values rather than the previous ones, leaving depth writes,
                // culling, texturing and alpha test on and blending off.
                RenderSystem.depthMask(true);
                RenderSystem.enableCull();
                RenderSystem.enableTexture();
                RenderSystem.disableBlend();
                RenderSystem.enableAlphaTest();
            }
        }

        // Runs after the fill pass; each pass is gated by its own toggle, so either can be drawn
        // alone.
        if (BlockOutlineModule.isOutlineEnabled()) {
            float r = BlockOutlineModule.getOutlineRed();
            float g = BlockOutlineModule.getOutlineGreen();
            float b = BlockOutlineModule.getOutlineBlue();
            float a = BlockOutlineModule.getOutlineAlpha();

            class_289 tessellator = class_289.method_1348();
            class_287 buffer = tessellator.method_1349();

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableTexture();
            // Set before begin so these lines use the configured thickness; it is overwritten
            // again after the draw.
            RenderSystem.lineWidth(BlockOutlineModule.getLineWidth());

            buffer.method_1328(GL11.GL_LINES, class_290.field_1576);
            // Each callback gives one edge as two end points, which become one line segment of two
            // vertices with the same offset and scale as the fill.
            shape.method_1104((x1, y1, z1, x2, y2, z2) -> {
                float fx1 = (float)(((x1 - 0.5) * (1.0 + expand)) + 0.5 + dx);
                float fy1 = (float)(((y1 - 0.5) * (1.0 + expand)) + 0.5 + dy);
                float fz1 = (float)(((z1 - 0.5) * (1.0 + expand)) + 0.5 + dz);
                float fx2 = (float)(((x2 - 0.5) * (1.0 + expand)) + 0.5 + dx);
                float fy2 = (float)(((y2 - 0.5) * (1.0 + expand)) + 0.5 + dy);
                float fz2 = (float)(((z2 - 0.5) * (1.0 + expand)) + 0.5 + dz);
                buffer.method_22918(matrix, fx1, fy1, fz1).method_22915(r, g, b, a).method_1344();
                buffer.method_22918(matrix, fx2, fy2, fz2).method_22915(r, g, b, a).method_1344();
            });
            tessellator.method_1350();

            // The restored width comes from the client value read here, scaled so that 1920 gives
            // 2.5. For example, 3840 gives 5.0, while 1280 gives about 1.67, which max raises to
            // 2.5.
            float vanilla = class_310.method_1551().method_22683().method_4489() / 1920.0f * 2.5F;
            RenderSystem.lineWidth(Math.max(2.5F, vanilla));
            RenderSystem.enableTexture();
            RenderSystem.disableBlend();
        }
    }
}
