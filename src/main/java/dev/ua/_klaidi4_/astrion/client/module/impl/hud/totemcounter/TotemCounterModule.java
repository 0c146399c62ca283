/*
 * Shows the totem count on the HUD by routing two engine events to TotemCounterUI. RenderHudEvent
 * goes through renderHud to ui.render, and RenderHudItemsEvent goes to ui.renderItems, which
 * receives no Renderer. By default the module sits at 55, 80 with its header off.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.totemcounter;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

/**
 * The number of totems in the inventory, next to a totem icon. Registers itself on the event bus
 * when constructed, so both handlers check isEnabled.
 */
public class TotemCounterModule extends HudModule {

    /**
     * Built before the constructor body runs, so the UI exists before the module registers on the
     * bus.
     */
    private final TotemCounterUI ui = new TotemCounterUI(this);

    public TotemCounterModule() {
        super("TotemCounter", "desc.hud.totemcounter", Categories.HUD, "\uf21e");
        setDefaultEnabled(false);
        setKeyCode(-1);
        posX.setDefaultValue(55.0);
        posY.setDefaultValue(80.0);
        showHeader.setDefaultValue(false);
        // From here on, both handlers may fire every frame.
        AstrionEngine.getInstance().getEventBus().register(this);
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        renderHud(event.renderer, event.screenWidth, event.screenHeight, event.delta);
    }

    @Override
    public void renderHud(Renderer renderer, float screenWidth, float screenHeight, float delta) {
        // Does no enabled check itself; onRenderHud does that before calling it.
        ui.render(renderer, screenWidth, screenHeight, delta);
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        if (!isEnabled()) return;
        // Item drawing takes only the screen size and delta from the event.
        ui.renderItems(event.screenWidth, event.screenHeight, event.delta);
    }
}
