/*
 * Holds six hide toggles behind static checks, which callers use without holding a reference to
 * the module. The constructor stores the module in instance. Until then, and whenever the module
 * is disabled, active() is false and every check returns false. All toggles start false, so
 * turning the module on hides nothing until one of them is set.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

/**
 * Hides chosen parts of the HUD. Each check is false while the module is off, so the HUD mixins
 * that ask it keep the game's own behaviour.
 */
public class HideHudModule extends Module {

    /**
     * The last constructed module; the checks stay false while it is null.
     */
    public static HideHudModule instance;

    private final BooleanSetting hotbar = new BooleanSetting("name.hidehud.hotbar", "desc.hidehud.hotbar", false);
    private final BooleanSetting stats = new BooleanSetting("name.hidehud.stats", "desc.hidehud.stats", false);
    private final BooleanSetting xp = new BooleanSetting("name.hidehud.xp", "desc.hidehud.xp", false);
    private final BooleanSetting effects = new BooleanSetting("name.hidehud.effects", "desc.hidehud.effects", false);
    private final BooleanSetting astrion = new BooleanSetting("name.hidehud.astrion", "desc.hidehud.astrion", false);
    private final BooleanSetting notifications = new BooleanSetting("name.hidehud.notifications", "desc.hidehud.notifications", false);

    public HideHudModule() {
        super("HideHud", "desc.hidehud", Categories.HUD, "\uf070");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(hotbar);
        addSetting(stats);
        addSetting(xp);
        addSetting(effects);
        addSetting(astrion);
        addSetting(notifications);
        instance = this;
    }

    /**
     * The null check comes first, so checks made before construction return false instead of
     * throwing.
     */
    private static boolean active() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Because of short-circuit evaluation, the toggle is read only after active() has shown that
     * instance is not null.
     */
    public static boolean shouldHideHotbar() { return active() && instance.hotbar.getValue(); }

    /** Health, armour, food, air and mount health. */
    public static boolean shouldHideStats() { return active() && instance.stats.getValue(); }

    /** The experience bar and the mount jump bar. */
    public static boolean shouldHideXp() { return active() && instance.xp.getValue(); }

    /** The game's status effect icons. */
    public static boolean shouldHideEffects() { return active() && instance.effects.getValue(); }

    /** Every Astrion HUD module. */
    public static boolean shouldHideAstrion() { return active() && instance.astrion.getValue(); }

    public static boolean shouldHideNotifications() { return active() && instance.notifications.getValue(); }
}
