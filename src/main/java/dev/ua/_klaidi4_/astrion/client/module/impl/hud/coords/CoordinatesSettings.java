/*
 * Declares the coordinates HUD's four settings and adds them to the module in the order they are
 * declared.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.coords;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

/**
 * "Compact" shows the bare numbers.
 */
class CoordinatesSettings {
    /**
     * Starts at "Classic". The style and icon settings are in the appearance group, while the two
     * content toggles have no group.
     */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.coords.style", "desc.coords.style", "Classic", "Classic", "Vertical", "Compact").setGroup("group.astrion.appearance");
    final BooleanSetting showIcon = (BooleanSetting) new BooleanSetting("name.coords.show_icon", "desc.coords.show_icon", true).setGroup("group.astrion.appearance");
    final BooleanSetting showDirection = new BooleanSetting("name.coords.show_direction", "desc.coords.show_direction", true);
    /**
     * Angles are off by default, while the direction is on.
     */
    final BooleanSetting showAngles = new BooleanSetting("name.coords.show_angles", "desc.coords.show_angles", false);

    CoordinatesSettings(CoordinatesModule module) {
        module.getSettings().add(style);
        module.getSettings().add(showIcon);
        module.getSettings().add(showDirection);
        module.getSettings().add(showAngles);
    }
}
