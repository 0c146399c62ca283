/*
 * Draws a full-screen colour overlay at the end of the target render method while the damage-tint
 * module is active and the player's field_6235 counter is positive. The overlay's opacity is the
 * remaining fraction of that counter times the module intensity, so it fades out as the counter
 * runs down. The module's style chooses between the vignette texture tinted with the module colour
 * and a flat untextured quad. Depth, blend and alpha-test state are changed for the draw and set
 * back to fixed defaults afterwards.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.damagetint;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint.DamageTintModule;

import net.minecraft.class_1159;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_4493;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lwjgl.opengl.GL11;

@Mixin(class_329.class)
public class DamageTintMixin {

    private static final class_2960 VIGNETTE_TEXTURE =
            new class_2960("minecraft", "textures/misc/vignette.png");

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void astrion$onRenderDamageTint(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (!DamageTintModule.isActive()) return;

        class_310 mc = class_310.method_1551();
        // There is nothing to draw when no player object exists or the counter has already reached
        // zero.
        if (mc.field_1724 == null || mc.field_1724.field_6235 <= 0) return;

        // Fall back to the default hurt duration when the max hurt time is not set
        float maxHurt = mc.field_1724.field_6254 > 0 ? mc.field_1724.field_6254 : 10.0f;
        // Subtracting tickDelta makes the fade smooth between ticks. For example, a counter of 10,
        // a max of 10 and tickDelta 0.5 give (10 - 0.5) / 10 = 0.95, and Math.max clamps the
        // result so it never goes negative.
        float hurtFraction = Math.max(0.0f, (mc.field_1724.field_6235 - tickDelta) / maxHurt);

        if (hurtFraction <= 0.0f) return;

        float alphaFloat = hurtFraction * DamageTintModule.getIntensity();
        int alpha = (int) (alphaFloat * 255f);
        // The fraction and intensity become an alpha from 0 to 255. For example, 0.95 × 0.5 =
        // 0.475 gives alpha 121. Values of 5 or less are skipped as too faint to be worth a draw
        // call.
        if (alpha <= 5) return;

        int color = DamageTintModule.getColor();
        // The colour is read as 0xRRGGBB and any top byte is ignored. For example, 0xFF3300 gives
        // r 255, g 51, b 0.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;

        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();

        // Depth testing and depth writes are off so the overlay covers everything already drawn
        // without changing the depth buffer. Blending lets the computed alpha show through.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523, class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);
        RenderSystem.disableAlphaTest();

        class_1159 matrix = matrices.method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();

        if ("Vignette".equals(DamageTintModule.getStyle())) {
            mc.method_1531().method_22813(VIGNETTE_TEXTURE);
            // GL_QUADS takes four vertices per quad. The corners go bottom-left, bottom-right,
            // top-right, top-left at z 400, with UVs spanning the whole texture.
            buffer.method_1328(GL11.GL_QUADS, class_290.field_1575);
            buffer.method_22918(matrix, 0, height, 400).method_22913(0, 1).method_1336(r, g, b, alpha).method_1344();
            buffer.method_22918(matrix, width, height, 400).method_22913(1, 1).method_1336(r, g, b, alpha).method_1344();
            buffer.method_22918(matrix, width, 0, 400).method_22913(1, 0).method_1336(r, g, b, alpha).method_1344();
            buffer.method_22918(matrix, 0, 0, 400).method_22913(0, 0).method_1336(r, g, b, alpha).method_1344();
            tessellator.method_1350();
        } else {
            // The position-colour format carries no UVs, so texturing is off for this quad and is
            // switched back on straight after the draw so that later textured drawing still
            // samples textures.
            RenderSystem.disableTexture();
            buffer.method_1328(GL11.GL_QUADS, class_290.field_1576);
            buffer.method_22918(matrix, 0, height, 400).method_1336(r, g, b, alpha).method_1344();
            buffer.method_22918(matrix, width, height, 400).method_1336(r, g, b, alpha).method_1344();
            buffer.method_22918(matrix, width, 0, 400).method_1336(r, g, b, alpha).method_1344();
            buffer.method_22918(matrix, 0, 0, 400).method_1336(r, g, b, alpha).method_1344();
            tessellator.method_1350();
            RenderSystem.enableTexture();
        }

        // State is set to fixed values rather than restored from saved ones, so later drawing
        // always sees depth test and depth writes on, blending off and alpha test on.
        RenderSystem.enableAlphaTest();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
