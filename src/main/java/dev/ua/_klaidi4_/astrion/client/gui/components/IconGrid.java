/*
 * Lays out entries in a grid centred across the card; its height is computed once, from the entry
 * count at construction. render both draws the grid and records the entry under the pointer.
 * onMouseClick reads that record, so a click acts on what was hovered at the last frame. The
 * tooltip is handed to OverlayContext so it is drawn after the normal pass.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Card listing entries as an icon grid, laid out like EffectIconGrid. stateProvider decides the
 * highlight, a left click passes the hovered entry to onClick, and a hovered entry shows its name.
 */
public abstract class IconGrid<T> extends Component {

    /**
     * Each cell is 32 pixels plus an 8-pixel gap, 40 in all.
     */
    private static final int ICON = 32, SPACING = 8;

    private final String title;
    private final List<T> entries;
    private final Function<T, Boolean> stateProvider;
    private final Consumer<T> onClick;
    private final int cols;
    private final float gridStartX;
    private T hovered;

    protected IconGrid(float x, float y, float width, String title, List<T> entries,
                       Function<T, Boolean> stateProvider, Consumer<T> onClick) {
        super(x, y, width, 0);
        this.title = title;
        this.entries = entries;
        this.stateProvider = stateProvider;
        this.onClick = onClick;
        // As many 40-pixel cells as fit in the width minus 20, and never fewer than one. A width
        // of 300 gives 280 / 40 = 7 columns.
        cols = Math.max(1, (int) ((width - 20) / (ICON + SPACING)));
        // Seven columns span 7*32 + 6*8 = 272, leaving a 14-pixel margin on each side of 300.
        gridStartX = (width - (cols * ICON + (cols - 1) * SPACING)) / 2f;
        // 15 entries over 7 columns round up to 3 rows.
        int rows = (int) Math.ceil((double) entries.size() / cols);
        // A 30 title band, 10 bottom padding and 40 per row: 3 rows give 160, and an empty list
        // gives 40.
        this.height = 30 + 10 + rows * (ICON + SPACING);
    }

    /** The entry's image handle; 0 or less draws no icon. */
    protected abstract int icon(Renderer r, T entry);

    protected abstract String name(T entry);

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        r.drawRoundedRect(x, y, width, height, 8f, theme.bgCard);
        r.drawBorder(x, y, width, height, 8f, 1f, theme.border);
        r.drawTextAligned(title, x + 15, y + 8, width, 20, 13f, theme.textTitle, theme.fontSemibold,
            Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        // Cleared every frame so a click made after the pointer leaves does nothing.
        hovered = null;
        float hx = 0, hy = 0;
        for (int i = 0; i < entries.size(); i++) {
            T entry = entries.get(i);
            float ix = x + gridStartX + (i % cols) * (ICON + SPACING);
            float iy = y + 30f + (i / cols) * (ICON + SPACING);
            // Edges are inclusive.
            boolean isHovered = mouseX >= ix && mouseX <= ix + ICON && mouseY >= iy && mouseY <= iy + ICON;
            boolean isSelected = stateProvider.apply(entry);
            if (isHovered) {
                hovered = entry;
                hx = ix;
                hy = iy;
            }
            if (isSelected) r.drawShadow(ix, iy, ICON, ICON, 6f, 12f, Color.withAlpha(theme.accent, 100));
            r.drawRoundedRect(ix, iy, ICON, ICON, 6f, isSelected ? Color.withAlpha(theme.accent, 40) : theme.bgIcon);
            r.drawBorder(ix, iy, ICON, ICON, 6f, 1f, isSelected ? theme.accent : isHovered ? theme.borderHover : theme.border);
            int handle = icon(r, entry);
            // The icon is inset 4 pixels at 24 pixels, dimmed to 0.6 unless selected or hovered.
            if (handle > 0) r.drawImage(handle, ix + 4f, iy + 4f, 24f, 24f, isSelected || isHovered ? 1.0f : 0.6f);
        }

        if (hovered != null) {
            String name = name(hovered);
            float tw = r.getTextWidth(name, 12f, theme.fontMedium) + 16f;
            // Centred over the icon, then kept inside the card. The left clamp runs first and the
            // right one last, so a tooltip wider than the card ends aligned to its right edge.
            float tx = Math.max(x, hx + ICON / 2f - tw / 2f);
            if (tx + tw > x + width) tx = x + width - tw;
            // The renderer's current translation is added because the deferred drawing runs later.
            // The tooltip sits 26 above the icon: 22 tall plus a 4 gap.
            float physX = tx + r.getTranslateX(), physY = hy - 26f + r.getTranslateY();
            OverlayContext.defer(() -> {
                r.drawShadow(physX, physY, tw, 22f, 4f, 15f, Color.rgba(0, 0, 0, 150));
                r.drawRoundedRect(physX, physY, tw, 22f, 4f, theme.bgWindow);
                r.drawBorder(physX, physY, tw, 22f, 4f, 1f, theme.border);
                r.drawTextAligned(name, physX + 8f, physY, tw, 22f, 12f, theme.textTitle, theme.fontMedium,
                    Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            });
        }
    }

    @Override
    public void onMouseClick(double mx, double my, int button) {
        // Passes the entry hovered at the last render.
        if (button == 0 && hovered != null) onClick.accept(hovered);
    }
}
