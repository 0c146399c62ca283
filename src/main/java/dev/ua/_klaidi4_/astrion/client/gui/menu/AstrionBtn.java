/*
 * Holds one title-menu button's mutable data: what to draw, its label, what to run, and an
 * animation value kept between frames.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

/**
 * A button of the custom title menu. It lives outside TitleScreenMixin: Mixin copies a mixin's
 * nested class into the target under a new name but leaves the mixin's field accesses to it
 * pointing at the old one, which fails verification.
 */
public class AstrionBtn {
    /**
     * Main and mod buttons hold a glyph for the "icons" font, while social buttons hold an
     * image URL.
     */
    public String icon;
    public String text;
    public Runnable action;
    /**
     * Each button keeps its own hover fade across frames; it resets only when the lists are
     * rebuilt.
     */
    public float hoverAnim = 0f;

    public AstrionBtn(String icon, String text, Runnable action) {
        this.icon = icon;
        this.text = text;
        this.action = action;
    }
}
