// Stand-in for Minecraft 1.16.5's class_1959 (Biome): only what falls from its sky.
package net.minecraft;

public class class_1959 {

    private final class_1963 precipitation;

    public class_1959(class_1963 precipitation) { this.precipitation = precipitation; }

    /** getPrecipitation */
    public class_1963 method_8694() { return precipitation; }

    /** Stand-in for class_1959.class_1963 (Biome.Precipitation). */
    public enum class_1963 {
        /** NONE, RAIN, SNOW */
        field_9384, field_9382, field_9383
    }
}
