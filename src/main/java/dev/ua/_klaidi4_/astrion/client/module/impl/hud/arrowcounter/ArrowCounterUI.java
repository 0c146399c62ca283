/*
 * Counts the arrow items in the player's inventory, merges matching stacks into one entry each,
 * and draws them as a strip of count labels laid out in the direction the module selects. The work
 * is split into two passes that share the saved* fields. render sizes the panel, draws the
 * background, header and text, and records the position, scale, direction and entries. renderItems
 * later reads that record to draw the item icons in the game's own GUI space. render must run
 * first in a frame, because renderItems does nothing until savedValid is set and otherwise reuses
 * the last recorded layout.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.arrowcounter;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1744;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_918;

class ArrowCounterUI {
    private final ArrowCounterModule module;

    /**
     * Snapshot of the last render call, in engine pixels (scale is the module scale), so that
     * renderItems places icons exactly where render left room for them.
     */
    private float savedPixelX, savedPixelY, savedContentY, savedScale;
    private boolean savedValid = false;
    private final List<ArrowEntry> savedEntries = new ArrayList<>();
    private String savedDirection = "Right";

    public ArrowCounterUI(ArrowCounterModule module) {
        this.module = module;
    }

    /**
     * One merged arrow kind; width is in unscaled units: a 20-unit icon slot, the text width, then
     * 8 units of padding, so text 10 wide gives width 38; height is a fixed 22-unit row.
     */
    private static class ArrowEntry {
        class_1799 stack;
        int count;
        float textW;
        float width;
        float height = 22.0f;
        String text;

        ArrowEntry(class_1799 stack, int count, Renderer r, float fontSize, String fontName) {
            this.stack = stack;
            this.count = count;
            this.text = String.valueOf(count);
            this.textW = r.getTextWidth(text, fontSize, fontName);
            this.width = 20 + textW + 8;
        }
    }

    /**
     * Scans every inventory slot; method_5439 takes in the off-hand slot, so it is not added again.
     * With no player, the list is empty.
     */
    private List<ArrowEntry> getArrows(class_310 mc, Renderer r, float fontSize, String fontName) {
        List<ArrowEntry> entries = new ArrayList<>();
        if (mc.field_1724 == null) return entries;

        // Iterates slot indexes 0 up to method_5439 exclusive, so every slot reported by the
        // inventory is visited once.
        for (int i = 0; i < mc.field_1724.field_7514.method_5439(); i++) {
            class_1799 stack = mc.field_1724.field_7514.method_5438(i);
            addArrowIfValid(entries, stack, r, fontSize, fontName);
        }
        return entries;
    }

    /**
     * Ignores empty stacks and items that are not class_1744; a stack is merged into an existing
     * entry only when both method_7987 and method_7975 hold for the pair, otherwise it opens a new
     * entry built from method_7972 of the stack.
     */
    private void addArrowIfValid(List<ArrowEntry> entries, class_1799 stack, Renderer r, float fontSize, String fontName) {
        if (stack.method_7960() || !(stack.method_7909() instanceof class_1744)) return;
        for (ArrowEntry entry : entries) {
            if (class_1799.method_7987(entry.stack, stack) && class_1799.method_7975(entry.stack, stack)) {
                // Merging adds counts and must re-measure the text, since a longer number widens
                // the entry (for example 9 + 5 becomes "14").
                entry.count += stack.method_7947();
                entry.text = String.valueOf(entry.count);
                entry.textW = r.getTextWidth(entry.text, fontSize, fontName);
                entry.width = 20 + entry.textW + 8;
                return;
            }
        }
        entries.add(new ArrowEntry(stack.method_7972(), stack.method_7947(), r, fontSize, fontName));
    }

    public void render(Renderer r, float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();

        if (mc.field_1724 == null) return;
        // Skips drawing while the field_1842 option flag is set, unless the HUD editor is open so
        // the element can still be positioned.
        if (mc.field_1690.field_1842 && !HudEditorScreen.isOpen) return;

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float scale = module.scale.getValue().floatValue();
        String direction = module.settings.expandDirection.getValue();
        boolean showHeader = module.showHeader.getValue();

        // The font size is pre-multiplied by the module scale, while entry widths and heights stay
        // in unscaled units and are multiplied by scale below.
        float fontSize = 16f * scale;
        float baseH = 22f * scale;

        List<ArrowEntry> entries = getArrows(mc, r, fontSize, theme.fontBold);

        if (entries.isEmpty()) {
            // Placeholder entry so the element stays visible with a zero count
            entries.add(new ArrowEntry(new class_1799(class_1802.field_8107), 0, r, fontSize, theme.fontBold));
        }

        float totalW = 0;
        float totalH = 0;

        boolean isHorizontal = direction.equals("Right") || direction.equals("Left");

        // Unscaled content size: a horizontal strip sums the widths plus a 2-unit gap between
        // neighbours and is one row tall; any other direction takes the widest entry and stacks
        // 22-unit rows with 2-unit gaps. For widths 30, 38 and 30 this gives 102 x 22
        // horizontally, or 38 x 70 vertically.
        if (isHorizontal) {
            totalH = 22f;
            for (ArrowEntry e : entries) totalW += e.width;
            if (entries.size() > 1) totalW += (entries.size() - 1) * 2;
        } else {
            for (ArrowEntry e : entries) if (e.width > totalW) totalW = e.width;
            totalH = entries.size() * 22f;
            if (entries.size() > 1) totalH += (entries.size() - 1) * 2;
        }

        float basePixelW = totalW * scale;
        float basePixelH = totalH * scale;

        float headerW = module.getHeaderWidth(r, scale, theme);
        float headerH = module.getHeaderHeight(scale);

        // The header can be wider than the content, so the panel takes the larger width and adds
        // the header height on top.
        float renderWidth = Math.max(basePixelW, headerW);
        float renderHeight = basePixelH + headerH;

        float pixelX = module.getPixelX(screenWidth, renderWidth);
        float pixelY = module.getPixelY(screenHeight, renderHeight);

        // Bounds are updated with the final size before drawing so the module's hit area matches
        // what is shown.
        module.updateBounds(pixelX, pixelY, renderWidth, renderHeight);

        this.savedPixelX = pixelX;
        this.savedPixelY = pixelY;
        this.savedContentY = pixelY + headerH;
        this.savedScale = scale;
        this.savedDirection = direction;
        this.savedEntries.clear();
        this.savedEntries.addAll(entries);
        this.savedValid = true;

        float radius = module.rounding.getValue().floatValue() * scale;
        // Clamping the corner radius to half the height keeps the rounded ends from overlapping;
        // rounding 6 at scale 0.8 gives 4.8.
        radius = Math.min(radius, renderHeight / 2f);

        module.drawBackground(r, pixelX, pixelY, renderWidth, renderHeight, radius, theme);

        if (showHeader) {
            module.renderHeader(r, pixelX, pixelY, renderWidth, scale, theme);
        }

        float currentX = pixelX;
        float currentY = savedContentY;

        // Left starts at the panel's right edge and Up at the bottom of the content area, so
        // entries grow away from those edges; each entry is then shifted back by its own size.
        if (direction.equals("Left")) currentX += renderWidth;
        if (direction.equals("Up")) currentY += basePixelH;

        for (ArrowEntry e : entries) {
            float ePixelW = e.width * scale;
            float ePixelH = 22f * scale;

            float drawX = currentX;
            float drawY = currentY;

            if (direction.equals("Left")) drawX -= ePixelW;
            if (direction.equals("Up")) drawY -= ePixelH;

            // Zero counts, which only the placeholder entry has, are drawn in the muted color.
            int textColor = e.count > 0 ? theme.textTitle : theme.textMuted;
            // The text starts 20 scaled units in, leaving the icon slot empty for renderItems.
            r.drawTextAligned(e.text, drawX + 20 * scale, drawY, ePixelW - 20 * scale, ePixelH, fontSize, textColor, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

            // The step is the entry size plus a 2-unit scaled gap, matching the gap used in the
            // size sums above.
            if (direction.equals("Right")) currentX += ePixelW + (2 * scale);
            else if (direction.equals("Left")) currentX -= (ePixelW + (2 * scale));
            else if (direction.equals("Down")) currentY += ePixelH + (2 * scale);
            else if (direction.equals("Up")) currentY -= (ePixelH + (2 * scale));
        }
    }

    public void renderItems(float screenWidth, float screenHeight, float delta) {
        if (!savedValid) return;
        class_310 mc = class_310.method_1551();

        if (mc.field_1724 == null) return;
        if (mc.field_1690.field_1842 && !HudEditorScreen.isOpen) return;

        class_918 itemRenderer = mc.method_1480();

        float currentX = savedPixelX;
        float currentY = savedContentY;

        // Rebuilds render's starting x for Left from the saved entries and scale: the larger of
        // the summed widths with gaps and the header width.
        if (savedDirection.equals("Left")) {
            float totalPixelW = 0;
            for(ArrowEntry e : savedEntries) totalPixelW += e.width * savedScale;
            if (savedEntries.size() > 1) totalPixelW += (savedEntries.size() - 1) * 2 * savedScale;
            currentX += Math.max(totalPixelW, module.getHeaderWidth(null, savedScale, AstrionEngine.getInstance().getTheme()));
        }
        // For Up, the start is the bottom of the content, using the same row and gap sum as
        // render's basePixelH.
        if (savedDirection.equals("Up")) {
            float totalPixelH = (savedEntries.size() * 22f) * savedScale;
            if (savedEntries.size() > 1) totalPixelH += (savedEntries.size() - 1) * 2 * savedScale;
            currentY += totalPixelH;
        }

        // Items are drawn in Minecraft's GUI space, so compensate for the engine's own scale factor
        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // Converts engine pixels into the game's scaled GUI units; an engine factor of 2 and a
        // game factor of 3 give 0.667.
        float correction = cScale / mcScale;

        // Every state change made here is paired with a pop or disable at the end, so the matrix
        // stack and flags are left as they were found.
        RenderSystem.pushMatrix();
        RenderSystem.enableDepthTest();
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_308.method_24211();

        RenderSystem.scalef(correction, correction, 1.0f);

        // With the matrix scaled by savedScale, positions are divided by savedScale before
        // translating, so each icon lands at the same pixel spot render used.
        RenderSystem.scalef(savedScale, savedScale, 1.0f);

        for (ArrowEntry e : savedEntries) {
            float ePixelW = e.width * savedScale;
            float ePixelH = 22f * savedScale;

            float drawX = currentX;
            float drawY = currentY;

            if (savedDirection.equals("Left")) drawX -= ePixelW;
            if (savedDirection.equals("Up")) drawY -= ePixelH;

            RenderSystem.pushMatrix();
            // The +2 and +3 offsets place the icon inside the 22-unit row before any scaling.
            RenderSystem.translatef((drawX / savedScale) + 2, (drawY / savedScale) + 3, 0);

            // field_4730 is raised only around this one draw and reset to 0 afterwards, so later
            // users of the shared item renderer see it at 0.
            itemRenderer.field_4730 = 100.0F;
            itemRenderer.method_4023(e.stack, 0, 0);
            itemRenderer.field_4730 = 0.0F;
            RenderSystem.popMatrix();

            // Steps exactly as render does so that each icon stays aligned with its count label.
            if (savedDirection.equals("Right")) currentX += ePixelW + (2 * savedScale);
            else if (savedDirection.equals("Left")) currentX -= (ePixelW + (2 * savedScale));
            else if (savedDirection.equals("Down")) currentY += ePixelH + (2 * savedScale);
            else if (savedDirection.equals("Up")) currentY -= (ePixelH + (2 * savedScale));
        }

        // Resets the color to opaque white before restoring the render state.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);

        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.disableRescaleNormal();
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();
    }
}
