// Stand-in for Minecraft 1.16.5's class_759 (HeldItemRenderer): the items in the player's hands in
// first person.
package net.minecraft;

public class class_759 {

    private final class_310 client;

    public class_759(class_310 client) { this.client = client; }

    /** renderItem */
    public void method_3233(class_1309 entity, class_1799 stack, class_809.class_811 mode, boolean leftHanded,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        class_918 items = client.method_1480();
        items.method_23179(stack, mode, leftHanded, matrices, vertexConsumers, light, class_4608.field_21444, items.method_4012().method_3308(stack));
    }

    /** renderItem (both hands): the main hand on the right, the offhand on the left */
    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 vertexConsumers, class_746 player, int light) {
        // Fixed positions here: no swing or equip animation, no bare arm for an empty hand, and
        // the main hand stays on the right whatever the main-arm option.
        matrices.method_22903();
        matrices.method_22904(0.56, -0.52, -0.72);
        method_3233(player, player.method_6047(), class_809.class_811.field_4322, false, matrices, vertexConsumers, light);
        matrices.method_22909();
        matrices.method_22903();
        matrices.method_22904(-0.56, -0.52, -0.72);
        method_3233(player, player.method_6079(), class_809.class_811.field_4321, true, matrices, vertexConsumers, light);
        matrices.method_22909();
        vertexConsumers.method_22993();
    }
}
