/*
 * Counts the stacks of class_1802.field_8288 in the player's inventory and draws a panel showing
 * that count, while a separate renderItems pass draws the item model beside the number. render
 * caches the text layout and rebuilds it only when the count, scale or header setting changes. On
 * every call it saves the pixel X, content Y and scale that renderItems positions the model with,
 * so renderItems draws nothing until render has run at least once. Both methods return early while
 * field_1690.field_1842 is set, unless the HUD editor is open.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.totemcounter;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_918;

class TotemCounterUI {

    private final TotemCounterModule module;
    /**
     * These sentinels make the first render fill the layout cache unless both the count and the
     * scale happen to equal -1.
     */
    private int lastCount = -1;
    private float lastScale = -1f;
    private boolean lastShowHeader = false;
    private float savedPixelX;
    private float savedContentY;
    private float savedScale;
    /**
     * Guards renderItems until render has stored a position.
     */
    private boolean savedValid = false;
    
    // Saved layout
    private float baseW;
    private float baseH;
    private String text;
    private float fontSize;
    private float textW;

    public TotemCounterUI(TotemCounterModule module) {
        this.module = module;
    }

    private int countTotems(class_310 mc) {
        if (mc.field_1724 == null) return 0;
        int count = 0;
        // Visits every slot up to method_5439 and sums the stack sizes of matching items; two
        // slots holding one each give 2.
        for (int i = 0; i < mc.field_1724.field_7514.method_5439(); i++) {
            class_1799 stack = mc.field_1724.field_7514.method_5438(i);
            if (stack.method_7909() == class_1802.field_8288 /* TOTEM_OF_UNDYING */) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    public void render(Renderer renderer, float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || (mc.field_1690.field_1842 && !HudEditorScreen.isOpen)) return;

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float currentScale = module.scale.getValue().floatValue();
        int currentCount = countTotems(mc);
        boolean showHeader = module.showHeader.getValue();

        // Rebuilds the cache only on a change. At scale 1, with "3" measuring 9 wide, baseW is
        // 20+9+8 = 37.
        if (currentCount != lastCount || currentScale != lastScale || showHeader != lastShowHeader) {
            lastCount = currentCount;
            lastScale = currentScale;
            lastShowHeader = showHeader;
            baseH = 22f * currentScale;
            text = String.valueOf(currentCount);
            fontSize = 16f * currentScale;
            textW = renderer.getTextWidth(text, fontSize, theme.fontBold);
            baseW = 20f * currentScale + textW + 8f * currentScale;
        }
        
        // The header width is read every frame and is not cached; the panel is at least as wide as
        // the header.
        float headerW = module.getHeaderWidth(renderer, currentScale, theme);
        float headerH = module.getHeaderHeight(currentScale);
        
        float renderWidth = Math.max(baseW, headerW);
        float renderHeight = baseH + headerH;

        // Compute pixel position
        float pixelX = module.getPixelX(screenWidth, renderWidth);
        float pixelY = module.getPixelY(screenHeight, renderHeight);
        module.updateBounds(pixelX, pixelY, renderWidth, renderHeight);
        
        // Stored for renderItems, which runs separately and needs the same placement.
        savedPixelX = pixelX;
        savedContentY = pixelY + headerH;
        savedScale = currentScale;
        savedValid = true;

        float radius = module.rounding.getValue().floatValue() * currentScale;
        // The radius is clamped to half the height, as in the other HUD panels.
        radius = Math.min(radius, renderHeight / 2f);

        module.drawBackground(renderer, pixelX, pixelY, renderWidth, renderHeight, radius, theme);
        if (showHeader) {
            module.renderHeader(renderer, pixelX, pixelY, renderWidth, currentScale, theme);
        }

        // The text starts 20*scale to the right, leaving room for the model drawn by renderItems.
        float currentX = pixelX + 20f * currentScale;
        // A count of zero is drawn in the muted colour.
        int textColor = currentCount > 0 ? theme.textTitle : theme.textMuted;
        renderer.drawTextAligned(text, currentX, savedContentY, renderWidth - 20f * currentScale, baseH, fontSize, textColor, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
    }

    /**
     * Draws the totem item model at the position saved by the last render call.
     */
    public void renderItems(float screenWidth, float screenHeight, float delta) {
        if (!savedValid) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || (mc.field_1690.field_1842 && !HudEditorScreen.isOpen)) return;

        class_918 itemRenderer = mc.method_1480();
        class_1799 totem = new class_1799(class_1802.field_8288);

        // The position is divided by savedScale because the translate comes after the scale calls
        // and is multiplied back. At pixelX 100 and scale 1.5, drawX is about 68.67, which lands
        // at about 103 before the correction factor.
        float drawX = savedPixelX / savedScale + 2f; // Padding left 20 in logic, icon places at +2
        float drawY = savedContentY / savedScale + 3f; // Centered vertically

        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // The ratio of the engine's scale factor to the game window's scale maps engine
        // coordinates into the game's; 1 over 2 gives 0.5.
        float correction = cScale / mcScale;

        // The matrix push is paired with the popMatrix at the end so the scale and translate do
        // not leak into later drawing.
        RenderSystem.pushMatrix();
        RenderSystem.enableDepthTest();
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        class_308.method_24211();
        
        RenderSystem.scalef(correction, correction, 1f);
        RenderSystem.scalef(savedScale, savedScale, 1f);
        RenderSystem.translatef(drawX, drawY, 0f);
        
        // field_4730 is raised to 100 only for this draw and set back to 0 afterwards, so later
        // users of the item renderer see 0.
        itemRenderer.field_4730 = 100f;
        itemRenderer.method_4023(totem, 0, 0);
        itemRenderer.field_4730 = 0f;
        
        // Resets the colour and undoes the blend, rescale and depth states enabled above.
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.disableRescaleNormal();
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();
    }
}
