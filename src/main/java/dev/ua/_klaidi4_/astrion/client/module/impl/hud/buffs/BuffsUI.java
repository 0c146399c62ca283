/*
 * Draws the active-effects list for the buffs HUD. It filters the list, measures every row to size
 * a box, places the box using the module's position and scale, optionally paints a themed
 * background, then draws the icon, name and remaining time for each row. Box sizes are kept in
 * unscaled game units. The header size pushed in through setHeaderOffset is in platform units and
 * is converted by the ratio of the platform scale factor to the game GUI scale. After drawing, the
 * block is reported back to the module in platform units, and lastMcWidth/lastMcHeight keep the
 * last unscaled size.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4074;
import net.minecraft.class_4587;

class BuffsUI {

    private final BuffsModule module;
    private final BuffsSettings settings;

    /**
     * Unscaled size of the last drawn block including the header; starts at 100 by 50 and is set
     * to 0 by 0 when no effect is left after filtering.
     */
    public float lastMcWidth = 100f;
    public float lastMcHeight = 50f;
    /**
     * Header size in platform units, set by the caller; it is converted with the scale correction
     * before being merged with the box.
     */
    private float headerW = 0;
    private float headerH = 0;

    public BuffsUI(BuffsModule module, BuffsSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    /**
     * Takes effect on the next renderBuffs call, which reads these values while sizing the block
     * and offsets the rows down by the height.
     */
    public void setHeaderOffset(float w, float h) {
        this.headerW = w;
        this.headerH = h;
    }

    /**
     * Filtered effects are removed from the passed list itself, so the caller's list changes and
     * must support removal.
     */
    public void renderBuffs(class_4587 matrices, List<class_1293> effects) {
        @SuppressWarnings("deprecation") class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        class_4074 spriteManager = mc.method_18505();

        boolean isCustom = "Custom".equals(settings.style.getValue());

        boolean showIcon = settings.showIcon.getValue();
        boolean showName = settings.showName.getValue();
        boolean showDuration = settings.showDuration.getValue();
        boolean showInfinite = settings.showInfinite.getValue();
        int durationColor = settings.durationColor.getValue();
        String colorMode = settings.nameColorMode.getValue();

        // With showInfinite off, drops effects flagged by method_5593 or lasting more than 32104
        // ticks; when kept, formatDuration shows those same effects as **:**.
        effects.removeIf(e -> !showInfinite && (e.method_5593() || e.method_5584() > 32104));

        // Zero size tells callers nothing was drawn; bounds are not updated on this path.
        if (effects.isEmpty()) {
            lastMcWidth = 0;
            lastMcHeight = 0;
            return;
        }

        // Custom style gets a wider inner margin (6) than the plain style (2).
        int padding = isCustom ? 6 : 2;
        int iconSize = 18;
        int gap = 6;

        // Height of the text column: the name line, a 2-pixel spacing only when both lines show,
        // and the duration line. With a 9-pixel font and both lines on, that is 9 + 2 + 9 = 20.
        int linesHeight = (showName ? font.field_2000 : 0) + (showName && showDuration ? 2 : 0) + (showDuration ? font.field_2000 : 0);
        // Each row is as tall as the taller of icon and text, e.g. max(18, 20) = 20.
        int itemHeight = Math.max(showIcon ? iconSize : 0, linesHeight);

        int maxWidth = 0;
        // Measures each row with the same strings drawn below, so the box fits the widest row:
        // icon plus gap plus the wider of name and duration.
        for (class_1293 effect : effects) {
            int w = 0;
            if (showIcon) w += iconSize + gap;

            int textW = 0;
            if (showName) {
                String name = Translator.get(effect.method_5579().method_5567());
                if (effect.method_5578() > 0) name += " " + (effect.method_5578() + 1);
                textW = Math.max(textW, font.method_1727(name));
            }
            if (showDuration) {
                String dur = formatDuration(effect, settings.timeFormat.getValue());
                textW = Math.max(textW, font.method_1727(dur));
            }
            w += textW;
            maxWidth = Math.max(maxWidth, w);
        }

        int boxWidth = maxWidth + padding * 2;
        // Rows, plus gaps between them, plus padding above and below: three rows of 20 with
        // padding 6 give 60 + 12 + 12 = 84.
        int boxHeight = itemHeight * effects.size() + gap * (effects.size() - 1) + padding * 2;

        // With every part hidden the box collapses to zero, so only a header, if any, sets the
        // size.
        if (!showIcon && !showName && !showDuration) {
            boxWidth = 0;
            boxHeight = 0;
        }

        float scale = module.scale.getValue().floatValue();

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // Ratio of platform scale factor to game GUI scale; header sizes are multiplied by it to
        // become game units, and the bounds are divided by it to go back.
        float correction = cScale / mcScale;

        float totalWidthScaled = boxWidth * scale;
        float totalHeightScaled = boxHeight * scale;
        float headerWMcScaled = headerW * correction;
        float headerHMcScaled = headerH * correction;

        // The block is as wide as the wider of box and header and as tall as both stacked, all in
        // scaled units.
        float renderWidthScaled = Math.max(totalWidthScaled, headerWMcScaled);
        float renderHeightScaled = totalHeightScaled + headerHMcScaled;

        float renderWidth = renderWidthScaled / scale;
        this.lastMcWidth = renderWidth;
        this.lastMcHeight = renderHeightScaled / scale;

        // Position is computed on the scaled size, then divided by scale because the matrix is
        // scaled before it is translated.
        float pixelX = module.getPixelX(screenWidth, renderWidthScaled);
        float pixelY = module.getPixelY(screenHeight, renderHeightScaled);

        float x = pixelX / scale;
        float y = pixelY / scale;

        // This push is matched by the pop after the row loop; scaling comes first so the
        // translation and all drawing below use unscaled units.
        matrices.method_22903();
        matrices.method_22905(scale, scale, 1.0f);
        matrices.method_22904(x, y, 0.0);

        if (isCustom && boxWidth > 0 && boxHeight > 0) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();

            // Background covers the box plus the header, with the header height brought back to
            // unscaled units.
            float bgHeight = boxHeight + (headerHMcScaled / scale);

            float radius;
            int bg;
            int border;
            boolean drawBorders;
            float thickness;

            // With customAppearance on, colors come either from the module's own color settings or
            // from the theme with the configured background alpha; otherwise everything follows
            // the theme.
            if (module.customAppearance.getValue()) {
                if (module.useCustomColors.getValue()) {
                    bg = module.customBgColor.getValue();
                    border = module.customBorderColor.getValue();
                } else {
                    bg = Color.withAlpha(theme.bgPanel, module.settings.bgAlpha.getValue().intValue());
                    border = theme.getBorderColor(pixelX, pixelY, Color.withAlpha(theme.accent, 255));
                }
                drawBorders = module.showBorder.getValue();
                thickness = module.borderThickness.getValue().floatValue();
                // Radius is capped at half the height so the corners cannot overlap: rounding 10
                // on a 12-high background gives 6.
                radius = Math.min(module.rounding.getValue().floatValue(), bgHeight / 2f);
            } else {
                bg = theme.bgPanel;
                drawBorders = theme.drawBorders;
                thickness = theme.borderThickness;
                border = theme.getBorderColor(pixelX, pixelY, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                radius = Math.min(AstrionEngine.getInstance().getUIConstants().cardRadius, bgHeight / 2f);
            }

            // A zero or negative radius falls back to a plain filled rectangle.
            if (radius <= 0) {
                class_332.method_25294(matrices, 0, 0, (int) renderWidth, (int) bgHeight, bg);
                if (drawBorders) GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), 0, 0, renderWidth, bgHeight, 0, thickness, border);
            } else {
                GLShapes.drawRoundedRectSafe(matrices.method_23760().method_23761(), 0, 0, renderWidth, bgHeight, radius, bg);
                if (drawBorders) GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), 0, 0, renderWidth, bgHeight, radius, thickness, border);
            }
        }

        // Moves below the header so rows start under it; the translation is in unscaled units,
        // hence the division by scale.
        matrices.method_22904(0, headerHMcScaled / scale, 0);

        // Centers the box under a wider header: render width 120 and box 80 give a left offset of
        // 20; without a wider header it is 0.
        float startX = (renderWidth - boxWidth) / 2f;
        int currentY = padding;

        for (class_1293 effect : effects) {
            int currentX = (int) (startX + padding);
            class_1291 type = effect.method_5579();

            int activeNameColor;
            // Vanilla uses the type's method_5556 color forced opaque; Global uses one shared
            // setting; any other mode looks up a per-type color and falls back to the Vanilla
            // color when none exists.
            if ("Vanilla".equals(colorMode)) {
                activeNameColor = type.method_5556() | 0xFF000000;
            } else if ("Global".equals(colorMode)) {
                activeNameColor = settings.globalNameColor.getValue();
            } else {
                ColorSetting cSet = settings.individualColors.get(type);
                activeNameColor = cSet != null ? cSet.getValue() : (type.method_5556() | 0xFF000000);
            }

            if (showIcon) {
                class_1058 sprite = spriteManager.method_18663(type);
                mc.method_1531().method_22813(sprite.method_24119().method_24106());

                // Effects with 200 ticks or less left, unless flagged by method_5593, blink: alpha
                // follows |sin(ticks × 0.1)| with a floor of 0.2, so at 100 ticks it is about
                // 0.54.
                if (effect.method_5584() <= 200 && !effect.method_5593()) {
                    float alpha = Math.max(0.2f, (float) Math.abs(Math.sin(effect.method_5584() * 0.1f)));
                    RenderSystem.color4f(1f, 1f, 1f, alpha);
                } else {
                    RenderSystem.color4f(1f, 1f, 1f, 1f);
                }
                class_332.method_25298(matrices, currentX, currentY + (itemHeight - iconSize) / 2, 0, iconSize, iconSize, sprite);
                // Tint is reset after each icon so later drawing is not faded.
                RenderSystem.color4f(1f, 1f, 1f, 1f);

                currentX += iconSize + gap;
            }

            // Centers the text column vertically in the row: a row of 20 with one 9-pixel line
            // gives an offset of 5.
            int textStartY = currentY + (itemHeight - linesHeight) / 2;

            if (showName) {
                String name = Translator.get(type.method_5567());
                if (effect.method_5578() > 0) name += " " + (effect.method_5578() + 1);
                font.method_1720(matrices, name, currentX, textStartY, activeNameColor);
                // Duration goes one line plus the same 2-pixel spacing below the name, matching
                // linesHeight.
                textStartY += font.field_2000 + 2;
            }

            if (showDuration) {
                String dur = formatDuration(effect, settings.timeFormat.getValue());
                font.method_1720(matrices, dur, currentX, textStartY, durationColor);
            }

            currentY += itemHeight + gap;
        }

        matrices.method_22909();
        // Bounds are reported in platform units by dividing the scaled game-unit values by the
        // correction.
        module.updateBounds(pixelX / correction, pixelY / correction, renderWidthScaled / correction, renderHeightScaled / correction);
    }

    /**
     * Returns **:** for effects flagged by method_5593 or longer than 32104 ticks. Vanilla defers
     * to class_1292.method_5577, Decimal gives seconds with one decimal place, and any other
     * format gives hours, minutes and seconds with translated units.
     */
    private String formatDuration(class_1293 effect, String format) {
        if (effect.method_5593() || effect.method_5584() > 32104) return "**:**";

        int ticks = effect.method_5584();

        if ("Vanilla".equals(format)) {
            return class_1292.method_5577(effect, 1.0f);
        }

        String secUnit = Translator.get("ui.time.sec");
        String minUnit = Translator.get("ui.time.min");
        String hourUnit = Translator.get("ui.time.hour");
        String decComma = Translator.get("ui.time.decimal_comma");
        // Only the exact string "true" switches the decimal point to a comma.
        boolean useComma = "true".equals(decComma);

        if ("Decimal".equals(format)) {
            // At 20 ticks per second, 250 ticks give 12.5, or 12,5 with the comma, followed by the
            // seconds unit and a dot.
            float secs = ticks / 20f;
            // Locale.US fixes the separator to a dot, so the comma swap works whatever the default
            // locale is.
            String val = String.format(Locale.US, "%.1f", secs);
            if (useComma) val = val.replace('.', ',');
            return val + secUnit + ".";
        }

        // Integer division drops partial seconds: 75000 ticks give 3750 s, then 62 min 30 s, then
        // 1 h 2 min 30 s.
        int secs = ticks / 20;
        int m = secs / 60;
        int s = secs % 60;
        int h = m / 60;
        m = m % 60;

        // Leading zero units are omitted but inner ones are kept, so an hour-long value still
        // shows 0 minutes.
        if (h > 0) {
            return String.format("%d%s %d%s %d%s", h, hourUnit, m, minUnit, s, secUnit);
        } else if (m > 0) {
            return String.format("%d%s %d%s", m, minUnit, s, secUnit);
        } else {
            return String.format("%d%s", s, secUnit);
        }
    }
}
