/*
 * Draws a cooldown HUD from the entries returned by CooldownScanner.getActiveCooldowns(), in one
 * of two layouts: a single merged panel with one row per entry, or one independently placed group
 * per CooldownCategory. render draws the backgrounds and header and records bounds on the module
 * and its per-category elements. renderItems draws the item icons, progress overlays and text.
 * Both methods run the same sort, filter, categorize and size steps from the same settings, so any
 * change to sizing or spacing in one must be made in the other or the icons will stop lining up
 * with their backgrounds.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * ИНКАПСУЛИРОВАННЫЙ РЕНДЕРЕР CooldownHUD.
 * КОД БЕРЕТ ИЗ CooldownSettings СВОИ НАСТРОЙКИ!
 */
class CooldownHudUI {
    /**
     * Source of the scale, rounding, header, screen position and bounds that both render passes
     * read and update.
     */
    private final CooldownHudModule module;
    private final CooldownSettings settings;

    /**
     * Unscaled size of the merged panel, starting at 40x40. Merged render only ever grows it with
     * Math.max and sets it to 0 when there are no entries; the separated layout leaves it
     * untouched.
     */
    public float lastMcWidth = 40f;
    public float lastMcHeight = 40f;

    public CooldownHudUI(CooldownHudModule module, CooldownSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    /**
     * Returns minutes and whole seconds from 60 upward, e.g. 75.4 gives "1м. 15с.". Below 60 it
     * keeps one decimal with a comma separator and drops a trailing ",0", so 2.34 gives "2,3с."
     * and 3.0 gives "3с.". Because rounding happens after the 60 check, 59.96 formats as "60,0"
     * and so prints "60с.".
     */
    private String formatTime(float seconds) {
        if (seconds >= 60) {
            int m = (int)(seconds / 60);
            int s = (int)(seconds % 60);
            return m + "м. " + s + "с.";
        }
        // Locale.US fixes the decimal separator as a dot, so the replace always finds it whatever
        // the default locale is.
        String format = String.format(java.util.Locale.US, "%.1f", seconds).replace('.', ',');
        if (format.endsWith(",0")) format = format.substring(0, format.length() - 2);
        return format + "с.";
    }

    /**
     * Groups the already sorted and filtered entries by CooldownCategory.classify, keeping their
     * relative order inside each category. EnumMap iterates in enum declaration order, which sets
     * the category order in the merged layout.
     */
    private Map<CooldownCategory, List<CooldownEntry>> getCategorizedEntries(List<CooldownEntry> rawEntries, boolean isEditor) {
        Map<CooldownCategory, List<CooldownEntry>> map = new EnumMap<>(CooldownCategory.class);
        // Every category gets a list up front, so the map.get calls here and in both render passes
        // never return null.
        for (CooldownCategory cat : CooldownCategory.values()) map.put(cat, new ArrayList<>());

        for (CooldownEntry entry : rawEntries) {
            CooldownCategory cat = CooldownCategory.classify(entry.getStack(), entry.isCustom());
            map.get(cat).add(entry);
        }

        // While the editor is open, each empty category receives one placeholder built from its
        // dummyItem, so every category has something to size and position. This runs after the
        // display mode filter, so categories emptied by that filter still show a placeholder, and
        // the merged list is never empty in the editor.
        if (isEditor) {
            for (CooldownCategory cat : CooldownCategory.values()) {
                if (map.get(cat).isEmpty()) {
                    map.get(cat).add(new CooldownEntry(new net.minecraft.class_1799(cat.dummyItem), 10f, 10f, cat == CooldownCategory.CUSTOM));
                }
            }
        }
        return map;
    }

    /**
     * Background pass: lays out the entries, draws the styled backgrounds and header, and stores
     * the resulting bounds. The same layout is worked out again in renderItems.
     */
    public void render(Renderer r, float screenW, float screenH, float delta) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        // Editor mode is on if the HudEditorScreen flag is set or if the current field_1755 object
        // has a class name containing "HudEditor".
        boolean isEditor = dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen || (mc.field_1755 != null && mc.field_1755.getClass().getSimpleName().contains("HudEditor"));

        // Outside the editor, nothing is drawn while field_1724 is null.
        if (mc.field_1724 == null && !isEditor) return;

        List<CooldownEntry> rawEntries = CooldownScanner.getActiveCooldowns();
        // Custom entries go first. Within each group, entries are ordered by remaining seconds,
        // shortest first.
        rawEntries.sort((a, b) -> {
            if (a.isCustom() && !b.isCustom()) return -1;
            if (!a.isCustom() && b.isCustom()) return 1;
            return Float.compare(a.getRemainingSeconds(), b.getRemainingSeconds());
        });

        // "Custom" keeps only custom entries and "Vanilla" keeps only non-custom ones. Any other
        // value keeps everything.
        String mode = settings.displayMode.getValue();
        if ("Custom".equals(mode)) rawEntries.removeIf(e -> !e.isCustom());
        else if ("Vanilla".equals(mode)) rawEntries.removeIf(CooldownEntry::isCustom);

        Map<CooldownCategory, List<CooldownEntry>> categorized = getCategorizedEntries(rawEntries, isEditor);

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        net.minecraft.class_327 font = mc.field_1772;
        boolean isCustom = "Custom".equals(settings.style.getValue());
        boolean merged = settings.merged.getValue();
        boolean globalShowName = settings.showName.getValue();
        String format = settings.timerFormat.getValue();
        boolean darkenItem = settings.darkenItem.getValue();

        // HUD scale. Sizes below are computed in unscaled units and multiplied by this value only
        // when passed to positioning, drawing and bounds calls.
        float scale = module.scale.getValue().floatValue();

        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // Ratio of the engine platform scale factor to the method_4495 value, applied before the
        // HUD scale. For example, 2 over 3 shrinks everything to two thirds.
        float correction = cScale / mcScale;

        // Merged mode: all categories are concatenated in enum order into one vertical list inside
        // a single panel.
        if (merged) {
            List<CooldownEntry> entries = new ArrayList<>();
            for (List<CooldownEntry> list : categorized.values()) entries.addAll(list);

            // Zeroes the stored size and bounds and returns, so nothing is drawn when there are no
            // entries.
            if (entries.isEmpty()) {
                lastMcWidth = 0f; lastMcHeight = 0f;
                module.updateBounds(0, 0, 0, 0);
                return;
            }

            float maxNameW = 0f, maxTimeW = 0f;
            String[] names = new String[entries.size()];

            for(int i = 0; i < entries.size(); i++){
                CooldownEntry entry = entries.get(i);
                names[i] = entry.getStack().method_7964().getString();
                String timeTxt = "";
                // "None" leaves the time text empty. "Percentage" truncates the progress, so 0.756
                // becomes "75%". Any other value uses formatTime.
                if (!"None".equals(format)) {
                    if ("Percentage".equals(format)) timeTxt = (int)(entry.getProgress() * 100) + "%";
                    else timeTxt = formatTime(entry.getRemainingSeconds());
                }

                // Name widths count only when names are shown. Time width is always measured, and
                // an empty string gives width 0.
                if (globalShowName) maxNameW = Math.max(maxNameW, font.method_1727(names[i]));
                maxTimeW = Math.max(maxTimeW, font.method_1727(timeTxt));
            }

            float rowH = 16f;
            float padding = isCustom ? 6f : 2f;
            float gap = 6f;

            // Width is padding on both sides plus a 16-unit icon, then 6 plus the widest name,
            // then a 12 gap (or 6 without names) plus the widest time. With Custom padding 6, name
            // 40 and time 20, that is 28 + 46 + 32 = 106.
            float totalW = padding * 2 + 16;
            if (globalShowName && maxNameW > 0) totalW += 6 + maxNameW;
            if (maxTimeW > 0) totalW += (globalShowName && maxNameW > 0 ? 12 : 6) + maxTimeW;
            // Rows are 16 high with a gap of 6 between them, so with padding 6, three entries give
            // 12 + 48 + 12 = 72.
            float totalH = padding * 2 + entries.size() * rowH + (entries.size() - 1) * gap;

            // Header size comes back scaled and is divided by scale to match the unscaled panel
            // units. The panel is at least as wide as the header, and the header height is added
            // on top.
            float headerW = module.getHeaderWidth(r, scale, theme) / scale;
            float headerH = module.getHeaderHeight(scale) / scale;
            float renderWidth = Math.max(totalW, headerW);
            float renderHeight = totalH + headerH;

            // The module is positioned with the scaled size, and the result is divided back by
            // scale to get unscaled x and y for use under the scale transform.
            float pixelX = module.getPixelX(screenW, renderWidth * scale);
            float pixelY = module.getPixelY(screenH, renderHeight * scale);
            float x = pixelX / scale, y = pixelY / scale;

            // Transform order is correction, then scale, then translation to the unscaled panel
            // origin, so later translations are in unscaled units.
            net.minecraft.class_4587 matrices = new net.minecraft.class_4587();
            matrices.method_22903();
            matrices.method_22905(correction, correction, 1f);
            matrices.method_22905(scale, scale, 1f);
            matrices.method_22904(x, y, 0);

            // Only the Custom style draws a rounded background. It and the header take scaled
            // pixel coordinates, not the unscaled ones.
            if (isCustom) {
                float radius = module.rounding.getValue().floatValue();
                module.drawBackground(r, pixelX, pixelY, renderWidth * scale, renderHeight * scale, radius, theme);
            }
            if (module.showHeader.getValue()) module.renderHeader(r, pixelX, pixelY, renderWidth * scale, scale, theme);

            // Moves the content origin below the header, matching contentY in renderItems.
            matrices.method_22904(0, headerH, 0);

            // Centres the content horizontally when the header is wider. For example, a header 120
            // wide over content 106 wide gives an offset of 7.
            float startX = (renderWidth - totalW) / 2f;

            com.mojang.blaze3d.systems.RenderSystem.color4f(1f, 1f, 1f, 1f);

            // Only grows the stored size. It shrinks only through the empty-list reset above.
            lastMcWidth = Math.max(lastMcWidth, renderWidth);
            lastMcHeight = Math.max(lastMcHeight, renderHeight);

            // Records the scaled panel rectangle on the module.
            module.updateBounds(pixelX, pixelY, renderWidth * scale, renderHeight * scale);
        } else {
            // --- RENDER SEPARATED (INDEPENDENT SETTINGS INJECTION) ---
            String layoutDir = settings.layoutDir.getValue();
            // Separated layout uses smaller padding (4 for Custom, 2 otherwise) and a 4 gap.
            // renderItems must use the same values.
            int padding = isCustom ? 4 : 2;
            int gap = 4;

            // Each category is laid out and positioned on its own through its
            // CooldownCategoryElement.
            for (CooldownCategory cat : CooldownCategory.values()) {
                CooldownCategoryElement el = module.getElementForCategory(cat);
                // Categories with no element are skipped entirely, and their entries are not
                // drawn.
                if (el == null) continue;

                List<CooldownEntry> catEntries = categorized.get(cat);
                // Empty categories get zero bounds and draw nothing.
                if (catEntries.isEmpty()) { el.updateBounds(0,0,0,0); continue; }

                // The element's own text position wins unless it is "Global", in which case the
                // shared setting is used.
                String textPos = !"Global".equals(el.textPos.getValue()) ? el.textPos.getValue() : settings.textPos.getValue();
                // Per-element "Yes" turns names on, any other non-"Global" value turns them off,
                // and "Global" defers to the shared setting.
                boolean showName = !"Global".equals(el.showName.getValue()) ? "Yes".equals(el.showName.getValue()) : globalShowName;

                float totalW = 0, totalH = 0;
                float[] cellWidths = new float[catEntries.size()];
                float[] cellHeights = new float[catEntries.size()];

                for(int i = 0; i < catEntries.size(); i++) {
                    CooldownEntry entry = catEntries.get(i);
                    String timeTxt = "";
                    if (!"None".equals(format)) {
                        if ("Percentage".equals(format)) timeTxt = (int)(entry.getProgress() * 100) + "%";
                        else timeTxt = formatTime(entry.getRemainingSeconds());
                    }
                    String nameTxt = showName ? entry.getStack().method_7964().getString() : "";
                    // A single space joins name and time only when both are present, so either one
                    // alone is rendered without padding.
                    String txt = (nameTxt + (nameTxt.isEmpty() || timeTxt.isEmpty() ? "" : " ") + timeTxt).trim();

                    // Text height is taken as 8, or 0 when there is no text.
                    int txtW = txt.isEmpty() ? 0 : font.method_1727(txt);
                    int txtH = txt.isEmpty() ? 0 : 8;
                    // A cell starts as a 16-unit icon plus padding on each side, 24x24 with
                    // padding 4.
                    float cW = 16 + padding * 2, cH = 16 + padding * 2;

                    // Right or Left adds the text width plus 4 to the width, so text 30 wide gives
                    // 58x24. Top or Bottom widens the cell to fit the text and adds 10 to the
                    // height, giving 38x34. Inside only grows the cell to fit the text. An
                    // unrecognised position adds nothing.
                    if (!txt.isEmpty() && !"Inside".equals(textPos)) {
                        if ("Right".equals(textPos) || "Left".equals(textPos)) { cW += txtW + 4; cH = Math.max(cH, txtH + padding * 2); }
                        else if ("Top".equals(textPos) || "Bottom".equals(textPos)) { cW = Math.max(cW, txtW + padding * 2); cH += txtH + 2; }
                    } else if (!txt.isEmpty() && "Inside".equals(textPos)) {
                        cW = Math.max(cW, txtW + padding * 2); cH = Math.max(cH, txtH + padding * 2);
                    }

                    cellWidths[i] = cW;
                    cellHeights[i] = cH;
                    // "Right" or "Left" lays the cells out in a row, summing widths with a gap
                    // between them (two cells of 58 give 120). Any other value stacks them in a
                    // column, summing heights.
                    if ("Right".equals(layoutDir) || "Left".equals(layoutDir)) {
                        totalW += cW + (i > 0 ? gap : 0);
                        totalH = Math.max(totalH, cH);
                    } else {
                        totalW = Math.max(totalW, cW);
                        totalH += cH + (i > 0 ? gap : 0);
                    }
                }

                // The element is positioned with its scaled group size, and the result is
                // converted back to unscaled units.
                float drawX = el.getPixelX(screenW, totalW * scale) / scale;
                float drawY = el.getPixelY(screenH, totalH * scale) / scale;

                float currentOffsetX = 0, currentOffsetY = 0;

                for(int i = 0; i < catEntries.size(); i++) {
                    float cW = cellWidths[i];
                    float cH = cellHeights[i];

                    // Custom style draws one rounded background per cell at scaled coordinates.
                    // renderItems advances its offsets in the same way so icons land on these
                    // backgrounds.
                    if (isCustom) {
                        module.drawBackground(r, (drawX + currentOffsetX) * scale, (drawY + currentOffsetY) * scale, cW * scale, cH * scale, module.rounding.getValue().floatValue(), theme);
                    }

                    if ("Right".equals(layoutDir) || "Left".equals(layoutDir)) {
                        currentOffsetX += cW + gap;
                    } else {
                        currentOffsetY += cH + gap;
                    }
                }

                // Stores the group's scaled rectangle on its element.
                el.updateBounds(drawX * scale, drawY * scale, totalW * scale, totalH * scale);
            }
            // In separated mode the module's own bounds are zeroed, and only the elements carry
            // bounds.
            module.updateBounds(0, 0, 0, 0);
        }
    }

    /**
     * Foreground pass: rebuilds the same layout as render, then draws item icons, optional
     * progress overlays and text on top of the backgrounds that render drew.
     */
    public void renderItems(float screenW, float screenH, float delta) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        boolean isEditor = dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen || (mc.field_1755 != null && mc.field_1755.getClass().getSimpleName().contains("HudEditor"));

        if (mc.field_1724 == null && !isEditor) return;

        // Sorting, filtering and categorizing repeat render exactly, so both passes see the same
        // entries in the same order.
        List<CooldownEntry> rawEntries = CooldownScanner.getActiveCooldowns();
        rawEntries.sort((a, b) -> {
            if (a.isCustom() && !b.isCustom()) return -1;
            if (!a.isCustom() && b.isCustom()) return 1;
            return Float.compare(a.getRemainingSeconds(), b.getRemainingSeconds());
        });

        String mode = settings.displayMode.getValue();
        if ("Custom".equals(mode)) rawEntries.removeIf(e -> !e.isCustom());
        else if ("Vanilla".equals(mode)) rawEntries.removeIf(CooldownEntry::isCustom);

        Map<CooldownCategory, List<CooldownEntry>> categorized = getCategorizedEntries(rawEntries, isEditor);

        net.minecraft.class_327 font = mc.field_1772;
        net.minecraft.class_918 itemRenderer = mc.method_1480();
        boolean isCustom = "Custom".equals(settings.style.getValue());
        boolean merged = settings.merged.getValue();
        boolean globalShowName = settings.showName.getValue();
        String format = settings.timerFormat.getValue();
        boolean darkenItem = settings.darkenItem.getValue();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float scale = module.scale.getValue().floatValue();

        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        float correction = cScale / mcScale;

        if (merged) {
            List<CooldownEntry> entries = new ArrayList<>();
            for (List<CooldownEntry> list : categorized.values()) entries.addAll(list);
            // With no entries nothing is drawn. Size and bounds resets are left to render.
            if (entries.isEmpty()) return;

            float maxNameW = 0f, maxTimeW = 0f;
            for(int i = 0; i < entries.size(); i++){
                CooldownEntry entry = entries.get(i);
                String name = entry.getStack().method_7964().getString();
                String timeTxt = "";
                if (!"None".equals(format)) {
                    if ("Percentage".equals(format)) timeTxt = (int)(entry.getProgress() * 100) + "%";
                    else timeTxt = formatTime(entry.getRemainingSeconds());
                }

                if (globalShowName) maxNameW = Math.max(maxNameW, font.method_1727(name));
                maxTimeW = Math.max(maxTimeW, font.method_1727(timeTxt));
            }

            float rowH = 16f;
            float padding = isCustom ? 6f : 2f;
            float gap = 6f;

            float totalW = padding * 2 + 16;
            if (globalShowName && maxNameW > 0) totalW += 6 + maxNameW;
            if (maxTimeW > 0) totalW += (globalShowName && maxNameW > 0 ? 12 : 6) + maxTimeW;
            float totalH = padding * 2 + entries.size() * rowH + (entries.size() - 1) * gap;

            // Same header sizing as render, but called without a Renderer.
            float headerW = module.getHeaderWidth(null, scale, theme) / scale;
            float headerH = module.getHeaderHeight(scale) / scale;
            float renderWidth = Math.max(totalW, headerW);
            float renderHeight = totalH + headerH;

            float pixelX = module.getPixelX(screenW, renderWidth * scale);
            float pixelY = module.getPixelY(screenH, renderHeight * scale);
            float x = pixelX / scale, y = pixelY / scale;

            // Content starts below the header, the same offset render applies with its
            // translation.
            float contentY = y + headerH;
            float startX = (renderWidth - totalW) / 2f;

            // This push, together with the enable calls, is balanced by the disable and pop after
            // the icon loop, so the matrix and blend state do not carry over into later drawing.
            com.mojang.blaze3d.systems.RenderSystem.pushMatrix();
            com.mojang.blaze3d.systems.RenderSystem.enableRescaleNormal();
            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
            net.minecraft.class_308.method_24211();

            // Same correction, scale and translation order as render, so icon coordinates below
            // are unscaled and relative to the content origin.
            com.mojang.blaze3d.systems.RenderSystem.scalef(correction, correction, 1.0F);
            com.mojang.blaze3d.systems.RenderSystem.scalef(scale, scale, 1.0F);
            com.mojang.blaze3d.systems.RenderSystem.translatef(x, contentY, 0.0F);
            com.mojang.blaze3d.systems.RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);

            for(int i = 0; i < entries.size(); i++){
                CooldownEntry entry = entries.get(i);
                // Row top is padding plus the row index times 22, so the third row with padding 6
                // sits at 50.
                float rowY = padding + i * (rowH + gap);

                // field_4730 is set to 100 only for this draw call and reset to 0 right after.
                itemRenderer.field_4730 = 100.0F;
                itemRenderer.method_4023(entry.getStack(), (int)(startX + padding), (int)rowY);
                itemRenderer.field_4730 = 0.0F;

                // The overlay covers the bottom part of the 16-unit icon in proportion to
                // progress. A progress of 0.5 gives 8, covering rowY+8 to rowY+16. It is moved 200
                // along z.
                if (darkenItem) {
                    int overlayH = (int)(entry.getProgress() * 16);
                    net.minecraft.class_4587 tempStack = new net.minecraft.class_4587();
                    tempStack.method_22904(0.0D, 0.0D, 200.0D);
                    net.minecraft.class_332.method_25294(tempStack, (int)(startX + padding), (int)(rowY + 16 - overlayH), (int)(startX + padding + 16), (int)(rowY + 16), 0x7A000000);
                }
            }

            com.mojang.blaze3d.systems.RenderSystem.disableRescaleNormal();
            com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            com.mojang.blaze3d.systems.RenderSystem.popMatrix();

            // Text uses its own matrix stack with the same transforms, drawn after the icon state
            // has been popped.
            net.minecraft.class_4587 textMatrices = new net.minecraft.class_4587();
            textMatrices.method_22903();
            textMatrices.method_22905(correction, correction, 1f);
            textMatrices.method_22905(scale, scale, 1f);
            textMatrices.method_22904(x, contentY, 0);

            for(int i = 0; i < entries.size(); i++){
                CooldownEntry entry = entries.get(i);
                float rowY = padding + i * (rowH + gap);
                String name = entry.getStack().method_7964().getString();
                String timeTxt = "";
                if (!"None".equals(format)) {
                    if ("Percentage".equals(format)) timeTxt = (int)(entry.getProgress() * 100) + "%";
                    else timeTxt = formatTime(entry.getRemainingSeconds());
                }

                textMatrices.method_22903();
                // Text is pushed to z 250, beyond the overlay's 200, and each row's push is popped
                // at the end of its iteration.
                textMatrices.method_22904(0, 0, 250);
                // Names start after the left padding, the 16-unit icon and a 6 gap. The +4 on y
                // centres 8-high text in a 16-high row.
                float currentX = startX + padding + 16 + 6;
                float textY = rowY + 4;

                if (globalShowName) font.method_1720(textMatrices, name, currentX, textY, theme.textTitle);
                if (!timeTxt.isEmpty()) {
                    // Time text is right-aligned against the panel's right padding, using the same
                    // totalW as the width calculation.
                    float timeX = startX + totalW - padding - font.method_1727(timeTxt);
                    font.method_1720(textMatrices, timeTxt, timeX, textY, theme.textNormal);
                }
                textMatrices.method_22909();
            }
            textMatrices.method_22909();

        } else {
            // --- RENDER SEPARATED ---
            String layoutDir = settings.layoutDir.getValue();
            // Must match the padding and gap in render's separated layout, or icons drift off
            // their backgrounds.
            int padding = isCustom ? 4 : 2;
            int gap = 4;

            for (CooldownCategory cat : CooldownCategory.values()) {
                CooldownCategoryElement el = module.getElementForCategory(cat);
                if (el == null) continue;

                List<CooldownEntry> catEntries = categorized.get(cat);
                // Unlike render, an empty category just skips here, with no bounds update.
                if (catEntries.isEmpty()) continue;

                String textPos = !"Global".equals(el.textPos.getValue()) ? el.textPos.getValue() : settings.textPos.getValue();
                boolean showName = !"Global".equals(el.showName.getValue()) ? "Yes".equals(el.showName.getValue()) : globalShowName;

                float totalW = 0, totalH = 0;
                float[] cellWidths = new float[catEntries.size()];
                float[] cellHeights = new float[catEntries.size()];

                for(int i = 0; i < catEntries.size(); i++) {
                    CooldownEntry entry = catEntries.get(i);
                    String timeTxt = "";
                    if (!"None".equals(format)) {
                        if ("Percentage".equals(format)) timeTxt = (int)(entry.getProgress() * 100) + "%";
                        else timeTxt = formatTime(entry.getRemainingSeconds());
                    }
                    String nameTxt = showName ? entry.getStack().method_7964().getString() : "";
                    String txt = (nameTxt + (nameTxt.isEmpty() || timeTxt.isEmpty() ? "" : " ") + timeTxt).trim();

                    int txtW = txt.isEmpty() ? 0 : font.method_1727(txt);
                    int txtH = txt.isEmpty() ? 0 : 8;
                    float cW = 16 + padding * 2, cH = 16 + padding * 2;

                    if (!txt.isEmpty() && !"Inside".equals(textPos)) {
                        if ("Right".equals(textPos) || "Left".equals(textPos)) { cW += txtW + 4; cH = Math.max(cH, txtH + padding * 2); }
                        else if ("Top".equals(textPos) || "Bottom".equals(textPos)) { cW = Math.max(cW, txtW + padding * 2); cH += txtH + 2; }
                    } else if (!txt.isEmpty() && "Inside".equals(textPos)) {
                        cW = Math.max(cW, txtW + padding * 2); cH = Math.max(cH, txtH + padding * 2);
                    }

                    cellWidths[i] = cW;
                    cellHeights[i] = cH;
                    if ("Right".equals(layoutDir) || "Left".equals(layoutDir)) {
                        totalW += cW + (i > 0 ? gap : 0);
                        totalH = Math.max(totalH, cH);
                    } else {
                        totalW = Math.max(totalW, cW);
                        totalH += cH + (i > 0 ? gap : 0);
                    }
                }

                float drawX = el.getPixelX(screenW, totalW * scale) / scale;
                float drawY = el.getPixelY(screenH, totalH * scale) / scale;

                float currentOffsetX = 0, currentOffsetY = 0;

                // Positions are recomputed per cell from the stored sizes, advancing the same way
                // as the background loop in render.
                for(int i = 0; i < catEntries.size(); i++) {
                    CooldownEntry entry = catEntries.get(i);
                    float cW = cellWidths[i];
                    float cH = cellHeights[i];

                    // These defaults, the top-left corner inside the padding, are used when there
                    // is no text or the text position matches none of the cases below.
                    float itemX = currentOffsetX + padding;
                    float itemY = currentOffsetY + padding;
                    float textX = 0, textY = 0;

                    String timeTxt = "";
                    if (!"None".equals(format)) {
                        if ("Percentage".equals(format)) timeTxt = (int)(entry.getProgress() * 100) + "%";
                        else timeTxt = formatTime(entry.getRemainingSeconds());
                    }
                    String nameTxt = showName ? entry.getStack().method_7964().getString() : "";
                    String txt = (nameTxt + (nameTxt.isEmpty() || timeTxt.isEmpty() ? "" : " ") + timeTxt).trim();

                    if (!txt.isEmpty()) {
                        int txtW = font.method_1727(txt);
                        // Right centres the icon vertically with the text after it. Left puts the
                        // text first and the icon after the text width plus 4. Top puts text above
                        // the icon, which is offset by 10. Bottom puts the icon first with text 18
                        // below it. Inside centres both, overlapping.
                        switch(textPos) {
                            case "Right":
                                itemY = currentOffsetY + (cH - 16) / 2f;
                                textX = currentOffsetX + padding + 16 + 4;
                                textY = currentOffsetY + (cH - 8) / 2f;
                                break;
                            case "Left":
                                textX = currentOffsetX + padding;
                                textY = currentOffsetY + (cH - 8) / 2f;
                                itemX = currentOffsetX + padding + txtW + 4;
                                itemY = currentOffsetY + (cH - 16) / 2f;
                                break;
                            case "Top":
                                textX = currentOffsetX + (cW - txtW) / 2f;
                                textY = currentOffsetY + padding;
                                itemX = currentOffsetX + (cW - 16) / 2f;
                                itemY = currentOffsetY + padding + 8 + 2;
                                break;
                            case "Bottom":
                                itemX = currentOffsetX + (cW - 16) / 2f;
                                itemY = currentOffsetY + padding;
                                textX = currentOffsetX + (cW - txtW) / 2f;
                                textY = currentOffsetY + padding + 16 + 2;
                                break;
                            case "Inside":
                                itemX = currentOffsetX + (cW - 16) / 2f;
                                itemY = currentOffsetY + (cH - 16) / 2f;
                                textX = currentOffsetX + (cW - txtW) / 2f;
                                textY = currentOffsetY + (cH - 8) / 2f;
                                break;
                        }
                    }

                    // Each icon gets its own push/pop with the scale transforms and a translation
                    // to its cell position, so it is drawn at the origin.
                    com.mojang.blaze3d.systems.RenderSystem.pushMatrix();
                    com.mojang.blaze3d.systems.RenderSystem.enableRescaleNormal();
                    com.mojang.blaze3d.systems.RenderSystem.enableBlend();
                    com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
                    net.minecraft.class_308.method_24211();

                    com.mojang.blaze3d.systems.RenderSystem.scalef(correction, correction, 1.0F);
                    com.mojang.blaze3d.systems.RenderSystem.scalef(scale, scale, 1.0F);
                    com.mojang.blaze3d.systems.RenderSystem.translatef(drawX + itemX, drawY + itemY, 0.0F);

                    itemRenderer.field_4730 = 100.0F;
                    itemRenderer.method_4023(entry.getStack(), 0, 0);
                    itemRenderer.field_4730 = 0.0F;

                    if (darkenItem) {
                        int overlayH = (int)(entry.getProgress() * 16);
                        net.minecraft.class_4587 tempStack = new net.minecraft.class_4587();
                        tempStack.method_22904(0.0D, 0.0D, 200.0D);
                        // The overlay uses the same proportional height as the merged layout, in
                        // coordinates relative to the translated icon origin.
                        net.minecraft.class_332.method_25294(tempStack, 0, 16 - overlayH, 16, 16, 0x7A000000);
                    }

                    com.mojang.blaze3d.systems.RenderSystem.disableRescaleNormal();
                    com.mojang.blaze3d.systems.RenderSystem.disableBlend();
                    com.mojang.blaze3d.systems.RenderSystem.popMatrix();

                    // Text is drawn on a fresh stack with the same transforms at z 250, and only
                    // when there is text.
                    if (!txt.isEmpty()) {
                        net.minecraft.class_4587 textMatrices = new net.minecraft.class_4587();
                        textMatrices.method_22903();
                        textMatrices.method_22905(correction, correction, 1f);
                        textMatrices.method_22905(scale, scale, 1f);
                        textMatrices.method_22904(drawX + textX, drawY + textY, 250);
                        font.method_1720(textMatrices, txt, 0, 0, theme.textTitle);
                        textMatrices.method_22909();
                    }

                    // The offset advances by the full cell size plus the gap along the layout
                    // direction, matching the size totals computed above.
                    if ("Right".equals(layoutDir) || "Left".equals(layoutDir)) currentOffsetX += cW + gap;
                    else currentOffsetY += cH + gap;
                }
            }
        }
    }
}
