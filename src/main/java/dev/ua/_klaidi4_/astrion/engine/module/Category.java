/*
 * Immutable pair of a category's translation key and icon glyph, read back through two getters.
 */
package dev.ua._klaidi4_.astrion.engine.module;

/** A group of modules in the click GUI: a translation key and an icon glyph. */
public class Category {

    private final String nameKey;
    private final String icon;

    public Category(String nameKey, String icon) {
        this.nameKey = nameKey;
        this.icon = icon;
    }

    public String getNameKey() { return nameKey; }

    public String getIcon() { return icon; }
}
