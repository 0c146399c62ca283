package dev.ua._klaidi4_.astrion.screen;

/**
 * An engine screen that also draws with Minecraft's own renderer (entities, items). The wrapper
 * calls it each frame after the NanoVG frame, with GL state back to Minecraft's defaults.
 */
public interface EntityLayerHost {

    /** Logical mouse coordinates; delta in seconds. */
    void renderEntityLayer(int mouseX, int mouseY, float delta);
}
