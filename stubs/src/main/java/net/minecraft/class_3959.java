// Stand-in for Minecraft 1.16.5's class_3959 (RaycastContext): a ray from start to end.
package net.minecraft;

public class class_3959 {

    final class_243 start, end;

    /**
     * Only start and end are kept: the shape type, fluid handling and entity are dropped.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** Stand-in for class_3959.class_3960 (ShapeType): COLLIDER, OUTLINE, VISUAL. */
    public enum class_3960 { field_17558, field_17559, field_17560 }

    /** Stand-in for class_3959.class_242 (FluidHandling): NONE, SOURCE_ONLY, ANY. */
    public enum class_242 { field_1348, field_1345, field_1347 }
}
