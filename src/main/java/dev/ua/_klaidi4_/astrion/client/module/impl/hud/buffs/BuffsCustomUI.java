/*
 * Builds the custom settings panel for the buffs module. When the name color mode is "Individual",
 * the panel shows a grid for picking a status effect, followed by the color editor for the picked
 * effect; in every other mode it has no children and a height of 0. The children are positioned
 * from the container's own x and y. For that reason the panel is rebuilt when the mode changes,
 * when an effect is picked and when the panel is moved.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.client.gui.components.EffectIconGrid;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.gui.factory.SettingsUIFactory;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import net.minecraft.class_1291;
import net.minecraft.class_2378;

class BuffsCustomUI extends Container {
    private final BuffsModule module;
    /**
     * The effect whose color editor is shown; it starts as the first entry of the effect registry.
     */
    public class_1291 selectedEffect;
    /**
     * Starts empty, so the constructor's build is empty and the first onUpdate always rebuilds
     * with the real mode.
     */
    private String lastMode = "";

    public BuffsCustomUI(BuffsModule module, float width) {
        super(0, 0, width, 0);
        this.module = module;
        this.selectedEffect = class_2378.field_11159.iterator().next();
        rebuild();
    }

    @Override
    public void onUpdate(float delta, int mouseX, int mouseY) {
        // Polls the mode on every update instead of listening for changes, and rebuilds only when
        // the value differs.
        String currentMode = module.settings.nameColorMode.getValue();
        if (!currentMode.equals(lastMode)) {
            lastMode = currentMode;
            rebuild();
        }
        super.onUpdate(delta, mouseX, mouseY);
    }

    private void rebuild() {
        clearChildren();
        float curY = 0;

        // Children get absolute coordinates at build time, which is why setPosition must call
        // rebuild.
        if ("Individual".equals(lastMode)) {
            EffectIconGrid grid = new EffectIconGrid(
                    x, y + curY, width,
                    Translator.get("ui.buffs.select_color"),
                    e -> e == selectedEffect,
                    e -> {
                        this.selectedEffect = e;
                        rebuild();
                    }
            );
            addChild(grid);
            // Leaves a 10-unit gap between the grid and the color editor.
            curY += grid.getHeight() + 10;

            ColorSetting activeSetting = module.settings.individualColors.get(selectedEffect);
            // An effect missing from individualColors, or a setting the factory returns null for,
            // simply adds nothing to the panel or its height.
            if (activeSetting != null) {
                Component c = SettingsUIFactory.build(activeSetting, x, y + curY, width);
                if (c != null) {
                    addChild(c);
                    curY += SettingsUIFactory.getHeight(activeSetting);
                }
            }
        }

        // The container's height is the sum of what was added, so it is 0 outside Individual mode.
        this.height = curY;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        rebuild();
    }
}
