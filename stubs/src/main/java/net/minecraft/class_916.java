// Stand-in for Minecraft 1.16.5's class_916 (ItemEntityRenderer): a dropped stack bobs and spins,
// drawn once for each few items in it.
package net.minecraft;

public class class_916 extends class_897<class_1542> {

    /** itemRenderer */
    private final class_918 field_4726;

    public class_916(class_898 dispatcher, class_918 itemRenderer) {
        super(dispatcher);
        this.field_4726 = itemRenderer;
    }

    /** getRenderedAmount */
    protected int method_3998(class_1799 stack) {
        int count = stack.method_7947();
        return count > 48 ? 5 : count > 32 ? 4 : count > 16 ? 3 : count > 1 ? 2 : 1;
    }

    @Override
    public void method_3936(class_1542 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_3996(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** render (an item entity) */
    public void method_3996(class_1542 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1799 stack = entity.method_6983();
        float age = entity.field_6012 + tickDelta;
        matrices.method_22903();
        // Unlike Minecraft's ItemEntityRenderer, bob and spin skip each entity's random phase
        // offset, and the copies below all land on one spot without its random jitter.
        matrices.method_22904(0.0, class_3532.method_15374(age / 10.0F) * 0.1F + 0.1F + 0.25F, 0.0);
        matrices.method_22907(class_1160.field_20705.method_23214((float) Math.toDegrees(age / 20.0F)));
        class_1087 model = field_4726.method_4012().method_3308(stack);
        for (int i = 0; i < method_3998(stack); i++) {
            field_4726.method_23179(stack, class_809.class_811.field_4318, false, matrices, vertexConsumers, light, class_4608.field_21444, model);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
