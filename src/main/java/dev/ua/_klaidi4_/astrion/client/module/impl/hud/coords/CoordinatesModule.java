/*
 * Shows the coordinates HUD through CoordinatesUI, which is given the module and its settings.
 * Unlike the item-drawing HUD modules, it handles only RenderHudEvent, and it ignores that event
 * while disabled.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.coords;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

/**
 * The player's block position, facing and view angles.
 */
public class CoordinatesModule extends HudModule {

    final CoordinatesSettings settings = new CoordinatesSettings(this);
    private final CoordinatesUI ui = new CoordinatesUI(this, settings);

    public CoordinatesModule() {
        super("Coordinates", "desc.hud.coords", Categories.HUD, "\uf601");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // Defaults: the top-left corner, off, no key bound and no header.
        posX.setDefaultValue(0.0);
        posY.setDefaultValue(0.0);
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
}
