// Stand-in for Minecraft 1.16.5's class_4493 (GlStateManager): only the enums the mod names.
package net.minecraft;

public final class class_4493 {

    private class_4493() {}

    /** SourceFactor */
    public enum class_4535 {
        /**
         * The game's SourceFactor lists every GL blend source factor; this keeps three.
         */
        field_22534(1), field_22541(770), field_22530(32771);

        public final int field_22545;

        class_4535(int value) { this.field_22545 = value; }
    }

    /** DestFactor */
    public enum class_4534 {
        field_22527(0), field_22523(771), field_22519(32772);

        public final int field_22528;

        class_4534(int value) { this.field_22528 = value; }
    }

    /** FogMode */
    public enum class_1028 {
        field_5095(9729), field_5096(2048), field_5097(2049);

        public final int field_5093;

        class_1028(int value) { this.field_5093 = value; }
    }
}
