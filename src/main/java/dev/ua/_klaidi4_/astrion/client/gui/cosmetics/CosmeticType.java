/*
 * Lists the cosmetic kinds; a kind's ordinal also places its column on the cosmetics screen.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import java.util.Locale;

/** The kinds of cosmetics the player can wear. */
public enum CosmeticType {
    CAPE, EFFECT;

    /** The kind's name on the cosmetics server and in translation keys: "cape", "effect". */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }
}
