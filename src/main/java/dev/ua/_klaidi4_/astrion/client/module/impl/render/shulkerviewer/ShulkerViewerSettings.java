/*
 * Holds the shulker viewer's single style mode setting. It defaults to Custom, offers Vanilla as
 * the alternative, and is registered on the owning module when constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

class ShulkerViewerSettings {
    final ModeSetting style = new ModeSetting(
            "name.shulkerviewer.style", "desc.shulkerviewer.style", "Custom", "Custom", "Vanilla");

    ShulkerViewerSettings(ShulkerViewerModule module) {
        module.getSettings().add(style);
    }
}
