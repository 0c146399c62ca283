// Stand-in for Minecraft 1.16.5's class_3966 (EntityHitResult): a ray's end on an entity.
package net.minecraft;

public class class_3966 extends class_239 {

    private final class_1297 entity;

    public class_3966(class_1297 entity, class_243 pos) {
        super(pos);
        this.entity = entity;
    }

    @Override
    public class_240 method_17783() { return class_240.field_1331; }

    /** getEntity */
    public class_1297 method_17782() { return entity; }
}
