// Stand-in for Minecraft 1.16.5's class_1934 (GameMode).
package net.minecraft;

/**
 * No NOT_SET value, unlike Minecraft's enum.
 */
public enum class_1934 {
    /** SURVIVAL */
    field_9215,
    /** CREATIVE */
    field_9220,
    /** ADVENTURE */
    field_9216,
    /** SPECTATOR */
    field_9219
}
