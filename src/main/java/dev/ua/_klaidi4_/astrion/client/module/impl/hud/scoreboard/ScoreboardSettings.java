/*
 * Declares the scoreboard's render mode, number hiding, separator lines and line spacing, and
 * registers them on the module in that order. Only the render mode is put in the appearance group.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * Read directly by ScoreboardUI.
 */
class ScoreboardSettings {
    final ModeSetting renderMode = (ModeSetting) new ModeSetting("name.scoreboard.render_mode", "desc.scoreboard.render_mode", "Custom", "Custom", "Vanilla").setGroup("group.astrion.appearance");
    /**
     * Numbers are shown by default.
     */
    final BooleanSetting hideNumbers = new BooleanSetting("name.scoreboard.hide_numbers", "desc.scoreboard.hide_numbers", false);
    /**
     * Whole steps from 0 to 10, default 0.
     */
    final NumberSetting separateLines = new NumberSetting("name.scoreboard.separate_lines", "desc.scoreboard.separate_lines", 0.0, 0.0, 10.0, 1.0);
    /**
     * Whole steps from 0 to 6, default 0.
     */
    final NumberSetting lineSpacing = new NumberSetting("name.scoreboard.line_spacing", "desc.scoreboard.line_spacing", 0.0, 0.0, 6.0, 1.0);

    ScoreboardSettings(ScoreboardModule module) {
        module.getSettings().add(renderMode);
        module.getSettings().add(hideNumbers);
        module.getSettings().add(separateLines);
        module.getSettings().add(lineSpacing);
    }
}
