/*
 * Carries what HUD handlers need in order to draw with the engine renderer during one frame; every
 * field is final and set once by the constructor.
 */
package dev.ua._klaidi4_.astrion.engine.event.impl;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

/** Posted once per HUD frame inside an open renderer frame; sizes are logical units. */
public class RenderHudEvent {

    public final Renderer renderer;
    /** The game's partial tick. */
    public final float delta;
    public final int screenWidth;
    public final int screenHeight;

    public RenderHudEvent(Renderer renderer, float delta, int screenWidth, int screenHeight) {
        this.renderer = renderer;
        this.delta = delta;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
