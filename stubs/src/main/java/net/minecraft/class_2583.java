// Stand-in for Minecraft 1.16.5's class_2583 (Style): how a text node is drawn; only its colour
// is kept.
package net.minecraft;

public final class class_2583 {

    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null);

    private final class_5251 color;

    private class_2583(class_5251 color) { this.color = color; }

    /** getColor: null when the text keeps the colour it is drawn with */
    public class_5251 method_10973() { return color; }

    /** withColor */
    public class_2583 method_27703(class_5251 color) { return new class_2583(color); }

    /** withColor (a formatting colour) */
    public class_2583 method_10977(class_124 formatting) { return new class_2583(class_5251.method_27717(formatting.method_532())); }
}
