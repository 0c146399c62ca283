// Stand-in for Minecraft 1.16.5's class_922 (LivingEntityRenderer): draws the entity's model with
// its texture, then its name tag.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {

    /** model */
    protected M field_4737;

    protected class_922(class_898 dispatcher, M model) {
        super(dispatcher);
        this.field_4737 = model;
    }

    /** getModel */
    public M method_4038() { return field_4737; }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** render (a living entity) */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_1160.field_20705.method_23214(180.0F - yaw));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_22904(0.0, -1.501, 0.0);
        class_4588 vertices = vertexConsumers.getBuffer(field_4737.method_23500(method_3931(entity)));
        // Hurt here lowers green and blue in the colour; Minecraft's LivingEntityRenderer keeps
        // the colour at 1 and passes a red hurt overlay instead.
        float tint = entity.field_6235 > 0 ? 0.6F : 1.0F;
        this.field_4737.method_2828(matrices, vertices, light, class_4608.field_21444, 1.0F, tint, tint, entity.method_5767() ? 0.15F : 1.0F);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** hasLabel: another entity than the camera's, visible, with the HUD shown */
    @Override
    protected boolean method_3921(T entity) {
        class_310 client = class_310.method_1551();
        return !client.field_1690.field_1842 && entity != client.method_1560() && !entity.method_5767();
    }
}
