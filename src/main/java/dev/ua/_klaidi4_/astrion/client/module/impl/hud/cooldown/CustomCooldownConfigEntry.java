/*
 * An immutable record of one custom cooldown. The editor replaces an entry with a new record
 * rather than changing it.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

/**
 * One custom cooldown, as kept in custom_cooldowns.json: the item id ("minecraft:golden_apple"),
 * the display name it must have ("" for any), a free note and the length in seconds.
 */
public class CustomCooldownConfigEntry {
    private final String itemId;
    /**
     * May be null; the editor treats null and an empty string alike, as no filter.
     */
    private final String nameFilter;
    private final String note;
    /**
     * Seconds as a float, such as 2.5. The editor prints it with String.valueOf, so 30 appears as
     * "30.0".
     */
    private final float cooldownSeconds;

    public CustomCooldownConfigEntry(String itemId, String nameFilter, String note, float cooldownSeconds) {
        this.itemId = itemId;
        this.nameFilter = nameFilter;
        this.note = note;
        this.cooldownSeconds = cooldownSeconds;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNameFilter() {
        return nameFilter;
    }

    public String getNote() {
        return note;
    }

    public float getCooldownSeconds() {
        return cooldownSeconds;
    }
}
