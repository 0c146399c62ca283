/*
 * Ties the cooldown HUD together. It builds CooldownSettings, then CooldownHudUI, then in the
 * constructor one CooldownCategoryElement per category, and it forwards both HUD render events to
 * the UI while enabled. The static instance is set only once the elements exist, so code that
 * reads it sees a complete module. Constructing a second module replaces the stored instance.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the items on cooldown, the game's and the custom ones, in one list or in a box per
 * category. Registers itself on the event bus when constructed, so both handlers check isEnabled.
 */
public class CooldownHudModule extends HudModule {
    public static CooldownHudModule instance;

    /**
     * Declared before ui, which receives it when it is constructed.
     */
    final CooldownSettings settings = new CooldownSettings(this);
    private final CooldownHudUI ui = new CooldownHudUI(this, settings);
    private final Map<CooldownCategory, CooldownCategoryElement> elements = new EnumMap<>(CooldownCategory.class);

    public CooldownHudModule() {
        super("Cooldowns", "desc.hud.cooldown", Categories.HUD, "\uf254");
        setDefaultEnabled(false);
        setKeyCode(-1);
        posX.setDefaultValue(1.0);
        posY.setDefaultValue(20.0);
        // The inherited background alpha is hidden; panelAlpha supplies the one from
        // CooldownSettings in its place.
        bgAlpha.setVisible(false);
        // EnumMap keeps the elements in declaration order. Each element's constructor adds two
        // settings, so those follow all of the CooldownSettings ones.
        for (CooldownCategory cat : CooldownCategory.values()) elements.put(cat, new CooldownCategoryElement(this, cat));
        instance = this;
        AstrionEngine.getInstance().getEventBus().register(this);
    }

    @Override
    protected NumberSetting panelAlpha() { return settings.bgAlpha; }

    /**
     * Returns null only for a category missing from the map; the constructor loop fills every
     * category.
     */
    CooldownCategoryElement getElementForCategory(CooldownCategory cat) {
        return elements.get(cat);
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        renderHud(event.renderer, event.screenWidth, event.screenHeight, event.delta);
    }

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
