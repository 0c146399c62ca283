/*
 * Holds the fixed set of categories, each a translation key plus an icon glyph. ALL fixes their
 * order, and the click GUI starts on its first entry, HUD.
 */
package dev.ua._klaidi4_.astrion.client;

import dev.ua._klaidi4_.astrion.engine.module.Category;

import java.util.List;

/** The click GUI's module categories, in the order it lists them. */
public final class Categories {

    public static final Category HUD = new Category("category.hud", "\uf108");
    public static final Category RENDER = new Category("category.render", "\uf06e");
    public static final Category MOVEMENT = new Category("category.movement", "\uf554");
    public static final Category UTILITIES = new Category("category.utilities", "\uf0ad");
    public static final Category SETTINGS = new Category("category.settings", "\uf013");

    /**
     * Modules from any category outside this list never appear in the click GUI's sidebar.
     */
    public static final List<Category> ALL = List.of(HUD, RENDER, MOVEMENT, UTILITIES, SETTINGS);

    private Categories() {}
}
