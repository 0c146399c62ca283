// Stand-in for Minecraft 1.16.5's class_897 (EntityRenderer): draws an entity's name tag, when it
// has one to show; kinds of entity with a model draw it in their own renderer.
package net.minecraft;

public class class_897<T extends class_1297> {

    /** dispatcher */
    protected final class_898 field_4676;

    protected class_897(class_898 dispatcher) {
        this.field_4676 = dispatcher;
    }

    /** render */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (method_3921(entity)) method_3926(entity, entity.method_5476(), matrices, vertexConsumers, light);
    }

    /** hasLabel: the stand-in's entities have no custom names, so only living ones (class_922) show one */
    protected boolean method_3921(T entity) { return false; }

    /** renderLabelIfPresent: the name above the entity, facing the camera */
    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // There is no 64-block distance limit here, and the label is drawn only once, see-through;
        // the real one skips far entities and draws the label again, solid, when the entity is not
        // sneaking.
        matrices.method_22903();
        matrices.method_22904(0.0, entity.method_17682() + 0.5F, 0.0);
        matrices.method_22907(field_4676.method_24197());
        matrices.method_22905(-0.025F, -0.025F, 0.025F);
        class_327 font = class_310.method_1551().field_1772;
        font.method_30882(text, -font.method_27525(text) / 2.0F, 0, 0x20FFFFFF, false, matrices.method_23760().method_23761(),
                vertexConsumers, true, 0x40000000, light);
        matrices.method_22909();
    }
}
