package dev.ua._klaidi4_.astrion.engine.gui.theme;

/** Sizes shared by the engine's panels. */
public class UIConstants {

    /** Corner radius of HUD panels and cards when no custom rounding applies. */
    public float cardRadius = 8f;
}
