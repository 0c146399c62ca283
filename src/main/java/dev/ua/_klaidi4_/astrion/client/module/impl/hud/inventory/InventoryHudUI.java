/*
 * Draws a 9 by 3 grid of inventory slots 9 to 35 as a HUD panel, using two passes that must run in
 * order each frame. render() sizes the panel and gets its pixel position from the owning module.
 * It then draws the Custom background and header, reports bounds, and stores every layout value in
 * the saved fields. renderItems() reuses exactly those saved values to draw either the textured
 * vanilla backdrop or themed slot squares, then the item stacks. Until render() has run once,
 * renderItems() draws nothing.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_1799;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_918;
import org.lwjgl.opengl.GL11;

/**
 * Инвентарь в HUD: фон и шапка в render(), предметы в renderItems().
 * Слот: (i%9)*18, (i/9)*18. Шир. = cols*18 + padding*2.
 */
class InventoryHudUI {

    /**
     * Owning module; render() gets scale, rounding, header size, pixel position, background and
     * header drawing, and bounds reporting from it.
     */
    private final InventoryHudModule module;
    /**
     * Source texture for the vanilla-style grid backdrop in renderItems(); only a 162 by 54 region
     * of it is sampled.
     */
    private static final class_2960 INVENTORY_TEX =
            new class_2960("minecraft", "textures/gui/container/inventory.png");

    public InventoryHudUI(InventoryHudModule module) {
        this.module = module;
    }

    /**
     * First pass: lays out the panel in unscaled units, converts to pixels through the module,
     * draws the chrome and caches the layout for renderItems().
     */
    public void render(Renderer renderer, float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();
        // Returns before anything is saved when there is no player, or when the options flag is
        // set while the HUD editor is closed, so renderItems() keeps the previous layout.
        if (mc.field_1724 == null || (mc.field_1690.field_1842 && !HudEditorScreen.isOpen)) return;

        InventoryHudSettings settings = module.settings;
        float scale = module.scale.getValue().floatValue();
        boolean isCustom = "Custom".equals(settings.style.getValue());
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        int cols = 9;
        int rows = 3;
        int slotSize = 18;
        // For example, Custom gives padding 6 and a 174 by 66 grid area (9*18+12, 3*18+12), while
        // the vanilla style gives 166 by 58.
        int padding = isCustom ? 6 : 2;

        float totalW = cols * slotSize + (padding * 2);
        float totalH = rows * slotSize + (padding * 2);

        // Учитываем ширину в пикселях (GUI -> PX)
        float headerW = module.getHeaderWidth(renderer, scale, theme) / scale;
        // The module reports header sizes in pixels; dividing by scale brings them back to the
        // same unscaled units as totalW and totalH.
        float headerH = module.getHeaderHeight(scale) / scale;

        // The panel is as wide as the wider of grid and header: a 200-unit header with a 174-unit
        // grid gives 200, and renderItems() centres the grid inside it.
        float renderWidth = Math.max(totalW, headerW);
        float renderHeight = totalH + headerH;

        // Position is computed from the scaled size, so the module's anchoring sees the panel's
        // true on-screen extent.
        float pixelX = module.getPixelX(screenWidth, renderWidth * scale);
        float pixelY = module.getPixelY(screenHeight, renderHeight * scale);

        // Сохраняем параметры для рендера предметов
        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        // mcScale is the game window's scale factor, and cScale comes from the engine platform.
        float mcScale = (float)mc.method_22683().method_4495();
        savedPixelX = pixelX;
        savedPixelY = pixelY;
        savedRenderWidth = renderWidth;
        savedHeaderH = headerH;
        savedScale = scale;
        // The ratio is applied first in renderItems(), so item coordinates are converted from this
        // panel's pixel space into the game's own space.
        savedCorrection = cScale / mcScale;
        savedPadding = padding;
        savedTotalW = totalW;
        // Stays true from the first successful render() on; later early returns do not clear it.
        savedValid = true;

        // 1. Рисуем фон и шапку
        if (isCustom) {
            float r = module.rounding.getValue().floatValue();
            module.drawBackground(renderer, pixelX, pixelY, renderWidth * scale, renderHeight * scale, r, theme);
        }

        if (module.showHeader.getValue()) {
            module.renderHeader(renderer, pixelX, pixelY, renderWidth * scale, scale, theme);
        }

        // Bounds are reported in scaled pixel units, the same values used to place the panel.
        module.updateBounds(pixelX, pixelY, renderWidth * scale, renderHeight * scale);
    }

    /** Сохраненные значения для renderItems */
    private float savedPixelX, savedPixelY, savedRenderWidth, savedHeaderH;
    private float savedScale, savedCorrection;
    private int savedPadding;
    private float savedTotalW;
    /**
     * False until render() first completes, which blocks renderItems() from drawing with zeroed
     * layout values.
     */
    private boolean savedValid = false;

    /** Рисует фон слотов и предметы по параметрам, сохранённым в render() */
    public void renderItems(float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || (mc.field_1690.field_1842 && !HudEditorScreen.isOpen)) return;
        // Without a prior render() there is no layout to draw against.
        if (!savedValid) return;

        int cols = 9;
        int rows = 3;
        int slotSize = 18;
        float scale = savedScale;
        float correction = savedCorrection;

        // Используем те же значения что и в render()
        float renderWidth = savedRenderWidth;
        float headerH = savedHeaderH;
        float pixelX = savedPixelX;
        float pixelY = savedPixelY;
        int padding = savedPadding;
        float totalW = savedTotalW;

        // pixelX and pixelY are divided by scale because the translate below runs after the scale
        // calls; the header height is added so the grid starts under the header.
        float baseX = pixelX / scale;
        float baseY = (pixelY / scale) + headerH;

        // Everything up to the matching popMatrix works in a pushed matrix, so the scale and
        // translate do not leak into later HUD drawing.
        RenderSystem.pushMatrix();
        // Чтобы тени и 3D рендер работали корректно
        RenderSystem.enableDepthTest();
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_308.method_24211(); // Освещение для предметов в GUI

        // Order matters: correction, then module scale, then translate; from here on, drawing
        // coordinates are plain slot units of 18 per cell.
        RenderSystem.scalef(correction, correction, 1.0f);
        RenderSystem.scalef(scale, scale, 1.0f);
        RenderSystem.translatef(baseX, baseY, 0.0f);
            
            class_918 itemRenderer = mc.method_1480();
            class_327 font = mc.field_1772;

            // Horizontal offset that centres the grid in a header-widened panel: 200 wide with a
            // 174 grid gives startX 13.
            float startX = (renderWidth - totalW) / 2.0f;

            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);

            String invStyle = InventoryHudModule.instance.settings.style.getValue();
            boolean drawVanillaBg = !"Custom".equals(invStyle);

            if (drawVanillaBg) {
                // Рисуем задник из ванильного инвентаря
                mc.method_1531().method_22813(INVENTORY_TEX);
                
                // Backdrop corner in grid-local units; the padding saved from render() keeps it
                // aligned with the item positions below.
                int drawX = (int)(startX + padding);
                int drawY = padding; // padding был 2 или 6
                int drawWidth = 162; // 9 * 18
                int drawHeight = 54; // 3 * 18
                
                // UVs are normalised by the 256 texture size, so the 162 by 54 region becomes a
                // width of about 0.633 and a height of about 0.211.
                float u = 7 / 256f; // текстура 256x256
                float v = 83 / 256f;
                float width = drawWidth / 256f;
                float height = drawHeight / 256f;
                
                class_289 tessellator = class_289.method_1348();
                class_287 bufferbuilder = tessellator.method_1349();
                // The four vertices below go bottom-left, bottom-right, top-right, top-left, each
                // with its matching UV corner.
                bufferbuilder.method_1328(GL11.GL_QUADS, class_290.field_1585);
                
                bufferbuilder.method_22912(drawX, drawY + drawHeight, 0d).method_22913(u, v + height).method_1344();
                bufferbuilder.method_22912(drawX + drawWidth, drawY + drawHeight, 0d).method_22913(u + width, v + height).method_1344();
                bufferbuilder.method_22912(drawX + drawWidth, drawY, 0d).method_22913(u + width, v).method_1344();
                bufferbuilder.method_22912(drawX, drawY, 0d).method_22913(u, v).method_1344();
                tessellator.method_1350();

            } else if (InventoryHudModule.instance.settings.showSlotBackground.getValue()) {
                // Нарисовать красивые слоты (только для Custom стиля)
                ThemePalette theme = AstrionEngine.getInstance().getTheme();
                // Slot squares use the theme's icon background at alpha 100, roughly 39 percent
                // opacity.
                int slotColor = Color.withAlpha(theme.bgIcon, 100);
                
                class_289 tessellator = class_289.method_1348();
                class_287 bufferbuilder = tessellator.method_1349();
                // Texturing is off only for the untextured coloured quads and is switched back on
                // right after the draw.
                RenderSystem.disableTexture();
                bufferbuilder.method_1328(GL11.GL_QUADS, class_290.field_1576);

                // Unpacks the ARGB int into 0 to 1 floats for the per-vertex colour.
                float a = ((slotColor >> 24) & 0xFF) / 255f;
                float r = ((slotColor >> 16) & 0xFF) / 255f;
                float g = ((slotColor >> 8) & 0xFF) / 255f;
                float b = (slotColor & 0xFF) / 255f;

                for (int i = 0; i < cols * rows; i++) {
                    int col = i % cols;
                    int row = i / cols;
                    
                    // Each 16 by 16 square sits 1 unit inside its 18-unit cell, which matches the
                    // item position used below.
                    int slotX = (int)(startX + padding + (col * slotSize) + 1);
                    int slotY = padding + (row * slotSize) + 1;
                    
                    bufferbuilder.method_22912(slotX, slotY + 16, 0d).method_22915(r, g, b, a).method_1344();
                    bufferbuilder.method_22912(slotX + 16, slotY + 16, 0d).method_22915(r, g, b, a).method_1344();
                    bufferbuilder.method_22912(slotX + 16, slotY, 0d).method_22915(r, g, b, a).method_1344();
                    bufferbuilder.method_22912(slotX, slotY, 0d).method_22915(r, g, b, a).method_1344();
                }
                tessellator.method_1350();
                RenderSystem.enableTexture();
            }

            // Рендерим предметы из основного инвентаря (начиная с индекса 9 и до 35)
            for (int i = 9; i < 36; i++) {
                // Empty stacks are skipped, so their slots show only the backdrop or square.
                class_1799 stack = mc.field_1724.field_7514.method_5438(i);
                if (stack.method_7960()) continue;

                // Inventory index maps to a grid cell: index 20 gives relIdx 11, col 2, row 1,
                // drawn at startX+padding+37, padding+19.
                int relIdx = i - 9;
                int col = relIdx % cols;
                int row = relIdx / cols;
                
                int itemRelX = (int)(startX + padding + (col * slotSize) + 1);
                int itemRelY = padding + (row * slotSize) + 1;
                
                // This renderer field is raised to 100 only for these two calls and set to 0
                // afterwards, so other item drawing does not inherit it.
                itemRenderer.field_4730 = 100.0f;
                itemRenderer.method_4023(stack, itemRelX, itemRelY);
                itemRenderer.method_4025(font, stack, itemRelX, itemRelY);
                itemRenderer.field_4730 = 0.0f;
            }

            // Resets colour and GL state toggled for this pass before the matrix is popped.
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.enableAlphaTest();
            RenderSystem.disableBlend();
            RenderSystem.disableRescaleNormal();
            RenderSystem.disableDepthTest();

        RenderSystem.popMatrix();
    }
}
