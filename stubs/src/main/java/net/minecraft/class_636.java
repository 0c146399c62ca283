// Stand-in for Minecraft 1.16.5's class_636 (ClientPlayerInteractionManager): the player's uses of
// items and blocks and the block it is breaking, as the client does them before the server would
// hear of them.
package net.minecraft;

public class class_636 {

    /** The block being broken, null when none (the stand-in never finishes breaking one). */
    public class_2338 breakingPos;

    /** attackBlock: starts (or keeps) breaking the block */
    public boolean method_2910(class_2338 pos, class_2350 side) {
        // Breaking starts without the game's checks on game mode, world border or progress, and
        // always reports success.
        breakingPos = pos;
        return true;
    }

    /** attackEntity: the player attacks it at once */
    public void method_2918(class_1657 player, class_1297 target) { player.method_7324(target); }

    /** cancelBlockBreaking */
    public void method_2925() { breakingPos = null; }

    /** interactItem: uses the stack in the hand, unless the item is cooling down */
    public class_1269 method_2919(class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        return stack.method_7913(world, player, hand);
    }

    /** interactBlock: the stand-in's blocks (stone) do nothing when used, and no item is placed */
    public class_1269 method_2896(class_746 player, class_638 world, class_1268 hand, class_3965 hitResult) {
        return class_1269.field_5811;
    }

    /** stopUsingItem */
    public void method_2897(class_1657 player) { player.method_6021(); }
}
