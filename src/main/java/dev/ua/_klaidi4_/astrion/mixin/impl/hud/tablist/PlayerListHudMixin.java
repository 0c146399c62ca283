/*
 * Changes how class_355 renders in method_1919 under TabListModule. Two boolean redirects let the
 * module's head setting replace the connection and client checks. In "Custom" render mode the
 * method_25294 fills are not drawn: their corners are collected into the cur bounds and copied to
 * prev at TAIL. The next call's HEAD then draws one themed rounded panel at those bounds, so the
 * panel is always one call behind the fills. Names are recoloured by the module's mode, header and
 * footer reads can yield null, and "Numbers" ping mode replaces method_1923 with a coloured
 * millisecond label.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.tablist;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_355.class)
public class PlayerListHudMixin {

    @Shadow private class_2561 field_2153;
    @Shadow private class_2561 field_2154;

    @Redirect(method = "method_1919", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2535;method_10771()Z"))
    private boolean astrion$forceShowHeadsEncrypted(class_2535 connection) {
        // Both redirects return the same module value while it is active, so the two checks in
        // method_1919 always agree.
        if (TabListModule.isActive()) {
            return TabListModule.isShowHeads();
        }
        return connection.method_10771();
    }

    @Redirect(method = "method_1919", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_310;method_1542()Z"))
    private boolean astrion$forceShowHeadsSingle(class_310 client) {
        if (TabListModule.isActive()) {
            return TabListModule.isShowHeads();
        }
        return client.method_1542();
    }

    // Bounds of the vanilla background from the previous frame, and the ones being collected this frame
    private int prevMinX = 0, prevMinY = 0, prevMaxX = 0, prevMaxY = 0;

    /**
     * Min 99999 and max -99999 mean no fill seen yet. A call that captures nothing leaves max
     * below min, and the HEAD test then skips the panel.
     */
    private int curMinX = 99999, curMinY = 99999, curMaxX = -99999, curMaxY = -99999;

    @Inject(method = "method_1919", at = @At("HEAD"))
    private void astrion$onRenderHead(class_4587 matrices, int width, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        // The reset must come before any fill of this call reaches the capture redirect.
        curMinX = 99999; curMinY = 99999; curMaxX = -99999; curMaxY = -99999;

        if (TabListModule.isActive() && "Custom".equals(TabListModule.getRenderMode())) {
            // False on the first call, after a call with no captured fills, and when the width or
            // height is zero.
            if (prevMaxX > prevMinX && prevMaxY > prevMinY) {
                ThemePalette theme = AstrionEngine.getInstance().getTheme();

                int bg; int border; boolean drawBorders; float thickness; float radius;

                // Custom appearance takes colours either straight from the module or from theme
                // colours with the module's alpha; otherwise every value comes from the theme and
                // UI constants.
                if (TabListModule.isCustomAppearance()) {
                    if (TabListModule.useCustomColors()) {
                        bg = TabListModule.getCustomBgColor();
                        border = TabListModule.getCustomBorderColor();
                    } else {
                        bg = Color.withAlpha(theme.bgPanel, TabListModule.getBgAlpha());
                        border = theme.getBorderColor(prevMinX, prevMinY, Color.withAlpha(theme.accent, 255));
                    }
                    drawBorders = TabListModule.isShowBorder();
                    thickness = TabListModule.getBorderThickness();
                    radius = TabListModule.getRounding();
                } else {
                    bg = theme.bgPanel;
                    drawBorders = theme.drawBorders;
                    thickness = theme.borderThickness;
                    border = theme.getBorderColor(prevMinX, prevMinY, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                    radius = AstrionEngine.getInstance().getUIConstants().cardRadius;
                }

                float x = prevMinX; float y = prevMinY; float w = prevMaxX - prevMinX; float h = prevMaxY - prevMinY;
                int sepLines = TabListModule.getSeparateLines();
                int sepFooterLines = TabListModule.getSeparateFooterLines();
                float currentY = y; float remainingH = h;
                RenderSystem.enableBlend();
                RenderSystem.disableTexture();

                if (sepLines > 0 && field_2153 != null && !TabListModule.isHideHeader()) {
                    // Each header line reserves 9 px plus 2, so 2 lines move the panel 20 px down
                    // and make it 20 px shorter.
                    float sepHeight = sepLines * 9.0f + 2.0f;
                    currentY += sepHeight;
                    remainingH -= sepHeight;
                }
                if (sepFooterLines > 0 && field_2154 != null && !TabListModule.isHideFooter()) {
                    float footerHeight = sepFooterLines * 9.0f + 2.0f;
                    // The footer band only shortens the panel from below; its top stays put.
                    remainingH -= footerHeight;
                }

                // When the bands use up the whole height nothing is drawn, but texture state is
                // still re-enabled below.
                if (remainingH > 0) {
                    GLShapes.drawRoundedRectSafe(matrices.method_23760().method_23761(), x, currentY, w, remainingH, radius, bg);
                    if (drawBorders)
                        GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), x, currentY, w, remainingH, radius, thickness, border);
                }
                RenderSystem.enableTexture();
            }
        }
    }

    @Inject(method = "method_1919", at = @At("TAIL"))
    private void astrion$onRenderTail(class_4587 matrices, int width, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        // Outside Custom mode the cur values stay at their sentinels. So after switching to
        // Custom, the first call draws no panel, and the next call uses the bounds this one
        // captured.
        prevMinX = curMinX;
        prevMinY = curMinY;
        prevMaxX = curMaxX;
        prevMaxY = curMaxY;
    }

    @Redirect(method = "method_1919", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_355;method_25294(Lnet/minecraft/class_4587;IIIII)V"))
    private void astrion$captureBackgroundBounds(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
        if (TabListModule.isActive() && "Custom".equals(TabListModule.getRenderMode())) {
            // Taking the min and max of both corners widens the box correctly whichever corner
            // each fill gives first.
            curMinX = Math.min(curMinX, Math.min(x1, x2));
            curMinY = Math.min(curMinY, Math.min(y1, y2));
            curMaxX = Math.max(curMaxX, Math.max(x1, x2));
            curMaxY = Math.max(curMaxY, Math.max(y1, y2));
        } else {
            class_332.method_25294(matrices, x1, y1, x2, y2, color);
        }
    }

    @Inject(method = "method_1923", at = @At("HEAD"), cancellable = true)
    private void astrion$renderPingNumbers(class_4587 matrices, int width, int x, int y, class_640 entry, CallbackInfo ci) {
        if (TabListModule.isActive() && "Custom".equals(TabListModule.getRenderMode()) && "Numbers".equals(TabListModule.getPingMode())) {
            class_310 mc = class_310.method_1551();
            int ping = entry.method_2959();
            String text = ping + " ms";
            int color = 0xFF55FF55;
            // The last matching threshold wins: 150 ms passes only the 100 check and ends as
            // 0xFFFFFF55, while 250 passes 100 and 200 and ends as 0xFFFFAA00.
            if (ping >= 100) color = 0xFFFFFF55;
            if (ping >= 200) color = 0xFFFFAA00;
            if (ping >= 300) color = 0xFFFF5555;

            matrices.method_22903();
            // The method_22904 offset sits inside the method_22903/method_22909 pair, so it does
            // not carry past this one draw.
            matrices.method_22904(0.0, 0.0, 100.0);

            // Right-aligned 2 px from the column edge: x 10, width 80 and a text width of 30 give
            // 10+80-2-30 = 58.
            mc.field_1772.method_1720(matrices, text, x + width - 2 - mc.field_1772.method_1727(text), y, color);

            matrices.method_22909();

            // Cancelling skips the original method_1923 body for this entry.
            ci.cancel();
        }
    }

    @Redirect(method = "method_1919", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_355;method_1918(Lnet/minecraft/class_640;)Lnet/minecraft/class_2561;"))
    private class_2561 astrion$modifyTabNameColor(class_355 instance, class_640 entry) {
        class_2561 originalName = instance.method_1918(entry);

        // The original name is returned untouched when there is no entry, profile or profile name.
        if (entry == null || entry.method_2966() == null || entry.method_2966().getName() == null) return originalName;

        class_310 mc = class_310.method_1551();
        // False when field_1724 is null; otherwise the profile id is compared with its
        // method_5667.
        boolean isSelf = mc.field_1724 != null && entry.method_2966().getId().equals(mc.field_1724.method_5667());

        if (!TabListModule.isActive()) return originalName;

        boolean applyColor = (isSelf && TabListModule.isApplyToSelf()) || (!isSelf && TabListModule.isApplyToOthers());
        String colorMode = TabListModule.getNameColorMode();
        class_5251 targetColor = null;

        // "Default", an unknown mode or a false applyColor leaves targetColor null, and the name
        // is then only wrapped below.
        if (applyColor && !"Default".equals(colorMode)) {
            if ("Custom".equals(colorMode)) {
                // Masking keeps the low 24 colour bits and drops alpha.
                targetColor = class_5251.method_27717(TabListModule.getCustomNameColor() & 0xFFFFFF);
            } else if ("Rainbow".equals(colorMode)) {
                float speed = TabListModule.getRainbowSpeed();
                // Hue cycles every 2000 ms divided by speed. The time is scaled before the wrap,
                // so a speed of 1.5 cycles without a jump too.
                float hue = (float) (System.currentTimeMillis() * (double) speed % 2000) / 2000f;
                // With speed 1 and a time whose remainder modulo 2000 is 500, the hue is 0.25;
                // saturation and brightness stay at 1.
                targetColor = class_5251.method_27717(java.awt.Color.HSBtoRGB(hue, 1f, 1f) & 0xFFFFFF);
            }
        }

        class_5250 result;

        if (targetColor != null) {
            String rawName = entry.method_2966().getName();
            result = applyColorToName(originalName, rawName, targetColor);
        } else {
            // Wrapping gives a new component, so the padding below is appended to it rather than
            // to originalName.
            result = new class_2585("").method_10852(originalName);
        }

        if ("Custom".equals(TabListModule.getRenderMode()) && "Numbers".equals(TabListModule.getPingMode())) {
            // Padding so the name column leaves room for the ping text
            result.method_10852(new class_2585("          "));
        }

        return result;
    }

    /**
     * Rebuilds the component tree recursively. In a class_2585 the first occurrence of rawName is
     * split out and gets newColor over the original style, while text without rawName keeps its
     * style. Other types are copied with method_27662. Each sibling of original is then rebuilt
     * the same way and appended, so the name is coloured in whichever sibling holds it. Example:
     * "[A] abc" with rawName "abc" becomes "[A] " plus a coloured "abc".
     */
    private class_5250 applyColorToName(class_2561 original, String rawName, class_5251 newColor) {
        class_5250 copy;

        if (original instanceof class_2585) {
            String text = ((class_2585) original).method_10993();

            if (text.equals(rawName)) {
                copy = new class_2585(text).method_10862(original.method_10866().method_27703(newColor));
            } else if (text.contains(rawName)) {
                // Only the first occurrence is split; when the name ends the text, no empty
                // trailing component is added.
                int idx = text.indexOf(rawName);
                String before = text.substring(0, idx);
                String after = text.substring(idx + rawName.length());

                copy = new class_2585(before).method_10862(original.method_10866());
                copy.method_10852(new class_2585(rawName).method_10862(original.method_10866().method_27703(newColor)));
                if (!after.isEmpty()) copy.method_10852(new class_2585(after).method_10862(original.method_10866()));
            } else {
                copy = new class_2585(text).method_10862(original.method_10866());
            }
        } else {
            copy = original.method_27662();
            // Clearing makes the loop below the only source of siblings on the copy, so none
            // appear twice.
            copy.method_10855().clear();
        }

        for (class_2561 sibling : original.method_10855()) {
            copy.method_10852(applyColorToName(sibling, rawName, newColor));
        }

        return copy;
    }

    @Redirect(method = "method_1919", at = @At(value = "FIELD", target = "Lnet/minecraft/class_355;field_2153:Lnet/minecraft/class_2561;"))
    private class_2561 astrion$hideHeader(class_355 instance) {
        // Redirecting the read makes method_1919 see null while the field keeps its value. The
        // HEAD panel code reads field_2153 directly and checks isHideHeader itself.
        if (TabListModule.isActive() && TabListModule.isHideHeader()) return null;
        return field_2153;
    }

    @Redirect(method = "method_1919", at = @At(value = "FIELD", target = "Lnet/minecraft/class_355;field_2154:Lnet/minecraft/class_2561;"))
    private class_2561 astrion$hideFooter(class_355 instance) {
        // Same as the header: only the reads inside method_1919 see null, and field_2154 keeps its
        // value.
        if (TabListModule.isActive() && TabListModule.isHideFooter()) return null;
        return field_2154;
    }
}
