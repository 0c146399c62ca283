/*
 * Gathers the hand and armor stacks to show, lays each out as a cell with an icon and an optional
 * durability label, and draws them in two passes. render runs first each frame. It fills
 * currentCells with each cell's size and offsets, draws the background and header, sets drag
 * bounds on the module and slot elements, and stores the layout in the current* fields.
 * renderItems then reads that snapshot to draw icons and labels on top, so it must be called after
 * render in the same frame. In merged mode the cells stack in one panel under a header; otherwise
 * each cell is placed by its own element at its own scale.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.armor;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.module.HudElement;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_918;

/**
 * Рендеринг панели отображения снаряжения.
 * Разделен на два прохода: подложка (фон, шапка) и отдельный
 * проход предметов с текстом прочности.
 */
class ArmorHudUI {
    /**
     * Owner that supplies the settings, scale, rounding, header drawing and position math, and
     * that receives the bounds of the panel and of each slot element.
     */
    private final ArmorHudModule module;
    /**
     * Cell list shared by the two passes: render clears and refills it once a player is present,
     * and renderItems only reads it.
     */
    private final List<CellData> currentCells = new ArrayList<>();
    private boolean currentMerged;
    private boolean currentIsHoriz;
    /**
     * Layout snapshot written by render for renderItems. Pixel positions are in screen units,
     * while render width, header height and totals are unscaled cell units that become pixels only
     * when multiplied by currentScale.
     */
    private float currentScale, currentCorrection, currentPixelX, currentPixelY, currentRenderW, currentHeaderH;
    private int currentSpacing;
    private float currentTotalW, currentTotalH;
    private boolean currentIsCustom;
    private String currentTextPos;

    /**
     * Вспомогательный класс для хранения данных о слоте брони.
     */
    private static class ArmorEntry {
        /**
         * Pairs a stack to show with the draggable element of its slot, which receives that cell's
         * bounds in split mode.
         */
        final class_1799 stack;
        final HudElement element;

        ArmorEntry(class_1799 stack, HudElement element) {
            this.stack = stack;
            this.element = element;
        }
    }

    /**
     * Внутренняя структура для предрасчета геометрии ячеек.
     */
    private static class CellData {
        final ArmorEntry entry;
        final String txt;
        final int color;
        final int cellW, cellH;
        /**
         * Offsets of the icon and label inside the cell, in unscaled units from the cell's
         * top-left corner; both label offsets are 0 when there is no label.
         */
        final int itemRelX, itemRelY, txtRelX, txtRelY;

        CellData(ArmorEntry entry, String txt, int color, int cellW, int cellH, int itemRelX, int itemRelY, int txtRelX, int txtRelY) {
            this.entry = entry;
            this.txt = txt;
            this.color = color;
            this.cellW = cellW;
            this.cellH = cellH;
            this.itemRelX = itemRelX;
            this.itemRelY = itemRelY;
            this.txtRelX = txtRelX;
            this.txtRelY = txtRelY;
        }
    }

    public ArmorHudUI(ArmorHudModule module) {
        this.module = module;
    }

    /**
     * Рендерит фон и шапку панели и обновляет границы элементов.
     */
    public void render(Renderer r, float screenW, float screenH, float tickDelta) {
        // Geometry is computed in unscaled units (icon 16, label 8 high) and multiplied by the
        // panel or element scale only when positions and bounds are set.
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null || module == null || module.settings == null) return;
        ArmorHudSettings settings = module.settings;

        // Редактор считается открытым, если активен HudEditor.
        boolean isEditor = HudEditorScreen.isOpen || (mc.field_1755 != null && mc.field_1755.getClass().getSimpleName().contains("HudEditor"));
        
        List<ArmorEntry> entries = new ArrayList<>();

        // Сброс границ перетаскиваемых элементов.
        if (module.mainHand != null) module.mainHand.updateBounds(0, 0, 0, 0);
        if (module.offHand != null) module.offHand.updateBounds(0, 0, 0, 0);
        if (module.helmet != null) module.helmet.updateBounds(0, 0, 0, 0);
        if (module.chestplate != null) module.chestplate.updateBounds(0, 0, 0, 0);
        if (module.leggings != null) module.leggings.updateBounds(0, 0, 0, 0);
        if (module.boots != null) module.boots.updateBounds(0, 0, 0, 0);

        // Slots are checked in a fixed order (main hand, helmet, chestplate, leggings, boots, off
        // hand), and this becomes the order of the cells in the panel.
        if (settings.showMainHand.getValue() && module.mainHand != null) {
            class_1799 st = mc.field_1724.method_6047();
            // In the editor an empty slot is replaced by a placeholder stack so the panel still
            // has content to position; outside the editor, empty slots are skipped.
            if (st.method_7960() && isEditor) { st = new class_1799(class_1802.field_22022); st.method_7974(150); }
            if (!st.method_7960()) entries.add(new ArmorEntry(st, module.mainHand));
        }
        if (settings.showHelmet.getValue() && module.helmet != null) {
            class_1799 st = mc.field_1724.field_7514.method_7372(3);
            if (st.method_7960() && isEditor) { st = new class_1799(class_1802.field_22027); st.method_7974(80); }
            if (!st.method_7960()) entries.add(new ArmorEntry(st, module.helmet));
        }
        if (settings.showChestplate.getValue() && module.chestplate != null) {
            class_1799 st = mc.field_1724.field_7514.method_7372(2);
            if (st.method_7960() && isEditor) { st = new class_1799(class_1802.field_22028); st.method_7974(180); }
            if (!st.method_7960()) entries.add(new ArmorEntry(st, module.chestplate));
        }
        if (settings.showLeggings.getValue() && module.leggings != null) {
            class_1799 st = mc.field_1724.field_7514.method_7372(1);
            if (st.method_7960() && isEditor) { st = new class_1799(class_1802.field_22029); st.method_7974(100); }
            if (!st.method_7960()) entries.add(new ArmorEntry(st, module.leggings));
        }
        if (settings.showBoots.getValue() && module.boots != null) {
            class_1799 st = mc.field_1724.field_7514.method_7372(0);
            if (st.method_7960() && isEditor) { st = new class_1799(class_1802.field_22030); st.method_7974(40); }
            if (!st.method_7960()) entries.add(new ArmorEntry(st, module.boots));
        }
        if (settings.showOffHand.getValue() && module.offHand != null) {
            class_1799 st = mc.field_1724.method_6079();
            if (st.method_7960() && isEditor) { st = new class_1799(class_1802.field_8255); st.method_7974(90); }
            if (!st.method_7960()) entries.add(new ArmorEntry(st, module.offHand));
        }

        currentCells.clear();

        // With no entries the module gets zero bounds and the cell list stays empty, so
        // renderItems returns at once.
        if (entries.isEmpty()) {
            module.updateBounds(0, 0, 0, 0);
            return;
        }

        boolean isCustom = "Custom".equals(settings.style.getValue());
        boolean isHoriz = "Horizontal".equals(settings.layout.getValue());
        boolean merged = settings.merged.getValue();
        String format = settings.format.getValue();
        boolean showText = !"None".equals(format);
        boolean colored = settings.colored.getValue();
        String textPos = settings.textPos.getValue();

        float scale = module.scale.getValue().floatValue();
        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // correction is the engine scale factor divided by the game window's scale value; both
        // draw passes apply it as the outermost scale.
        float correction = cScale / mcScale;

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float radius = module.rounding.getValue().floatValue();

        int itemSize = 16;
        // The custom style uses padding 4 and spacing 2; the other style uses 2 and 1.
        int padding = isCustom ? 4 : 2;

        // Шрифт Minecraft для расчета ширины текста
        class_327 mcFont = mc.field_1772;

        List<CellData> cells = this.currentCells;

        for (ArmorEntry entry : entries) {
            String txt = "";
            int color = 0xFFFFFF;

            // A label is built only when method_7936 returns a value above zero, which keeps the
            // divisions in getText and getColor from dividing by zero.
            if (showText && entry.stack.method_7936() > 0) {
                txt = getText(entry.stack, format);
                if (colored) color = getColor(entry.stack);
            }

            int txtW = txt.isEmpty() ? 0 : mcFont.method_1727(txt);
            // Labels are treated as 8 units high, one line of the game font.
            int txtH = txt.isEmpty() ? 0 : 8;

            int cellW, cellH, itemRelX, itemRelY, txtRelX, txtRelY;

            // Without a label the cell is a square of 16 + 2 × padding, for example 24 with custom
            // padding 4.
            if (txt.isEmpty()) {
                cellW = itemSize + padding * 2;
                cellH = itemSize + padding * 2;
                itemRelX = padding;
                itemRelY = padding;
                txtRelX = 0;
                txtRelY = 0;
            } else {
                switch (textPos) {
                    case "Right": {
                        // The icon comes first, then a 4-unit gap, then the label. With padding 4
                        // and a label 40 wide: cellW = 4+16+4+40+4 = 68, cellH = max(16, 8) + 8 =
                        // 24, the icon sits at y (24-16)/2 = 4 and the label at y (24-8)/2 = 8.
                        cellW = padding + itemSize + 4 + txtW + padding;
                        cellH = Math.max(itemSize, txtH) + padding * 2;
                        itemRelX = padding;
                        itemRelY = (cellH - itemSize) / 2;
                        txtRelX = padding + itemSize + 4;
                        txtRelY = (cellH - txtH) / 2;
                        break;
                    }
                    case "Left": {
                        cellW = padding + txtW + 4 + itemSize + padding;
                        cellH = Math.max(itemSize, txtH) + padding * 2;
                        txtRelX = padding;
                        txtRelY = (cellH - txtH) / 2;
                        itemRelX = padding + txtW + 4;
                        itemRelY = (cellH - itemSize) / 2;
                        break;
                    }
                    case "Top": {
                        // Stacked cells get 4 extra units of width. With padding 4 and a label 40
                        // wide: cellW = 40+8+4 = 52, cellH = 4+8+2+16+4 = 34, the label sits at x
                        // (52-40)/2 = 6 and the icon at x (52-16)/2 = 18, below the label.
                        cellW = Math.max(itemSize, txtW) + padding * 2 + 4;
                        cellH = padding + txtH + 2 + itemSize + padding;
                        txtRelX = (cellW - txtW) / 2;
                        txtRelY = padding;
                        itemRelX = (cellW - itemSize) / 2;
                        itemRelY = padding + txtH + 2;
                        break;
                    }
                    // Any other textPos value, not only "Bottom", falls back to the icon above the
                    // label.
                    case "Bottom":
                    default: {
                        cellW = Math.max(itemSize, txtW) + padding * 2 + 4;
                        cellH = padding + itemSize + 2 + txtH + padding;
                        itemRelX = (cellW - itemSize) / 2;
                        itemRelY = padding;
                        txtRelX = (cellW - txtW) / 2;
                        txtRelY = padding + itemSize + 2;
                        break;
                    }
                }
            }

            cells.add(new CellData(entry, txt, color, cellW, cellH, itemRelX, itemRelY, txtRelX, txtRelY));
        }

        if (merged) {
            float totalW = 0;
            float totalH = 0;
            int spacing = isCustom ? 2 : 1;

            if (isHoriz) {
                for (CellData c : cells) {
                    // One spacing is added after each cell and the last one is removed below.
                    // Three horizontal cells 24, 24 and 68 wide with spacing 2 give (26+26+70) - 2
                    // = 120.
                    totalW += c.cellW + spacing;
                    totalH = Math.max(totalH, c.cellH);
                }
                totalW -= spacing;
            } else {
                for (CellData c : cells) {
                    totalW = Math.max(totalW, c.cellW);
                    totalH += c.cellH + spacing;
                }
                totalH -= spacing;
            }

            // The header size comes back in pixels and is divided by scale so it can be compared
            // and summed with the unscaled cell totals.
            float headerW = module.getHeaderWidth(r, scale, theme) / scale;
            float headerH = module.getHeaderHeight(scale) / scale;

            // The panel is as wide as the wider of the cells and the header; renderItems centres
            // the cells inside this width.
            float renderWidth = Math.max(totalW, headerW);
            float renderHeight = totalH + headerH;

            // Positions are resolved from the final pixel size, so the anchor takes the scaled
            // width and height into account.
            float pixelX = module.getPixelX(screenW, renderWidth * scale);
            float pixelY = module.getPixelY(screenH, renderHeight * scale);

            currentMerged = true;
            currentIsHoriz = isHoriz;
            currentScale = scale;
            currentCorrection = correction;
            currentPixelX = pixelX;
            currentPixelY = pixelY;
            currentRenderW = renderWidth;
            currentHeaderH = headerH;
            currentSpacing = spacing;
            currentTotalW = totalW;
            currentTotalH = totalH;
            currentIsCustom = isCustom;
            currentTextPos = settings.textPos.getValue();

            if (isCustom) {
                // The radius is capped at half the shorter side, so a 180 × 60 pixel panel allows
                // at most 30.
                float clampedRadius = Math.min(radius, Math.min(renderWidth * scale, renderHeight * scale) / 2.0f);
                module.drawBackground(r, pixelX, pixelY, renderWidth * scale, renderHeight * scale, clampedRadius, theme);
            }

            if (module.showHeader.getValue()) {
                module.renderHeader(r, pixelX, pixelY, renderWidth * scale, scale, theme);
            }

            module.updateBounds(pixelX, pixelY, renderWidth * scale, renderHeight * scale);
            
            // In merged mode the whole panel is the single drag target, so the shown slot elements
            // are zeroed again.
            for(ArmorEntry e : entries) {
                if (e.element != null) e.element.updateBounds(0, 0, 0, 0);
            }

        } else {
            // Running bounding box of the separately placed cells. If minX is still
            // Float.MAX_VALUE afterwards, no cell had an element.
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
            float maxBX = Float.MIN_VALUE, maxBY = Float.MIN_VALUE;

            this.currentMerged = false;
            this.currentScale = scale;
            this.currentCorrection = correction;
            this.currentIsCustom = isCustom;
            this.currentTextPos = settings.textPos.getValue();

            for (CellData c : cells) {
                HudElement el = c.entry.element;
                if (el == null) continue;

                // Each element applies its own scale here, and the cell's pixel size is derived
                // from it.
                float elScale = el.getScale().getValue().floatValue();
                
                float elW = c.cellW * elScale;
                float elH = c.cellH * elScale;
                
                float pixelX = el.getPixelX(screenW, elW);
                float pixelY = el.getPixelY(screenH, elH);

                if (isCustom) {
                    module.drawBackground(r, pixelX, pixelY, elW, elH, Math.min(radius, Math.min(elW, elH) / 2.0f), theme);
                }

                el.updateBounds(pixelX, pixelY, elW, elH);

                minX = Math.min(minX, pixelX);
                minY = Math.min(minY, pixelY);
                maxBX = Math.max(maxBX, pixelX + elW);
                maxBY = Math.max(maxBY, pixelY + elH);
            }

            if (minX < Float.MAX_VALUE) {
                // The module's bounds become the union of the cells. For example, cells at (10,10)
                // 24×24 and (100,50) 68×24 give (10, 10, 158, 64).
                module.updateBounds(minX, minY, (maxBX - minX), (maxBY - minY));
            } else {
                 module.updateBounds(0, 0, 0, 0);
            }

        }
    }

    /**
     * Рендерит предметы и текст прочности.
     */
    public void renderItems(float screenW, float screenH, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Only the snapshot left by render is read; with no cells there is nothing to draw.
        if (mc == null || mc.field_1724 == null || currentCells.isEmpty()) return;

        class_918 itemRenderer = mc.method_1480();
        class_327 font = mc.field_1772;
        class_4587 matrices = new class_4587();

        if (currentMerged) {
            // Positions are divided by the scale because the draw helpers translate after scaling.
            // The header height is already unscaled, so adding it afterwards starts the cells
            // below the header.
            float baseX = currentPixelX / currentScale;
            float baseY = currentPixelY / currentScale + currentHeaderH;

            // Cells are centred under a wider header: a render width of 150 and a cell total of
            // 120 give a starting offset of 15.
            float curX = (currentRenderW - currentTotalW) / 2;
            float curY = 0;

            for (CellData c : currentCells) {
                float drawX = curX;
                float drawY = curY;

                // In a column, narrower cells are shifted so the icons line up: right-aligned when
                // labels are on the left, centred for Top or Bottom, left-aligned for Right.
                if (!currentIsHoriz) {
                    if ("Left".equals(currentTextPos)) {
                        drawX += (currentTotalW - c.cellW);
                    } else if ("Top".equals(currentTextPos) || "Bottom".equals(currentTextPos)) {
                        drawX += (currentTotalW - c.cellW) / 2f;
                    }
                } else {
                    // In a row, shorter cells are moved so the icons line up: bottom-aligned for
                    // Top labels, centred for Left or Right, top-aligned for Bottom.
                    if ("Top".equals(currentTextPos)) {
                        drawY += (currentTotalH - c.cellH);
                    } else if ("Right".equals(currentTextPos) || "Left".equals(currentTextPos)) {
                        drawY += (currentTotalH - c.cellH) / 2f;
                    }
                }

                drawCellItem(itemRenderer, font, c, drawX, drawY, currentScale, currentCorrection, baseX, baseY);
                drawCellText(matrices, font, c, drawX, drawY, currentScale, currentCorrection, baseX, baseY, currentIsCustom);

                if (currentIsHoriz) curX += c.cellW + currentSpacing;
                else curY += c.cellH + currentSpacing;
            }
        } else {
            for (CellData c : currentCells) {
                HudElement el = c.entry.element;
                if (el == null) continue;

                float elScale = el.getScale().getValue().floatValue();
                
                float elW = c.cellW * elScale;
                float elH = c.cellH * elScale;
                
                // Recomputes the pixel position render used, from the same cell size and element
                // scale, then divides it by that scale to suit the translate-after-scale order.
                float drawX = el.getPixelX(screenW, elW) / elScale;
                float drawY = el.getPixelY(screenH, elH) / elScale;

                drawCellItem(itemRenderer, font, c, 0, 0, elScale, currentCorrection, drawX, drawY);
                drawCellText(matrices, font, c, 0, 0, elScale, currentCorrection, drawX, drawY, currentIsCustom);
            }
        }
    }

    /**
     * Transforms apply correction, then scale, then the translate to base, so a cell-relative
     * point lands at correction × scale × (base + rel). The offsets are truncated to int before
     * drawing.
     */
    private void drawCellItem(class_918 itemRenderer, class_327 font, CellData c, float offX, float offY, float scale, float correction, float baseX, float baseY) {
        int itemRelX = (int) (offX + c.itemRelX);
        int itemRelY = (int) (offY + c.itemRelY);

        RenderSystem.pushMatrix();
        RenderSystem.enableDepthTest();
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        class_308.method_24211();
        RenderSystem.scalef(correction, correction, 1.0f); // Коррекция масштаба экрана
        RenderSystem.scalef(scale, scale, 1.0f); // Пользовательский scale
        RenderSystem.translatef(baseX, baseY, 0.0f); // Смещение к позиции элемента
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        // field_4730 is set to 100 only for these two calls and then set back to 0, so later users
        // of the shared renderer see 0 again.
        itemRenderer.field_4730 = 100.0f;
        itemRenderer.method_4023(c.entry.stack, itemRelX, itemRelY);
        itemRenderer.method_4025(font, c.entry.stack, itemRelX, itemRelY);
        itemRenderer.field_4730 = 0.0f;
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.disableRescaleNormal();
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();
    }

    /**
     * Uses the same transform order as drawCellItem on its own matrix stack, with the label
     * translated to depth 200; nothing is drawn when the label is empty.
     */
    private void drawCellText(class_4587 matrices, class_327 font, CellData c, float offX, float offY, float scale, float correction, float baseX, float baseY, boolean isCustom) {
        if (!c.txt.isEmpty()) {
            float txtRelX = offX + c.txtRelX;
            float txtRelY = offY + c.txtRelY;

            matrices.method_22903();
            matrices.method_22905(correction, correction, 1.0f); // Коррекция масштаба экрана
            matrices.method_22905(scale, scale, 1.0f); // Пользовательский scale
            matrices.method_22904(baseX, baseY, 0);
            matrices.method_22904(txtRelX, txtRelY, 200.0f);

            // The custom style and the default style use different font draw calls for the same
            // label.
            if (isCustom) {
                font.method_1729(matrices, c.txt, 0.0f, 0.0f, c.color);
            } else {
                font.method_1720(matrices, c.txt, 0.0f, 0.0f, c.color);
            }
            matrices.method_22909();
        }
    }

    private String getText(class_1799 stack, String format) {
        int max = stack.method_7936();
        int dmg = stack.method_7919();
        int rem = max - dmg;
        if ("Percentage".equals(format)) {
            // The percentage is truncated, not rounded. Max 240 and dmg 60 give rem 180 and "75%";
            // any other format gives "180/240".
            return (int) ((float) rem / max * 100) + "%";
        }
        return rem + "/" + max;
    }

    private int getColor(class_1799 stack) {
        int max = stack.method_7936();
        int dmg = stack.method_7919();
        // ratio is the remaining share, clamped at 0. The first argument to method_15369 therefore
        // runs from 0 when nothing remains up to 1/3 when dmg is 0; for example, 180 of 240 left
        // gives 0.25.
        float ratio = Math.max(0f, ((float) (max - dmg)) / max);
        return class_3532.method_15369(ratio / 3f, 1.0f, 1.0f);
    }
}
