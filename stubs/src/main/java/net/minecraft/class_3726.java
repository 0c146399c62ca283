// Stand-in for Minecraft 1.16.5's class_3726 (ShapeContext): who a shape is asked for.
package net.minecraft;

public class class_3726 {

    private final class_1297 entity;

    private class_3726(class_1297 entity) { this.entity = entity; }

    /** of */
    public static class_3726 method_16195(class_1297 entity) { return new class_3726(entity); }

    /** absent */
    public static class_3726 method_16194() { return new class_3726(null); }
}
