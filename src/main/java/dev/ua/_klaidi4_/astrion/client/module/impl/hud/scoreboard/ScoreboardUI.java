/*
 * Lays out and draws a scoreboard panel from a title plus line and score lists paired by index.
 * renderBoard measures each row and splits rows into an optional block above the box and the rows
 * inside it. It then computes the unscaled size, also published in lastMcWidth and lastMcHeight,
 * and gets a pixel position from the module. Finally it pushes a translate-and-scale transform,
 * draws a Custom or vanilla background and renders the text.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Renders the Scoreboard visually using Minecraft's Components and MatrixStack.
 */
class ScoreboardUI {

    private final ScoreboardModule module;
    private final ScoreboardSettings settings;
    /**
     * Unscaled size of the most recent renderBoard call, in GUI units before module scale; it
     * starts at 150 before any render.
     */
    public float lastMcWidth = 150f;
    public float lastMcHeight = 150f;

    public ScoreboardUI(ScoreboardModule module, ScoreboardSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    /**
     * Renders the completely calculated Scoreboard using MatrixStack.
     */
    public void renderBoard(class_4587 matrices, class_2561 title, List<class_2561> lines, List<String> scores) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        boolean hideNumbers = settings.hideNumbers.getValue();
        boolean isCustom = settings.renderMode.getValue().equals("Custom");
        // Separated mode exists only in Custom; the first sepLines-1 rows go above the box, and
        // any value above 0 also moves the title out.
        int sepLines = isCustom ? settings.separateLines.getValue().intValue() : 0;
        int lineSpacing = settings.lineSpacing.getValue().intValue();

        int titleWidth = font.method_27525(title);

        // Step 1: Measure max widths
        int boxMaxWidth = 0;
        int sepMaxWidth = titleWidth;

        for (int i = 0; i < lines.size(); i++) {
            class_2561 text = lines.get(i);
            int w = font.method_27525(text);

            // Width includes the score text and a ": " separator, which keeps a gap between name
            // and right-aligned number.
            if (!hideNumbers && i < scores.size()) {
                String s = ": " + scores.get(i);
                w += font.method_1727(s);
            }

            if (sepLines > 0 && i < sepLines - 1) {
                sepMaxWidth = Math.max(sepMaxWidth, w);
            } else {
                boxMaxWidth = Math.max(boxMaxWidth, w);
            }
        }

        int padding = isCustom ? 4 : 2;
        int lineHeight = font.field_2000 + lineSpacing;

        // For example, sepLines 3 with 8 rows gives 2 outside and 6 inside; sepLines 1 moves only
        // the title out.
        int outsideLinesCount = Math.min(lines.size(), Math.max(0, sepLines - 1));
        int insideLinesCount = lines.size() - outsideLinesCount;

        // Step 2: Calculate Dimensions
        int boxWidth = boxMaxWidth > 0 ? (boxMaxWidth + padding * 2) : 0;
        // With no separation the title is inside the box, so the box must also be wide enough for
        // it.
        if (sepLines == 0) boxWidth = Math.max(boxWidth, titleWidth + padding * 2);

        int boxHeight = insideLinesCount * lineHeight + padding * 2;
        // For example, Custom with 5 rows, font height 9 and spacing 1 gives 5*10+8 plus 9+4 for
        // the title row, so 71.
        if (sepLines == 0) boxHeight += font.field_2000 + padding;

        int totalWidth = Math.max(boxWidth, sepMaxWidth);
        // The block above the box holds the title row plus outside rows; the box is then placed
        // under it at boxY.
        int sepHeight = sepLines > 0 ? (font.field_2000 + padding + outsideLinesCount * lineHeight) : 0;
        int totalHeight = boxHeight + sepHeight;

        lastMcWidth = totalWidth;
        lastMcHeight = totalHeight;

        // Step 3: Get Pixel Position
        float scale = module.scale.getValue().floatValue();
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        float totalWidthScaled = totalWidth * scale;
        float totalHeightScaled = totalHeight * scale;

        // Positioning uses the scaled size, while drawing after the transform uses unscaled
        // coordinates.
        float x = module.getPixelX(screenWidth, totalWidthScaled);
        float y = module.getPixelY(screenHeight, totalHeightScaled);

        // Step 4: Apply Transform
        matrices.method_22903();
        matrices.method_22904(x, y, 0.0);
        matrices.method_22905(scale, scale, 1.0f);

        // Step 5: Render Backgrounds
        int boxX = sepLines > 0 ? (totalWidth - boxWidth) / 2 : 0;
        int boxY = sepHeight;

        // When every row is outside, the box is only padding high and no Custom background is
        // drawn.
        if (isCustom && boxHeight > padding * 2) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            float rawRadius = module.rounding.getValue().floatValue();
            // Radius is capped at half the box height, so a 20-high box never gets more than 10.
            float radius = Math.min(rawRadius, boxHeight / 2f);

            int bg, border;
            boolean drawBorders;
            float thickness;

            if (module.customAppearance.getValue()) {
                if (module.useCustomColors.getValue()) {
                    bg = module.customBgColor.getValue();
                    border = module.customBorderColor.getValue();
                } else {
                    bg = Color.withAlpha(theme.bgPanel, module.bgAlpha.getValue().intValue());
                    // The border colour receives the box's on-screen pixel corner, converted from
                    // box units through scale.
                    border = theme.getBorderColor(x + boxX * scale, y + boxY * scale, Color.withAlpha(theme.accent, 255));
                }
                drawBorders = module.showBorder.getValue();
                thickness = module.borderThickness.getValue().floatValue();
            } else {
                bg = theme.bgPanel;
                drawBorders = theme.drawBorders;
                thickness = theme.borderThickness;
                border = theme.getBorderColor(x + boxX * scale, y + boxY * scale, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                radius = Math.min(AstrionEngine.getInstance().getUIConstants().cardRadius, boxHeight / 2f);
            }

            // A zero or negative radius takes the plain rectangle path, with a square border if
            // borders are on.
            if (radius <= 0) {
                class_332.method_25294(matrices, boxX, boxY, boxX + boxWidth, boxY + boxHeight, bg);
                if (drawBorders) {
                    GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), boxX, boxY, boxWidth, boxHeight, 0.0f, thickness, border);
                }
            } else {
                GLShapes.drawRoundedRectSafe(matrices.method_23760().method_23761(), boxX, boxY, boxWidth, boxHeight, radius, bg);
                if (drawBorders) {
                    GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), boxX, boxY, boxWidth, boxHeight, radius, thickness, border);
                }
            }
        } else if (!isCustom) {
            // Vanilla mode takes its background colour from the options object at 0.3.
            int bgColor = mc.field_1690.method_19345(0.3f);
            class_332.method_25294(matrices, boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgColor);
        }

        // Step 6: Render Texts
        int currentY = 0;

        if (sepLines > 0) {
            int titleX = (totalWidth - titleWidth) / 2;
            font.method_30881(matrices, title, titleX, currentY, -1);
            currentY += font.field_2000 + padding;

            for (int outsideIndex = 0; outsideIndex < outsideLinesCount; outsideIndex++) {
                class_2561 txt = lines.get(outsideIndex);
                // Outside rows share one left edge that centres the widest outside row; scores are
                // right-aligned to that row's width.
                int lineX = (totalWidth - sepMaxWidth) / 2;
                font.method_30881(matrices, txt, lineX, currentY, -1);

                if (!hideNumbers && outsideIndex < scores.size()) {
                    String scoreStr = class_124.field_1061 + scores.get(outsideIndex);
                    font.method_1720(matrices, scoreStr, lineX + sepMaxWidth - font.method_1727(scoreStr), currentY, -1);
                }
                currentY += lineHeight;
            }
            // After the outside block, drawing jumps to the inside of the box regardless of how
            // far the rows above advanced.
            currentY = boxY + padding;
        } else {
            int titleX = boxX + (boxWidth - titleWidth) / 2;
            font.method_30881(matrices, title, titleX, boxY + padding, -1);
            currentY = boxY + padding + font.field_2000 + padding;
        }

        for (int insideIndex = outsideLinesCount; insideIndex < lines.size(); insideIndex++) {
            class_2561 txt = lines.get(insideIndex);
            font.method_30881(matrices, txt, boxX + padding, currentY, -1);

            if (!hideNumbers && insideIndex < scores.size()) {
                String scoreStr = class_124.field_1061 + scores.get(insideIndex);
                // Inside scores are right-aligned against the box's inner right edge, while names
                // start at the inner left edge.
                font.method_1720(matrices, scoreStr, boxX + boxWidth - padding - font.method_1727(scoreStr), currentY, -1);
            }

            currentY += lineHeight;
        }

        matrices.method_22909();
    }
}
