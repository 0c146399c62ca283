/*
 * Adds a camera-facing health indicator above a class_1309 entity after the target render method
 * finishes, unless the module rejects the entity or the style is "HUD". "Classic" style draws rows
 * of heart sprites only. Any other style draws a themed rounded panel with an optional player
 * head, prefix and name, ping and either hearts or an "HP" number. The entry method pushes the
 * matrix stack, builds a flipped, scaled, camera-facing transform, works out health and name
 * colours, and hands off to one of the two draw helpers. Both helpers share drawHeart's 10-per-row
 * layout, which stacks rows upward.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.healthindicator;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;
import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_1159;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_268;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.lwjgl.opengl.GL11;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public class LivingEntityRendererHealthMixin {

    private static final class_2960 ICONS = new class_2960("minecraft", "textures/gui/icons.png");

    @Inject(method = "method_4054", at = @At("TAIL"), require = 0)
    private void astrion$onRenderHealthIndicator(class_1309 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        if (!HealthIndicatorModule.shouldDrawFor(entity)) return;
        if ("HUD".equals(HealthIndicatorModule.getStyle())) return;

        class_310 mc = class_310.method_1551();
        // This push is paired with the pop at the end of the method. No return lies between them,
        // so every path that pushes also pops.
        matrices.method_22903();
        
        float height = entity.method_17682() + HealthIndicatorModule.getHeightOffset();
        matrices.method_22904(0, height, 0);
        // Face the camera
        matrices.method_22907(mc.method_1561().method_24197());
        
        float scale = 0.025F * HealthIndicatorModule.getScale();
        // Negating x and y flips the local axes so that text runs left to right and negative local
        // y points up in the world. At a module scale of 1, one unit equals 0.025 blocks.
        matrices.method_22905(-scale, -scale, scale);

        class_1159 matrix = matrices.method_23760().method_23761();
        class_327 font = mc.field_1772;
        
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        // Max health is truncated, but health and absorption are rounded up, so 19.5 health counts
        // as 20, which is ten full hearts.
        int maxHealth = (int) entity.method_6063();
        int health = (int) Math.ceil(entity.method_6032());
        int absorption = (int) Math.ceil(entity.method_6067());
        // Full block and sky light
        int maxLight = 15728880;
        
        if ("Classic".equals(HealthIndicatorModule.getStyle())) {
            drawClassicMode(matrix, vertexConsumers, health, maxHealth, absorption, maxLight);
        } else {
            boolean isPlayer = entity instanceof class_742;
            // player is null for non-players. Every later use of it is guarded by isPlayer, either
            // directly or through actualShowHead.
            class_742 player = isPlayer ? (class_742) entity : null;
            
            // Ping stays 0 when there is no network handler or no entry for the player's UUID, so
            // it falls in the lowest colour band.
            int ping = 0;
            class_2561 prefixText = new class_2585("");
            if (isPlayer && mc.method_1562() != null) {
                class_640 entry = mc.method_1562().method_2871(player.method_5667());
                if (entry != null) {
                    ping = entry.method_2959();
                }
            }
            if (isPlayer && HealthIndicatorModule.isShowPrefix() && player.method_5781() instanceof class_268) {
                prefixText = ((class_268) player.method_5781()).method_1144();
            }

            String pureName = entity.method_5477().getString();

            // This is a reference comparison with the local player object, which decides whether
            // the self or others colour setting applies.
            boolean isSelf = isPlayer && player == mc.field_1724;
            int nameColor = 0xFFFFFFFF;
            boolean overrideColor = false;
            boolean applyColor = (isSelf && HealthIndicatorModule.isApplyToSelf()) || (!isSelf && HealthIndicatorModule.isApplyToOthers());
            if (applyColor && HealthIndicatorModule.isShowName()) {
                String colorMode = HealthIndicatorModule.getNameColorMode();
                if ("Custom".equals(colorMode)) {
                    nameColor = HealthIndicatorModule.getCustomNameColor();
                    overrideColor = true;
                } else if ("Rainbow".equals(colorMode)) {
                    float speed = HealthIndicatorModule.getRainbowSpeed();
                    // Hue cycles every 2000 ms divided by speed, without a jump at any speed.
                    float hue = (float) (System.currentTimeMillis() * (double) speed % 2000) / 2000.0F;
                    nameColor = Color.hsbToRgb(hue, 1.0f, 1.0f);
                    overrideColor = true;
                }
            }

            int pingColor = 0xFFAAAAAA;
            if (ping < 100) pingColor = 0xFF55FF55;
            else if (ping < 200) pingColor = 0xFFFFFF55;
            else if (ping < 300) pingColor = 0xFFFFAA00;
            else pingColor = 0xFFFF5555;
            
            drawCustomMode(matrices, matrix, vertexConsumers, mc, font, prefixText, pureName, overrideColor, nameColor, ping, pingColor, health, maxHealth, absorption, HealthIndicatorModule.isShowName(), HealthIndicatorModule.isShowHead(), HealthIndicatorModule.isShowPing(), HealthIndicatorModule.getHealthType(), isPlayer, player, maxLight);
        }
        
        matrices.method_22909();
    }
    
    private void drawClassicMode(class_1159 matrix, class_4597 vertexConsumers, int health, int maxHealth, int absorption, int light) {
        // Heart counts round up. For example, max health 20 and absorption 6 give 10 and 3 hearts.
        // Overlap mode needs max(10, 3) = 10 slots, while the other mode needs 13. Row width is
        // capped at 10 columns, so 10 × 8 + 1 = 81 and the row starts at -40.5, centred on the
        // entity.
        int maxHpHearts = (int) Math.ceil(maxHealth / 2.0F);
        int absHearts = (int) Math.ceil(absorption / 2.0F);
        boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
        int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : (maxHpHearts + absHearts);
        
        int cols = Math.min(10, totalBg);
        float width = cols * 8.0F + 1.0F;
        float startX = -width / 2.0F;
        float bottomY = -10.0F;
        
        // Empty heart containers
        for (int i = 0; i < totalBg; i++) {
            int row = i / 10;
            int col = i % 10;
            float x = startX + col * 8;
            // Each extra row of ten sits 10 units higher (more negative y), so the hearts stack
            // upward from bottomY.
            float y = bottomY - row * 10;
            drawHeart(matrix, vertexConsumers, x, y, 16, 0, light);
        }
        
        // Full and half health hearts
        for (int i = 0; i < maxHpHearts; i++) {
            int row = i / 10;
            int col = i % 10;
            float x = startX + col * 8;
            float y = bottomY - row * 10;
            
            // Heart i stands for health points 2i+1 and 2i+2. It is full when health is greater
            // than 2i+1 and half when health equals 2i+1. For example, health 7 makes i = 3 half
            // and leaves later hearts as empty containers.
            if (i * 2 + 1 < health) {
                drawHeart(matrix, vertexConsumers, x, y, 52, 0, light);
            } else if (i * 2 < health) {
                drawHeart(matrix, vertexConsumers, x, y, 61, 0, light);
            }
        }
        
        // Absorption hearts, either on top of or after the health hearts
        for (int i = 0; i < absHearts; i++) {
            // In overlap mode, absorption hearts are drawn over the first slots. Otherwise they
            // continue after the last health slot, possibly wrapping to a new row.
            int pos = overlap ? i : (maxHpHearts + i);
            int row = pos / 10;
            int col = pos % 10;
            float x = startX + col * 8;
            float y = bottomY - row * 10;
            
            if (i * 2 + 1 < absorption) {
                drawHeart(matrix, vertexConsumers, x, y, 160, 0, light);
            } else if (i * 2 < absorption) {
                drawHeart(matrix, vertexConsumers, x, y, 169, 0, light);
            }
        }
    }

    private void drawCustomMode(class_4587 matrices, class_1159 matrix, class_4597 vertexConsumers, class_310 mc, class_327 font, class_2561 prefixText, String pureName, boolean overrideColor, int nameColor, int ping, int pingColor, int health, int maxHealth, int absorption, boolean showName, boolean showHead, boolean showPing, String healthType, boolean isPlayer, class_742 player, int maxLight) {
        // The head needs a skin and the ping needs a player list entry, so both are limited to
        // class_742 entities whatever the settings say.
        boolean actualShowHead = showHead && isPlayer;
        boolean actualShowPing = showPing && isPlayer;
        
        String pingText = ping + " ms";

        float headSize = actualShowHead ? 10.0F : 0.0F;
        
        float prefixW = showName && isPlayer ? font.method_27525(prefixText) : 0.0F;
        float pureNameW = showName ? font.method_1727(pureName) : 0.0F;
        float nameW = prefixW + pureNameW;

        float pingW = actualShowPing ? font.method_1727(pingText) : 0.0F;

        float topWidth = 0.0F;
        if (actualShowHead) topWidth += headSize;
        if (actualShowHead && (showName || actualShowPing)) topWidth += 4.0F;

        if (showName) topWidth += nameW;
        if (showName && actualShowPing) topWidth += 8.0F;
        else if (!showName && actualShowHead && actualShowPing) topWidth += 4.0F;
        
        if (actualShowPing) topWidth += pingW;

        float bottomWidth = 0.0F;
        int maxHpHearts = (int) Math.ceil(maxHealth / 2.0F);
        int absHearts = (int) Math.ceil(absorption / 2.0F);
        boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
        int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : (maxHpHearts + absHearts);
        // There is always at least one row, even when there are no hearts, so the height math and
        // bottomY never use zero rows.
        int rows = Math.max(1, (int) Math.ceil(totalBg / 10.0F));

        if ("Hearts".equals(healthType)) {
            int cols = Math.min(10, totalBg);
            bottomWidth = cols * 8.0F + 1.0F;
        } else {
            // The concatenation is evaluated left to right, so health 7 and absorption 4 produce
            // "11 HP" rather than "74 HP".
            bottomWidth = font.method_1727(health + absorption + " HP");
        }

        float totalWidth = Math.max(topWidth, bottomWidth);
        if (topWidth > 0 || bottomWidth > 0) totalWidth += 8.0F;

        float topHeight = (actualShowHead || showName || actualShowPing) ? 12.0F : 0.0F;
        float bottomHeight = "Hearts".equals(healthType) ? (rows * 10.0F) : 10.0F;
        // For example, a top row of 12 with two heart rows gives 12 + 20 + 6 = 38. Without a top
        // row, the gap shrinks to 4.
        float totalHeight = topHeight + bottomHeight + (topHeight > 0 ? 6.0F : 4.0F);

        float x = -totalWidth / 2.0F;
        // The panel's bottom edge sits on the translated anchor at local y 0 and extends into
        // negative y. Because of the flipped scale, that is above the entity.
        float y = -totalHeight;

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        int bg = theme.bgPanel;
        // The border uses the accent's RGB with the theme's border alpha placed in the top byte.
        int border = (theme.accent & 0x00FFFFFF) | (theme.hudBorderAlpha << 24);

        RenderSystem.enableDepthTest();
        // The panel is drawn without depth writes, so text and sprites drawn later at the same
        // depth are not hidden behind it. Texturing is off because the shapes are untextured.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();

        GLShapes.drawRoundedRectSafe(matrix, x, y, totalWidth, totalHeight, 4.0f, bg);
        GLShapes.drawRoundedBorderSafe(matrix, x, y, totalWidth, totalHeight, 4.0f, 1.0f, border);

        RenderSystem.enableTexture();
        RenderSystem.depthMask(true);

        float currentX = x + 4.0F;
        if (actualShowHead) {
            // actualShowHead implies isPlayer, so player is non-null here.
            drawPlayerHead(matrix, vertexConsumers, currentX, y + 4.0F, 10.0F, player.method_3117(), maxLight);
            currentX += headSize + (showName || actualShowPing ? 4.0F : 0.0F);
        }

        if (showName) {
            if (prefixW > 0) {
                // The prefix is drawn in white, and the name starts right after it at currentX +
                // prefixW. For non-players, prefixW is 0 and the prefix is skipped.
                font.method_30882(prefixText, currentX, y + 5.0F, 0xFFFFFFFF, true, matrix, vertexConsumers, false, 0, maxLight);
            }
            if (overrideColor) {
                font.method_27521(pureName, currentX + prefixW, y + 5.0F, nameColor, true, matrix, vertexConsumers, false, 0, maxLight);
            } else {
                font.method_27521(pureName, currentX + prefixW, y + 5.0F, 0xFFFFFFFF, true, matrix, vertexConsumers, false, 0, maxLight);
            }
            currentX += nameW + (actualShowPing ? 8.0F : 0.0F);
        }

        if (actualShowPing) {
            // Ping is right-aligned inside the panel
            font.method_27521(pingText, x + totalWidth - 4.0F - pingW, y + 5.0F, pingColor, true, matrix, vertexConsumers, false, 0, maxLight);
        }

        // bottomY is the lowest heart row, and higher rows subtract 10 each. For example, with y =
        // -38, top 12 and two rows, it is -38 + 12 + 4 + 10 = -12, so row 1 lands at -22.
        float bottomY = y + topHeight + (topHeight > 0 ? 4 : 2) + (rows - 1) * 10;

        if ("Hearts".equals(healthType)) {
            // The heart block or HP text is centred horizontally within the padded panel width.
            float heartsX = x + (totalWidth - bottomWidth) / 2.0F;
            for (int i = 0; i < totalBg; i++) {
                int row = i / 10;
                int col = i % 10;
                float hX = heartsX + col * 8;
                float hY = bottomY - row * 10;
                drawHeart(matrix, vertexConsumers, hX, hY, 16, 0, maxLight);
            }
            
            for (int i = 0; i < maxHpHearts; i++) {
                int row = i / 10;
                int col = i % 10;
                float hX = heartsX + col * 8;
                float hY = bottomY - row * 10;
                
                if (i * 2 + 1 < health) {
                    drawHeart(matrix, vertexConsumers, hX, hY, 52, 0, maxLight);
                } else if (i * 2 < health) {
                    drawHeart(matrix, vertexConsumers, hX, hY, 61, 0, maxLight);
                }
            }
            
            for (int i = 0; i < absHearts; i++) {
                int pos = overlap ? i : (maxHpHearts + i);
                int row = pos / 10;
                int col = pos % 10;
                float hX = heartsX + col * 8;
                float hY = bottomY - row * 10;
                
                if (i * 2 + 1 < absorption) {
                    drawHeart(matrix, vertexConsumers, hX, hY, 160, 0, maxLight);
                } else if (i * 2 < absorption) {
                    drawHeart(matrix, vertexConsumers, hX, hY, 169, 0, maxLight);
                }
            }
        } else {
            String hpText = (health + absorption) + " HP";
            int hpColorText = 0xFF55FF55;
            // maxHealth / 2 is integer division, so max health 20 turns the text red below 10. A
            // maxHealth of 1 gives 0, so health is never below it. The absorption colour applies
            // only when health is not low.
            if (health < maxHealth / 2) hpColorText = 0xFFFF5555;
            else if (absorption > 0) hpColorText = 0xFFFFAA00;
            font.method_27521(hpText, x + (totalWidth - bottomWidth) / 2.0F, bottomY, hpColorText, true, matrix, vertexConsumers, false, 0, maxLight);
        }
    }

    private void drawHeart(class_1159 matrix, class_4597 vertexConsumers, float x, float y, int u, int v, int light) {
        // Each heart is a 9×9 quad whose four vertices are queued into the buffer from
        // vertexConsumers for the icons texture, not drawn right away. That is why the panel's GL
        // state changes don't gate it.
        float minX = x, maxX = x + 9.0F, minY = y, maxY = y + 9.0F;
        // UVs of a 9x9 sprite on the 256x256 icons atlas
        float minU = u / 256.0F, maxU = (u + 9) / 256.0F, minV = v / 256.0F, maxV = (v + 9) / 256.0F;
        
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23028(ICONS));
        
        buffer.method_22918(matrix, minX, maxY, 0).method_1336(255, 255, 255, 255).method_22913(minU, maxV).method_22916(light).method_1344();
        buffer.method_22918(matrix, maxX, maxY, 0).method_1336(255, 255, 255, 255).method_22913(maxU, maxV).method_22916(light).method_1344();
        buffer.method_22918(matrix, maxX, minY, 0).method_1336(255, 255, 255, 255).method_22913(maxU, minV).method_22916(light).method_1344();
        buffer.method_22918(matrix, minX, minY, 0).method_1336(255, 255, 255, 255).method_22913(minU, minV).method_22916(light).method_1344();
    }

    /**
     * The face layer and the hat layer are drawn as two quads of the same size. The hat quad is
     * offset by 0.01 in z so the two layers do not share a depth. Both go to a buffer keyed on the
     * player's skin texture.
     */
    private void drawPlayerHead(class_1159 matrix, class_4597 vertexConsumers, float x, float y, float size, class_2960 skin, int light) {
        // Face layer and hat overlay layer on the 64x64 skin
        float minU1 = 8.0F / 64.0F, maxU1 = 16.0F / 64.0F, minV1 = 8.0F / 64.0F, maxV1 = 16.0F / 64.0F;
        float minU2 = 40.0F / 64.0F, maxU2 = 48.0F / 64.0F, minV2 = 8.0F / 64.0F, maxV2 = 16.0F / 64.0F;
        
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23028(skin));
        
        buffer.method_22918(matrix, x, y + size, 0).method_1336(255, 255, 255, 255).method_22913(minU1, maxV1).method_22916(light).method_1344();
        buffer.method_22918(matrix, x + size, y + size, 0).method_1336(255, 255, 255, 255).method_22913(maxU1, maxV1).method_22916(light).method_1344();
        buffer.method_22918(matrix, x + size, y, 0).method_1336(255, 255, 255, 255).method_22913(maxU1, minV1).method_22916(light).method_1344();
        buffer.method_22918(matrix, x, y, 0).method_1336(255, 255, 255, 255).method_22913(minU1, minV1).method_22916(light).method_1344();
        
        buffer.method_22918(matrix, x, y + size, -0.01f).method_1336(255, 255, 255, 255).method_22913(minU2, maxV2).method_22916(light).method_1344();
        buffer.method_22918(matrix, x + size, y + size, -0.01f).method_1336(255, 255, 255, 255).method_22913(maxU2, maxV2).method_22916(light).method_1344();
        buffer.method_22918(matrix, x + size, y, -0.01f).method_1336(255, 255, 255, 255).method_22913(maxU2, minV1).method_22916(light).method_1344();
        buffer.method_22918(matrix, x, y, -0.01f).method_1336(255, 255, 255, 255).method_22913(minU2, minV1).method_22916(light).method_1344();
    }
}
