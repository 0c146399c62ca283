/*
 * Settings panel for the buff warning, sized to fit one EffectIconGrid. Each icon shows the value
 * of its BooleanSetting in module.settings.selectedEffects, and a click toggles that setting.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import dev.ua._klaidi4_.astrion.client.gui.components.EffectIconGrid;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

/**
 * The "group.buffwarn.effects" tab: an effect grid where a click turns the warning for that
 * effect on or off.
 */
class BuffWarningSettingsUI extends Container {
    private final BuffWarningModule module;

    public BuffWarningSettingsUI(BuffWarningModule module, float width) {
        // The height starts at 0, and rebuild sets it from the grid.
        super(0, 0, width, 0);
        this.module = module;
        rebuild();
    }

    private void rebuild() {
        // Clearing first keeps a rebuild from stacking a second grid on the old one.
        clearChildren();
        EffectIconGrid grid = new EffectIconGrid(x, y, width, Translator.get("ui.buffwarn.select_effects"),
                e -> module.settings.selectedEffects.get(e).getValue(),
                e -> module.settings.selectedEffects.get(e).toggle());
        addChild(grid);
        // The container's height follows the grid, so a grid that grows with more effects makes
        // the panel taller.
        this.height = grid.getHeight();
    }

    @Override
    public void setPosition(float x, float y) {
        // Children are built at absolute coordinates, so moving the container requires a rebuild.
        super.setPosition(x, y);
        rebuild();
    }
}
