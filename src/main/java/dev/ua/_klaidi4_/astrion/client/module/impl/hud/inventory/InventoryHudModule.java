/*
 * Draws the inventory HUD by forwarding the panel pass and the item pass to InventoryHudUI while
 * enabled. The static instance is assigned in the constructor before the module registers for
 * events, so renderItems can reach it from the first event onward.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

/**
 * The 27 main inventory slots. Registers itself on the event bus when constructed, so both
 * handlers check isEnabled.
 */
public class InventoryHudModule extends HudModule {

    /** Set by the constructor; InventoryHudUI.renderItems reads the settings through it. */
    public static InventoryHudModule instance;

    /**
     * Declared before ui, so the settings exist when the UI is built from the module.
     */
    final InventoryHudSettings settings = new InventoryHudSettings(this);
    private final InventoryHudUI ui = new InventoryHudUI(this);

    public InventoryHudModule() {
        super("InventoryHud", "desc.hud.inventory", Categories.HUD, "\uf187");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // Defaults: (100, 100), off, no key bound and no header.
        posX.setDefaultValue(100.0);
        posY.setDefaultValue(100.0);
        showHeader.setDefaultValue(false);
        instance = this;
        AstrionEngine.getInstance().getEventBus().register(this);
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
        // The item pass; RenderHudItemsEvent carries no renderer, only the screen size and delta.
        ui.renderItems(event.screenWidth, event.screenHeight, event.delta);
    }
}
