/*
 * Adds to a renderer method an optional box outline and a fuse countdown label for a TNT entity.
 * Nothing is drawn unless the tracker module exists and is enabled, a client player exists, and
 * that player is within the configured radius. The outline is built from the entity's box shifted
 * so the entity's position becomes the origin, then written as line vertices through drawBox and
 * line. The label pushes its own transform on the given matrix stack and pops it at the end, and
 * its color moves from red toward green as more fuse time remains.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.tnttracker;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker.TntTrackerModule;
import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import net.minecraft.class_1159;
import net.minecraft.class_1160;
import net.minecraft.class_1541;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4581;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_956;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_956.class)
public class TntTrackerMixin {

    /**
     * At TAIL, so these additions are drawn after the hooked method has done its own rendering.
     */
    @Inject(
            method = "method_4135(Lnet/minecraft/class_1541;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("TAIL")
    )
    private void astrion$onRenderTnt(class_1541 tntEntity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        if (TntTrackerModule.instance == null || !TntTrackerModule.instance.isEnabled()) return;

        class_310 mc = class_310.method_1551();
        // mc.field_1724 is dereferenced by the distance check below, so the method must stop when
        // it is null.
        if (mc.field_1724 == null) return;

        double radVal = TntTrackerModule.instance.getRadius();
        // The radius is squared before comparing, so method_5858 is treated as a squared distance:
        // a radius of 8 admits values up to 64.
        if (mc.field_1724.method_5858(tntEntity) > radVal * radVal) return;

        // Draw Outline
        if (TntTrackerModule.instance.isOutlineEnabled()) {
            // Subtracting the entity's own coordinates makes the box relative to the entity, which
            // fits the model matrix taken from matrices below.
            class_238 box = tntEntity.method_5829().method_989(-tntEntity.method_23317(), -tntEntity.method_23318(), -tntEntity.method_23321());
            
            // These six values are passed to drawBox as two opposite corners, (x0, y0, z0) and
            // (x1, y1, z1).
            float x0 = (float) box.field_1323;
            float y0 = (float) box.field_1322;
            float z0 = (float) box.field_1321;
            float x1 = (float) box.field_1320;
            float y1 = (float) box.field_1325;
            float z1 = (float) box.field_1324;

            class_1159 model = matrices.method_23760().method_23761();
            class_4581 normal = matrices.method_23760().method_23762();
            
            int color = TntTrackerModule.instance.getOutlineColor();
            // Unpacks the setting as ARGB: 0x80FF8000 gives a = 128, r = 255, g = 128, b = 0.
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            int a = (color >> 24) & 0xFF;
            // A color with a zero top byte, such as 0x00FF00, is drawn fully opaque instead of
            // invisible.
            if (a == 0) a = 255;

            class_4588 lines = vertexConsumers.getBuffer(class_1921.method_23594());
            
            // drawBox writes 24 vertices into lines, two for each of the box's 12 edges.
            drawBox(lines, model, normal, x0, y0, z0, x1, y1, z1, r, g, b, a);
        }

        // Draw Tags
        if (TntTrackerModule.instance.isShowTags()) {
            int fuse = tntEntity.method_6968();
            // tickDelta is subtracted so the countdown moves smoothly between ticks. It is
            // clamped so it never shows a negative time. A fuse of 30 with 0.5 partial ticks gives
            // 1.475, shown as "1.5".
            float seconds = Math.max(0, (fuse - tickDelta) / 20.0f);
            String text = String.format("%.1f%s", seconds, Translator.get("ui.time.sec"));
            
            // The ratio reaches 1 at four seconds. At 0 s the color is red 255, green 85; at 2 s
            // it is 170, 170; at 4 s or more it is 85, 255. Blue is fixed at 0x37 and alpha at
            // 0xFF.
            float ratio = Math.max(0, Math.min(1, seconds / 4.0f));
            int red = (int) (255 * (1 - ratio) + 85 * ratio);
            int green = (int) (85 * (1 - ratio) + 255 * ratio);
            int color = 0xFF000000 | (red << 16) | (green << 8) | 0x37;

            // Paired with the pop at the end of this block; every branch in between must leave the stack
            // balanced.
            matrices.method_22903();
            // Lifts the label 0.5 above the entity's height value.
            matrices.method_22904(0, tntEntity.method_17682() + 0.5, 0);
            matrices.method_22907(mc.method_1561().method_24197());
            // Negates X and Y and scales both by 0.025, so a 40-unit-wide string spans one block.
            matrices.method_22905(-0.025f, -0.025f, 0.025f);

            class_1159 mat = matrices.method_23760().method_23761();
            class_327 font = mc.field_1772;

            // Comparing from the literal means a null style falls through to the themed branch
            // instead of throwing.
            if ("Classic".equals(TntTrackerModule.instance.getTagStyle())) {
                // A negative half-width offset centers the text on the entity.
                float tx = -font.method_1727(text) / 2.0f;
                class_4597.class_4598 imm = mc.method_22940().method_23000();
                font.method_27521(text, tx, 0, color, false, mat, imm, false, 0, 15728880);
                // Draws the buffered text now, while the pushed transform is still in place.
                imm.method_22993();
            } else {
                // Themed panel behind the text
                dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette theme = dev.ua._klaidi4_.astrion.engine.AstrionEngine.getInstance().getTheme();

                int bg = theme.bgPanel;
                // Keeps the accent's RGB and replaces its alpha: accent 0xFF3366CC with alpha 0x80
                // gives 0x803366CC.
                int border = (theme.accent & 0xFFFFFF) | (theme.hudBorderAlpha << 24);
                
                // The panel is the text width plus 4 on each side, and 14 tall. The text is drawn
                // at tx + 4, ty + 3, inside that padding.
                float w = font.method_1727(text) + 8;
                float h = 14;
                float tx = -w / 2.0f;
                float ty = -h / 2.0f;
                
                com.mojang.blaze3d.systems.RenderSystem.enableBlend();
                com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
                // Texturing is off and depth writes are disabled while the untextured panel is
                // drawn. Both are turned back on before the text.
                com.mojang.blaze3d.systems.RenderSystem.disableTexture();
                com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
                com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
                
                // Rounded background and border
                GLShapes.drawRoundedRectSafe(mat, tx, ty, w, h, 3.0f, bg);
                GLShapes.drawRoundedBorderSafe(mat, tx, ty, w, h, 3.0f, 1.0f, border);
                
                com.mojang.blaze3d.systems.RenderSystem.enableTexture();
                com.mojang.blaze3d.systems.RenderSystem.depthMask(true);

                class_4597.class_4598 imm = mc.method_22940().method_23000();
                font.method_27521(text, tx + 4, ty + 3, color, false, mat, imm, false, 0, 15728880);
                imm.method_22993();
                com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
                // Blend ends up disabled whatever its state was before this method ran.
                com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            }
            // Pops the transform pushed above, so the caller's stack is left as it was given.
            matrices.method_22909();
        }
    }

    /**
     * Draws the four y0 edges, then the four y1 edges, then the four vertical edges joining them.
     */
    private static void drawBox(class_4588 vertexConsumer, class_1159 model, class_4581 normal, float x0, float y0, float z0, float x1, float y1, float z1, int r, int g, int b, int a) {
        line(vertexConsumer, model, normal, x0, y0, z0, x1, y0, z0, r, g, b, a);
        line(vertexConsumer, model, normal, x1, y0, z0, x1, y0, z1, r, g, b, a);
        line(vertexConsumer, model, normal, x1, y0, z1, x0, y0, z1, r, g, b, a);
        line(vertexConsumer, model, normal, x0, y0, z1, x0, y0, z0, r, g, b, a);

        line(vertexConsumer, model, normal, x0, y1, z0, x1, y1, z0, r, g, b, a);
        line(vertexConsumer, model, normal, x1, y1, z0, x1, y1, z1, r, g, b, a);
        line(vertexConsumer, model, normal, x1, y1, z1, x0, y1, z1, r, g, b, a);
        line(vertexConsumer, model, normal, x0, y1, z1, x0, y1, z0, r, g, b, a);

        line(vertexConsumer, model, normal, x0, y0, z0, x0, y1, z0, r, g, b, a);
        line(vertexConsumer, model, normal, x1, y0, z0, x1, y1, z0, r, g, b, a);
        line(vertexConsumer, model, normal, x1, y0, z1, x1, y1, z1, r, g, b, a);
        line(vertexConsumer, model, normal, x0, y0, z1, x0, y1, z1, r, g, b, a);
    }

    /**
     * Writes a single edge as two vertices. Each vertex carries the edge's unit direction as its
     * normal. A zero-length edge would divide by zero, so it uses (0, 1, 0) instead. The normal is
     * transformed by the normal matrix so it matches the model transform.
     */
    private static void line(class_4588 vertexConsumer, class_1159 model, class_4581 normal, float ax, float ay, float az, float bx, float by, float bz, int r, int g, int b, int a) {
        float nx = bx - ax;
        float ny = by - ay;
        float nz = bz - az;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len < 1.0e-6f) {
            nx = 0.0f;
            ny = 1.0f;
            nz = 0.0f;
        } else {
            nx /= len;
            ny /= len;
            nz /= len;
        }

        class_1160 normalVec = new class_1160(nx, ny, nz);
        normalVec.method_23215(normal);

        vertexConsumer.method_22918(model, ax, ay, az)
                .method_1336(r, g, b, a)
                .method_22914(normalVec.method_4943(), normalVec.method_4945(), normalVec.method_4947())
                .method_1344();
        vertexConsumer.method_22918(model, bx, by, bz)
                .method_1336(r, g, b, a)
                .method_22914(normalVec.method_4943(), normalVec.method_4945(), normalVec.method_4947())
                .method_1344();
    }
}
