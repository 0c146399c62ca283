/*
 * Records the single menu module and answers through isCustomMenu whether the custom menu is on.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.settings.menu;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

/** Replaces the game's title screen with the Astrion menu while enabled. */
public class CustomMenuModule extends Module {

    public static CustomMenuModule instance;

    /**
     * Public and read directly, not through a static getter like the enabled check.
     */
    public final BooleanSetting showParticles = new BooleanSetting("name.custommenu.particles", "desc.custommenu.particles", true);

    public CustomMenuModule() {
        super("CustomMenu", "desc.custommenu", Categories.SETTINGS, "\uf015");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(showParticles);
        instance = this;
    }

    public static boolean isCustomMenu() {
        // Returns false, not an exception, when no module has been constructed.
        return instance != null && instance.isEnabled();
    }
}
