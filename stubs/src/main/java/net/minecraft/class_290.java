// Stand-in for Minecraft 1.16.5's class_290 (VertexFormats).
package net.minecraft;

public final class class_290 {

    /**
     * Each format here is only a name, unlike Minecraft's lists of vertex elements.
     */
    public static final class_293 field_1576 = new class_293("POSITION_COLOR");
    public static final class_293 field_1592 = new class_293("POSITION");
    public static final class_293 field_1585 = new class_293("POSITION_TEXTURE");
    public static final class_293 field_1575 = new class_293("POSITION_COLOR_TEXTURE");
    public static final class_293 field_20887 = new class_293("POSITION_COLOR_TEXTURE_LIGHT");
    public static final class_293 field_1580 = new class_293("POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL");

    private class_290() {}
}
