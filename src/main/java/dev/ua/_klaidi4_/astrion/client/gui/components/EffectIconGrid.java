/*
 * Shows every entry of class_2378.field_11159 as a grid of clickable icon tiles under a title. The
 * constructor copies the entries once and computes the column count and the component height.
 * render places each tile by its index, asks stateProvider whether it is selected and remembers
 * the tile under the mouse. For that tile it also defers a name tooltip to OverlayContext.
 * onMouseClick passes that tile's effect to onClick, so a click acts on whatever the most recent
 * render found under the mouse.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.client.utils.EffectIconCache;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1291;
import net.minecraft.class_2378;

public class EffectIconGrid extends Component {

    private final String title;
    private final List<class_1291> effects = new ArrayList<>();
    private final Function<class_1291, Boolean> stateProvider;
    private final Consumer<class_1291> onClick;

    private final int iconSize = 32;
    private final int spacing = 8;
    private int cols;
    private float gridStartX = 0;

    private class_1291 hoveredEffect = null;
    private float hoveredIx = 0;
    private float hoveredIy = 0;

    public EffectIconGrid(float x, float y, float width, String title,
                          Function<class_1291, Boolean> stateProvider, Consumer<class_1291> onClick) {
        super(x, y, width, 0);
        this.title = title;
        this.stateProvider = stateProvider;
        this.onClick = onClick;

        // The list is filled only here, so entries added to the registry after construction do not
        // appear.
        for (class_1291 e : class_2378.field_11159) {
            effects.add(e);
        }
        calculateLayout();
    }

    private void calculateLayout() {
        // Runs only from the constructor, using the width at that time. Example: width 300 gives
        // (280 / 40) = 7 columns and a grid width of 7*32 + 6*8 = 272, so gridStartX is 14. With
        // 27 entries that makes 4 rows and a height of 30 + 10 + 160 = 200. Any width under 60
        // still yields 1 column.
        cols = Math.max(1, (int) ((width - 20) / (iconSize + spacing)));

        float totalGridWidth = (cols * iconSize) + ((cols - 1) * spacing);
        gridStartX = (width - totalGridWidth) / 2f;

        int rows = (int) Math.ceil((double) effects.size() / cols);
        this.height = 30 + 10 + (rows * (iconSize + spacing));
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        r.drawRoundedRect(x, y, width, height, 8f, theme.bgCard);
        r.drawBorder(x, y, width, height, 8f, 1f, theme.border);

        r.drawTextAligned(title, x + 15, y + 8, width, 20, 13f, theme.textTitle, theme.fontSemibold,
            Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        // Cleared each frame so that moving off every tile, or onto a gap between tiles, drops the
        // hover and disables clicks.
        hoveredEffect = null;
        float startX = x + gridStartX;
        float startY = y + 30f;

        for (int i = 0; i < effects.size(); i++) {
            class_1291 effect = effects.get(i);
            int col = i % cols;
            int row = i / cols;

            float ix = startX + (col * (iconSize + spacing));
            float iy = startY + (row * (iconSize + spacing));

            // Edges are inclusive, and the 8-pixel gaps between tiles belong to no tile.
            boolean isHovered = mouseX >= ix && mouseX <= ix + iconSize && mouseY >= iy && mouseY <= iy + iconSize;
            // Called for every tile on every frame; a null Boolean from the provider would fail on
            // unboxing.
            boolean isSelected = stateProvider.apply(effect);

            if (isHovered) {
                hoveredEffect = effect;
                hoveredIx = ix;
                hoveredIy = iy;
            }

            int boxColor = isSelected ? Color.withAlpha(theme.accent, 40) : theme.bgIcon;
            int borderColor = isSelected ? theme.accent : (isHovered ? theme.borderHover : theme.border);

            if (isSelected) {
                r.drawShadow(ix, iy, iconSize, iconSize, 6f, 12f, Color.withAlpha(theme.accent, 100));
            }

            r.drawRoundedRect(ix, iy, iconSize, iconSize, 6f, boxColor);
            r.drawBorder(ix, iy, iconSize, iconSize, 6f, 1f, borderColor);

            // A handle of 0 or below skips only the icon, not the box. The 24-pixel image inset by
            // 4 sits centred in the 32-pixel tile.
            int handle = EffectIconCache.getIconHandle(r, effect);
            if (handle > 0) {
                float alpha = isSelected || isHovered ? 1.0f : 0.6f;
                r.drawImage(handle, ix + 4f, iy + 4f, 24f, 24f, alpha);
            }
        }

        if (hoveredEffect != null) {
            String name = Translator.get(hoveredEffect.method_5567());
            float tw = r.getTextWidth(name, 12f, theme.fontMedium) + 16f;

            // Centres the tooltip over the tile, then clamps it to the component's edges. Because
            // the right clamp runs last, a tooltip wider than the component ends up left of x.
            float tx = hoveredIx + (iconSize / 2f) - (tw / 2f);
            float ty = hoveredIy - 26f;

            if (tx < x) tx = x;
            if (tx + tw > x + width) tx = x + width - tw;

            // Capture physical coordinates for safe deferred rendering
            float physX = tx + r.getTranslateX();
            float physY = ty + r.getTranslateY();

            // The lambda runs later through OverlayContext, using only the coordinates, width,
            // name and theme captured here.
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
        // Only button 0 acts, and only if the last render left an effect under the mouse.
        if (button == 0 && hoveredEffect != null) {
            onClick.accept(hoveredEffect);
        }
    }
}
