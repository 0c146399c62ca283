/*
 * Shows the arrow counter by forwarding the two HUD render events to ArrowCounterUI.
 * RenderHudEvent draws the panel with the event's renderer. RenderHudItemsEvent runs the item
 * pass, which only gets the screen size and delta. In field order the settings are created before
 * the UI.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.arrowcounter;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

/**
 * The arrows in the inventory, one count per kind. Registers itself on the event bus when
 * constructed, so both handlers check isEnabled.
 */
public class ArrowCounterModule extends HudModule {

    final ArrowCounterSettings settings = new ArrowCounterSettings(this);
    /**
     * Built with the module after settings exists, since field initialisers run top to bottom.
     */
    private final ArrowCounterUI ui = new ArrowCounterUI(this);

    public ArrowCounterModule() {
        super("ArrowCounter", "desc.hud.arrowcounter", Categories.HUD, "\uf140");
        // Defaults: off, no key bound, no header, placed at (45, 80).
        setDefaultEnabled(false);
        setKeyCode(-1);
        posX.setDefaultValue(45.0);
        posY.setDefaultValue(80.0);
        showHeader.setDefaultValue(false);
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
        ui.renderItems(event.screenWidth, event.screenHeight, event.delta);
    }
}
