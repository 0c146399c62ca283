/*
 * Carries frame timing and the logical size but no renderer, because the engine's frame has
 * already ended.
 */
package dev.ua._klaidi4_.astrion.engine.event.impl;

/** Posted after each HUD frame's renderer frame has ended, for the game's own item drawing. */
public class RenderHudItemsEvent {

    public final float delta;
    public final int screenWidth;
    public final int screenHeight;

    public RenderHudItemsEvent(float delta, int screenWidth, int screenHeight) {
        this.delta = delta;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
