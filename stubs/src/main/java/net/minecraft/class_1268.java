// Stand-in for Minecraft 1.16.5's class_1268 (Hand).
package net.minecraft;

public enum class_1268 {
    /** MAIN_HAND */
    field_5808,
    /** OFF_HAND */
    field_5810
}
