// Stand-in for Minecraft 1.16.5's class_239 (HitResult): where a ray ended and what it hit.
package net.minecraft;

public abstract class class_239 {

    protected final class_243 field_1329;

    protected class_239(class_243 pos) { this.field_1329 = pos; }

    /** getType */
    public abstract class_240 method_17783();

    /** getPos */
    public class_243 method_17784() { return field_1329; }

    /** Stand-in for class_239.class_240 (HitResult.Type). */
    public enum class_240 {
        /** MISS, BLOCK, ENTITY */
        field_1333, field_1332, field_1331
    }
}
