/*
 * Extends Module with a panel drawn on the HUD: positions and appearance are ordinary settings
 * added to the module's own list, so they are saved and shown like any other. A subclass's
 * renderHud computes its box with getPixelX and getPixelY, paints it through drawBackground and
 * renderHeader, then reports the box with updateBounds for the HUD editor to read through
 * getBounds. drawBackground picks theme or custom colours from the appearance settings; panelAlpha
 * lets a subclass swap the opacity setting it uses. The header helpers size and draw one band
 * whose layout numbers must match between getHeaderWidth and renderHeader.
 */
package dev.ua._klaidi4_.astrion.engine.module;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.module.HudElement;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * A module drawn on the HUD. Its position is a percentage of the free screen space on each axis
 * (0 = left/top, 100 = right/bottom), which the HUD editor sets by dragging; the appearance
 * settings choose the panel's look. Each frame the module reports the box it drew through
 * updateBounds, which the HUD editor uses to pick it up.
 */
public abstract class HudModule extends Module {

    /**
     * Hidden, so the generic settings list leaves it out; the 0.1 step gives 1001 positions across
     * the free space.
     */
    public final NumberSetting posX = hidden(new NumberSetting("name.hud.pos_x", "desc.hud.pos_x", 0.0, 0.0, 100.0, 0.1));
    public final NumberSetting posY = hidden(new NumberSetting("name.hud.pos_y", "desc.hud.pos_y", 0.0, 0.0, 100.0, 0.1));
    public final NumberSetting scale = add(new NumberSetting("name.hud.scale", "desc.hud.scale", 1.0, 0.5, 3.0, 0.05));
    public final NumberSetting rounding = add(new NumberSetting("name.hud.rounding", "desc.hud.rounding", 6.0, 0.0, 20.0, 1.0));
    public final BooleanSetting showHeader = add(new BooleanSetting("name.hud.show_header", "desc.hud.show_header", true));
    public final BooleanSetting customAppearance = add(new BooleanSetting("name.hud.custom_appearance", "desc.hud.custom_appearance", false));
    public final BooleanSetting useCustomColors = add(new BooleanSetting("name.hud.use_custom_colors", "desc.hud.use_custom_colors", false));
    public final ColorSetting customBgColor = add(new ColorSetting("name.hud.bg_color", "desc.hud.bg_color", 0x96101016));
    public final ColorSetting customBorderColor = add(new ColorSetting("name.hud.border_color", "desc.hud.border_color", 0xFF7C5CFF));
    public final NumberSetting bgAlpha = add(new NumberSetting("name.hud.panel_alpha", "desc.hud.panel_alpha", 150.0, 0.0, 255.0, 1.0));
    public final BooleanSetting showBorder = add(new BooleanSetting("name.hud.show_border", "desc.hud.show_border", true));
    public final NumberSetting borderThickness = add(new NumberSetting("name.hud.border_thickness", "desc.hud.border_thickness", 1.0, 0.5, 4.0, 0.5));

    /**
     * A live list: callers add and remove elements through getElements.
     */
    private final List<HudElement> elements = new ArrayList<>();
    /**
     * One array reused every frame; getBounds hands out this same array, so a held reference sees
     * later updates.
     */
    private final float[] bounds = new float[4];

    protected HudModule(String name, String descKey, Category category, String icon) {
        super(name, descKey, category, icon);
        // Field initialisers run before this body, so every appearance setting exists and is
        // registered when the group is set; a subclass can call it again to move them.
        setAppearanceGroup("group.astrion.appearance");
    }

    /**
     * Registers the setting in the module's list and returns it, so a field can be declared and
     * registered in one expression.
     */
    private <S extends Setting<?>> S add(S setting) {
        getSettings().add(setting);
        return setting;
    }

    private <S extends Setting<?>> S hidden(S setting) {
        setting.setVisible(false);
        return add(setting);
    }

    /** Puts the built-in appearance settings into the given settings tab. */
    public void setAppearanceGroup(String groupKey) {
        for (Setting<?> s : List.of(scale, rounding, showHeader, customAppearance, useCustomColors, customBgColor,
                customBorderColor, bgAlpha, showBorder, borderThickness)) {
            s.setGroup(groupKey);
        }
    }

    /** Draws the module; the module's own RenderHudEvent handler calls it. */
    public abstract void renderHud(Renderer r, float screenWidth, float screenHeight, float delta);

    public float getPixelX(float screenWidth, float elementWidth) { return HudElement.toPixel(posX, screenWidth, elementWidth); }

    public float getPixelY(float screenHeight, float elementHeight) { return HudElement.toPixel(posY, screenHeight, elementHeight); }

    public void updateBounds(float x, float y, float width, float height) { HudElement.setBounds(bounds, x, y, width, height); }

    /** x, y, width and height of the box drawn last frame; all zero when nothing was drawn. */
    public float[] getBounds() { return bounds; }

    /** Sub-elements placed on their own (see HudElement). */
    public List<HudElement> getElements() { return elements; }

    /** The header's width at this scale, 0 with the header off. r may be null. */
    public float getHeaderWidth(Renderer r, float scale, ThemePalette theme) {
        // The header off takes no width, so layouts can add this value unconditionally.
        if (!showHeader.getValue()) return 0;
        // Without a renderer, as when measuring outside a frame, the engine's renderer is used.
        if (r == null) r = AstrionEngine.getInstance().getRenderer();
        // Fixed parts are left padding 8, icon 12, gap 6 and right padding 8, all scaled; at scale
        // 1 that is 34 px plus the name's width.
        return (8f + 12f + 6f + 8f) * scale + r.getTextWidth(getName(), 12f * scale, theme.fontBold);
    }

    /** The header's height at this scale, 0 with the header off. */
    public float getHeaderHeight(float scale) {
        return showHeader.getValue() ? 20f * scale : 0;
    }

    /** The module's icon and name in a band across the top of its panel, with a rule under it. */
    public void renderHeader(Renderer r, float x, float y, float width, float scale, ThemePalette theme) {
        if (!showHeader.getValue()) return;
        float h = getHeaderHeight(scale);
        // The icon spans 8 to 20 px and the name starts at 26 px (both scaled), the same spacing
        // getHeaderWidth adds up.
        r.drawTextAligned(getIcon(), x + 8f * scale, y, 12f * scale, h, 11f * scale, theme.accent, theme.fontIcons,
                Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        r.drawTextAligned(getName(), x + 26f * scale, y, width - 26f * scale, h, 12f * scale, theme.textTitle, theme.fontBold,
                Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        // The rule runs along the header's bottom edge, inset 6 px (scaled) at each end, in the
        // accent at the theme's HUD border alpha.
        r.drawLine(x + 6f * scale, y + h, x + width - 6f * scale, y + h, 1f, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
    }

    /** The panel opacity drawBackground uses; a module with an opacity setting of its own returns it. */
    protected NumberSetting panelAlpha() { return bgAlpha; }

    /** The panel behind the module: the custom appearance when set, otherwise the theme's. */
    public void drawBackground(Renderer r, float x, float y, float width, float height, float radius, ThemePalette theme) {
        int bg, border;
        boolean drawBorder;
        float thickness;
        if (customAppearance.getValue()) {
            // With custom appearance but no custom colours, the theme's panel colour is kept and
            // only its alpha comes from panelAlpha().
            bg = useCustomColors.getValue() ? customBgColor.getValue() : Color.withAlpha(theme.bgPanel, panelAlpha().getValue().intValue());
            // Custom mode uses a fully opaque accent for the border; theme mode below uses
            // hudBorderAlpha (120).
            border = useCustomColors.getValue() ? customBorderColor.getValue() : theme.getBorderColor(x, y, Color.withAlpha(theme.accent, 255));
            drawBorder = showBorder.getValue();
            thickness = borderThickness.getValue().floatValue();
        } else {
            bg = theme.bgPanel;
            border = theme.getBorderColor(x, y, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
            drawBorder = theme.drawBorders;
            thickness = theme.borderThickness;
        }
        r.drawRoundedRect(x, y, width, height, radius, bg);
        // The background is drawn first so the border sits on top of its edge.
        if (drawBorder) r.drawBorder(x, y, width, height, radius, thickness, border);
    }
}
