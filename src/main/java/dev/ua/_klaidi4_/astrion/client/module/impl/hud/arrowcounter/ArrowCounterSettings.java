/*
 * Holds the arrow counter's single setting, the direction in which its per-kind counts extend, and
 * registers it with the module.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.arrowcounter;

import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

class ArrowCounterSettings {
    /**
     * Starts at "Right"; it belongs to the appearance group.
     */
    final ModeSetting expandDirection = (ModeSetting) new ModeSetting("name.arrowcounter.direction", "desc.arrowcounter.direction", "Right", "Right", "Left", "Down", "Up").setGroup("group.astrion.appearance");

    ArrowCounterSettings(ArrowCounterModule module) {
        module.getSettings().add(expandDirection);
    }
}
