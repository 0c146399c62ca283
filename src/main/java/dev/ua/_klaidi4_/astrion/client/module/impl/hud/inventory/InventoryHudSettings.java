/*
 * Holds the inventory HUD's two appearance settings, a style mode offering Custom or Vanilla
 * (default Custom) and a slot-background toggle that defaults on, and adds both to the owning
 * module's settings list as soon as it is constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

class InventoryHudSettings {
    /**
     * The cast is needed because the result of setGroup is stored, and that result is not typed as
     * a ModeSetting.
     */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.inventory.style", "desc.inventory.style", "Custom", "Custom", "Vanilla").setGroup("group.astrion.appearance");
    /** Only used by the Custom style. */
    final BooleanSetting showSlotBackground = (BooleanSetting) new BooleanSetting("name.inventory.slot_bg", "desc.inventory.slot_bg", true).setGroup("group.astrion.appearance");

    /**
     * Adding in this order puts style ahead of the slot toggle in the module's list.
     */
    InventoryHudSettings(InventoryHudModule module) {
        module.getSettings().add(style);
        module.getSettings().add(showSlotBackground);
    }
}
