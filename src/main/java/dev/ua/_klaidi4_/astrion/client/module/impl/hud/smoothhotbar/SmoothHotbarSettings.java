/*
 * Holds the smooth hotbar's single speed setting, which runs from 1 to 40 in whole steps with a
 * default of 15, and registers it on the module.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar;

import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

class SmoothHotbarSettings {
    /** Share of the remaining gap covered per second; 15 covers 24% of it in a 16 ms frame. */
    final NumberSetting speed = new NumberSetting("name.smoothhotbar.speed", "desc.smoothhotbar.speed", 15.0, 1.0, 40.0, 1.0);

    SmoothHotbarSettings(SmoothHotbarModule module) {
        module.getSettings().add(speed);
    }
}
