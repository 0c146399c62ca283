package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

/** The cosmetics state the menus read. */
public final class CosmeticsManager {

    /** True while the cosmetics service cannot be reached; the custom title menu shows a banner. */
    public static boolean isOfflineMode;

    private CosmeticsManager() {}
}
