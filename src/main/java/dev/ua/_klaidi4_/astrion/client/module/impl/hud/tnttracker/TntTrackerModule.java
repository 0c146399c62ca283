/*
 * Tracks the nearest class_1541 entity within the configured radius and reports its fuse both as a
 * HUD panel and as a tick sound whose pitch rises as the fuse runs down. The constructor sets the
 * HUD defaults, registers the module on the engine event bus so that onRenderHud receives
 * RenderHudEvent, and adds a client-tick listener. Drawing and the render-time sound live in
 * TntTrackerUI, and renderHud is left empty. The tick listener and the UI share the ui's
 * lastPlayedTick, so neither path plays the same fuse value twice in a row.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TntTrackerModule extends HudModule {
    /**
     * Set by the constructor, so it holds the most recently constructed module.
     */
    public static TntTrackerModule instance;

    final TntTrackerSettings settings = new TntTrackerSettings(this);
    final TntTrackerUI ui = new TntTrackerUI();

    public TntTrackerModule() {
        super("TntTracker", "desc.tnttracker", Categories.HUD, "\uf1e2");
        setDefaultEnabled(false);
        setKeyCode(-1);
        posX.setDefaultValue(50.0);
        posY.setDefaultValue(15.7);
        scale.setDefaultValue(1.5);
        rounding.setDefaultValue(6.0);
        showHeader.setDefaultValue(false);
        instance = this;

        // Without this registration the @Subscribe method never runs and nothing is drawn.
        AstrionEngine.getInstance().getEventBus().register(this);

        // Plays the fuse tick sound while the HUD is hidden and the HUD render path does not run.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 == null || client.field_1724 == null) return;
            if (!isEnabled()) return;
            if (!client.field_1690.field_1842) return;
            if (!settings.playSound.getValue()) return;

            // Squared distances are compared so no square root is needed; a radius of 8 gives a
            // limit of 64.
            double maxDistSq = settings.radius.getValue() * settings.radius.getValue();
            class_1541 nearest = null;
            double nearestDistSq = Double.MAX_VALUE;
            for (class_1297 entity : client.field_1687.method_18112()) {
                if (entity instanceof class_1541) {
                    double distSq = client.field_1724.method_5858(entity);
                    // The `<=` keeps TNT lying exactly on the radius, and the strict `<` keeps the
                    // first entity found when two are equally close.
                    if (distSq <= maxDistSq && distSq < nearestDistSq) {
                        nearestDistSq = distSq;
                        nearest = (class_1541) entity;
                    }
                }
            }

            if (nearest != null) {
                int fuse = nearest.method_6968();
                // A fuse of 0 or less plays nothing.
                if (fuse > 0) {
                    int tickInterval;
                    // The sound gets faster as the fuse shrinks: every 20 ticks above 40, every 10
                    // from 21 to 40, and every 5 at 20 or below. A fuse of 60 sounds at 60, 40,
                    // 30, 20, 15, 10 and 5.
                    if (fuse > 40) tickInterval = 20;
                    else if (fuse > 20) tickInterval = 10;
                    else tickInterval = 5;

                    // The lastPlayedTick check stops a fuse value that was already played, here or
                    // by the UI, from being played again.
                    if (fuse % tickInterval == 0 && fuse != ui.getLastPlayedTick()) {
                        ui.setLastPlayedTick(fuse);
                        // Pitch runs from 1.0 at fuse 80 through 1.5 at fuse 40 up to a cap of 2.0
                        // at 0; a fuse above 80 gives less than 1.0, so fuse 100 gives 0.75.
                        float pitch = Math.min(2.0f, 1.0f + ((80.0f - fuse) / 80.0f));
                        client.field_1687.method_2947(client.field_1724.method_24515(), class_3417.field_14622, class_3419.field_15250, 1.0f, pitch, false);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        // An open HUD editor forces drawing so the panel can be placed even with showHud off. When
        // drawHud is false, render is still called so its sound logic runs.
        boolean drawHud = settings.showHud.getValue() || HudEditorScreen.isOpen;
        ui.render(event.renderer, event.screenWidth, event.screenHeight, event.delta, this, drawHud);
    }

    @Override
    public void renderHud(Renderer renderer, float screenWidth, float screenHeight, float delta) {
        // Drawing happens in onRenderHud.
    }
    
    // Accessors for the tracker settings
    public double getRadius() { return settings.radius.getValue(); }
    public boolean isOutlineEnabled() { return settings.outlineEnabled.getValue(); }
    public int getOutlineColor() { return settings.outlineColor.getValue(); }
    public boolean isShowTags() { return settings.showTags.getValue(); }
    public String getTagStyle() { return settings.tagStyle.getValue(); }
}
