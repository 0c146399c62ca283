/*
 * Draws the entries that EntityRenderHitboxMixin queued in HitboxOutlineModule.HITBOXES_TO_RENDER,
 * at the end of method_22710, then clears the list so each entry is drawn once. For each entry it
 * shifts the entity box to a position derived from tickDelta and makes it camera-relative. Then,
 * following the module's toggles, it draws up to four parts: a filled quad box, a line outline, a
 * small box at eye height and a short look line. Each part is its own begin/draw batch on the
 * shared tessellator buffer. GL state is changed once before the loop and set back to fixed values
 * after it.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.hitboxoutline;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;

import net.minecraft.class_1159;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lwjgl.opengl.GL11;

@Mixin(class_761.class)
public class HitboxOutlineWorldMixin {

    /**
     * Emits six faces of four corners each, 24 vertices for a GL_QUADS batch; the coordinates must
     * already be camera-relative, since only matrix is applied to them.
     */
    private static void drawSolidBox(class_287 buffer, class_1159 matrix, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int r, int g, int b, int a) {
        // Face at minZ; the following groups are maxZ, minX, maxX, minY and maxY. Culling is
        // disabled by the caller, so the winding of each face does not decide whether it shows.
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_1344();

        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_1344();

        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_1344();

        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_1344();

        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_1344();

        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_1344();
    }

    /**
     * GL_LINES takes vertices in pairs, so these 24 vertices form 12 edges, and each shared corner
     * is repeated because every segment needs both of its endpoints.
     */
    private static void drawBoxOutline(class_287 buffer, class_1159 matrix, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int r, int g, int b, int a) {
        // Four edges of the minY rectangle.
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_1344();

        // Four edges of the maxY rectangle.
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_1344();

        // Four vertical edges, one pair per corner column, joining minY to maxY.
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_1344();
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_1344();
    }

    @Inject(method = "method_22710", at = @At("TAIL"))
    private void astrion$onRenderWorldTail(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 matrix4f, CallbackInfo ci) {
        // With nothing queued it returns before touching any GL state, so the restore block at the
        // end is also skipped.
        if (HitboxOutlineModule.HITBOXES_TO_RENDER.isEmpty()) return;

        RenderSystem.pushMatrix();
        // Blending lets the alpha values of the colors show through; texturing is off because the
        // vertices carry only position and color.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
        // Depth writes are off so translucent boxes do not hide one another or geometry drawn
        // after them, culling is off so the inside faces of quads also show, and alpha testing is
        // off so low-alpha fill is not dropped.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.disableAlphaTest();

        if (HitboxOutlineModule.isThroughWalls()) {
            // With the depth test disabled, boxes are drawn over terrain and other entities.
            RenderSystem.disableDepthTest();
        } else {
            RenderSystem.enableDepthTest();
            // LEQUAL, so boxes are still drawn when they sit exactly on a surface.
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
        }

        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        class_310 mc = class_310.method_1551();

        // The camera position is subtracted from every world coordinate so the floats passed to
        // the buffer stay small; a box edge at x 1000.3 with the camera at 1000.0 becomes 0.3.
        double rx = camera.method_19326().field_1352;
        double ry = camera.method_19326().field_1351;
        double rz = camera.method_19326().field_1350;
        // One matrix, taken from the top of matrices, is used for every vertex in the loop.
        class_1159 camMatrix = matrices.method_23760().method_23761();

        for (HitboxOutlineModule.HitboxData data : HitboxOutlineModule.HITBOXES_TO_RENDER) {
            // Each axis is computed from the entry's own tickDelta and the entity's two per-axis
            // values, and later serves as the origin for the eye box and look line.
            double lerpX = class_3532.method_16436(data.tickDelta, data.entity.field_6014, data.entity.method_23317());
            double lerpY = class_3532.method_16436(data.tickDelta, data.entity.field_6036, data.entity.method_23318());
            double lerpZ = class_3532.method_16436(data.tickDelta, data.entity.field_5969, data.entity.method_23321());

            // The current box is moved by the difference between lerp and current position; with
            // method_23317 at 11.0 and lerpX at 10.5, the box shifts by -0.5 on x.
            class_238 box = data.entity.method_5829().method_989(
                    lerpX - data.entity.method_23317(),
                    lerpY - data.entity.method_23318(),
                    lerpZ - data.entity.method_23321()
            );

            float minX = (float) (box.field_1323 - rx);
            float minY = (float) (box.field_1322 - ry);
            float minZ = (float) (box.field_1321 - rz);
            float maxX = (float) (box.field_1320 - rx);
            float maxY = (float) (box.field_1325 - ry);
            float maxZ = (float) (box.field_1324 - rz);

            if (HitboxOutlineModule.isFillEnabled()) {
                int color = HitboxOutlineModule.getFillColor();
                // The color is read as 0xRRGGBB and alpha comes from a separate 0..1 value;
                // 0xFF8000 gives r=255, g=128, b=0, and an alpha of 0.5 gives 127 because the cast
                // truncates 127.5.
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                int a = (int)(HitboxOutlineModule.getFillAlpha() * 255);

                // Fill, outline, eye box and look line each use their own begin/draw pair, because
                // the primitive mode differs (quads or lines) and each toggle can be off on its
                // own.
                buffer.method_1328(GL11.GL_QUADS, class_290.field_1576);
                drawSolidBox(buffer, camMatrix, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a);
                tessellator.method_1350();
            }

            if (HitboxOutlineModule.isOutlineEnabled()) {
                RenderSystem.lineWidth(HitboxOutlineModule.getLineWidth());
                int color = HitboxOutlineModule.getOutlineColor();
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                int a = (int)(HitboxOutlineModule.getOutlineAlpha() * 255);

                buffer.method_1328(GL11.GL_LINES, class_290.field_1576);
                drawBoxOutline(buffer, camMatrix, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a);
                tessellator.method_1350();

                // After each outline the width becomes max(2.5, method_4489() / 1920 × 2.5); a
                // value of 3840 gives 5.0, and anything up to 1920 stays at 2.5.
                RenderSystem.lineWidth(Math.max(2.5f, mc.method_22683().method_4489() / 1920.0f * 2.5f));
            }

            // The eye height is added to the derived Y, not to the current Y, so the eye box and
            // look line follow the shifted box; eyeY is already camera-relative.
            float eyeYOffset = data.entity.method_5751();
            float eyeY = (float) (lerpY + eyeYOffset - ry);

            if (HitboxOutlineModule.isShowEyeBox()) {
                RenderSystem.lineWidth(HitboxOutlineModule.getExtraLineWidth());
                int eColor = HitboxOutlineModule.getEyeBoxColor();
                int er = (eColor >> 16) & 0xFF;
                int eg = (eColor >> 8) & 0xFF;
                int eb = eColor & 0xFF;
                // Unlike fill and outline, the eye box takes its alpha from the top byte of its
                // color; 0x80FF0000 gives a=128, and & 0xFF keeps the value in 0..255 even when
                // the int is negative.
                int ea = (eColor >> 24) & 0xFF;

                // A cube 0.2 units on each side, centered on the derived X and Z at eyeY.
                float eMinX = (float) (lerpX - 0.1 - rx);
                float eMaxX = (float) (lerpX + 0.1 - rx);
                float eMinY = eyeY - 0.1f;
                float eMaxY = eyeY + 0.1f;
                float eMinZ = (float) (lerpZ - 0.1 - rz);
                float eMaxZ = (float) (lerpZ + 0.1 - rz);

                buffer.method_1328(GL11.GL_LINES, class_290.field_1576);
                drawBoxOutline(buffer, camMatrix, eMinX, eMinY, eMinZ, eMaxX, eMaxY, eMaxZ, er, eg, eb, ea);
                tessellator.method_1350();
            }

            if (HitboxOutlineModule.isShowLookLine()) {
                RenderSystem.lineWidth(HitboxOutlineModule.getExtraLineWidth());
                int lColor = HitboxOutlineModule.getLookLineColor();
                int lr = (lColor >> 16) & 0xFF;
                int lg = (lColor >> 8) & 0xFF;
                int lb = lColor & 0xFF;
                int la = (lColor >> 24) & 0xFF;

                class_243 vec3d = data.entity.method_5828(data.tickDelta);

                float lineStartX = (float) (lerpX - rx);
                float lineStartY = eyeY;
                float lineStartZ = (float) (lerpZ - rz);

                float lineEndX = (float) (lineStartX + vec3d.field_1352 * 2.0);
                float lineEndY = (float) (lineStartY + vec3d.field_1351 * 2.0);
                float lineEndZ = (float) (lineStartZ + vec3d.field_1350 * 2.0);

                buffer.method_1328(GL11.GL_LINES, class_290.field_1576);
                buffer.method_22918(camMatrix, lineStartX, lineStartY, lineStartZ).method_1336(lr, lg, lb, la).method_1344();
                buffer.method_22918(camMatrix, lineEndX, lineEndY, lineEndZ).method_1336(lr, lg, lb, la).method_1344();
                tessellator.method_1350();
            }
        }

        // The list is cleared only after every entry is drawn, so the next frame's queue starts
        // empty.
        HitboxOutlineModule.HITBOXES_TO_RENDER.clear();

        // State is set to fixed values rather than to what it held before, so the depth test is
        // enabled even after the through-walls branch, and the width set after an outline is
        // replaced by 1.0.
        RenderSystem.lineWidth(1.0f);
        RenderSystem.enableAlphaTest();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
    }
}
