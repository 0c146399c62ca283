/*
 * Draws the armour and held-item HUD in two passes: RenderHudEvent hands the renderer to
 * ArmorHudUI.render for the panel, and RenderHudItemsEvent drives ArmorHudUI.renderItems for the
 * item stacks. The settings, the six separate elements and the UI are all built in field
 * initialisers, in declaration order, before the constructor body runs. Each element takes the
 * matching slot toggle from the settings. Both handlers do nothing while the module is disabled.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.armor;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.module.HudElement;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

/**
 * The held items and the worn armour with their durability, in one box or (not merged) each in
 * its own element that the HUD editor drags separately.
 */
public class ArmorHudModule extends HudModule {

    /**
     * Must stay above the element fields, because their initialisers read its toggles; declared
     * later, it would still be null when they run.
     */
    final ArmorHudSettings settings = new ArmorHudSettings(this);
    final HudElement mainHand = element(settings.showMainHand, "main_hand", 0);
    final HudElement helmet = element(settings.showHelmet, "helmet", 1);
    final HudElement chestplate = element(settings.showChestplate, "chestplate", 2);
    final HudElement leggings = element(settings.showLeggings, "leggings", 3);
    final HudElement boots = element(settings.showBoots, "boots", 4);
    final HudElement offHand = element(settings.showOffHand, "off_hand", 5);
    /**
     * Created after the settings and the elements, so all of them already exist when the UI gets
     * the module.
     */
    private final ArmorHudUI ui = new ArmorHudUI(this);

    public ArmorHudModule() {
        super("ArmorHud", "desc.hud.armor", Categories.HUD, "\uf3ed");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // Defaults: off, no key bound (-1), a position of (0, 60) and no header.
        posX.setDefaultValue(0.0);
        posY.setDefaultValue(60.0);
        showHeader.setDefaultValue(false);
        AstrionEngine.getInstance().getEventBus().register(this);
    }

    /** Separate elements start in a column at the left edge. */
    private HudElement element(BooleanSetting toggle, String id, int row) {
        // The id is "armor_" plus the slot id, so "main_hand" becomes "armor_main_hand". Rows 0 to
        // 5 give default y values of 40, 50, 60 and so on up to 90, all at x 0.
        return new HudElement(this, "armor_" + id, toggle.getName(), 0.0, 40.0 + row * 10.0);
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        renderHud(event.renderer, event.screenWidth, event.screenHeight, event.delta);
    }

    /**
     * Unlike onRenderHud, this override does not check isEnabled itself.
     */
    @Override
    public void renderHud(Renderer renderer, float screenWidth, float screenHeight, float delta) {
        ui.render(renderer, screenWidth, screenHeight, delta);
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        if (!isEnabled()) return;
        ui.renderItems(event.screenWidth, event.screenHeight, event.delta);
    }
}
