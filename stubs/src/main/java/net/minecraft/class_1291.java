// Stand-in for Minecraft 1.16.5's class_1291 (StatusEffect): a kind of effect, good or bad for
// whoever has it, with its potion colour.
package net.minecraft;

public class class_1291 {

    /**
     * A boolean here, so no effect is neutral; the game sorts effects into beneficial, harmful and
     * neutral.
     */
    private final boolean beneficial;
    private final int color;

    public class_1291(boolean beneficial, int color) {
        this.beneficial = beneficial;
        this.color = color;
    }

    /** getColor: 0xRRGGBB */
    public int method_5556() { return color; }

    /** isBeneficial */
    public boolean method_5573() { return beneficial; }

    /** getTranslationKey: "effect.minecraft.<path>" */
    public String method_5567() {
        class_2960 id = class_2378.field_11159.method_10221(this);
        return "effect." + id.method_12836() + "." + id.method_12832();
    }
}
