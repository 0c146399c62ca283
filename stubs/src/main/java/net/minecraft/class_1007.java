// Stand-in for Minecraft 1.16.5's class_1007 (PlayerEntityRenderer): a player, with its skin.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {

    /**
     * Adds no feature layers, whereas PlayerEntityRenderer adds armor, cape and held-item layers.
     */
    public class_1007(class_898 dispatcher, boolean slim) {
        super(dispatcher, new class_591<>(0.0F, slim));
    }

    @Override
    public class_2960 method_3931(class_742 player) { return player.method_3117(); }
}
