// Stand-in for Minecraft 1.16.5's class_3965 (BlockHitResult): a ray's end on a block face, or a
// miss.
package net.minecraft;

public class class_3965 extends class_239 {

    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean missed) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.missed = missed;
    }

    /** createMissed */
    public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(pos, side, blockPos, true);
    }

    @Override
    public class_240 method_17783() { return missed ? class_240.field_1333 : class_240.field_1332; }

    /** getSide */
    public class_2350 method_17780() { return side; }

    /** getBlockPos */
    public class_2338 method_17777() { return blockPos; }
}
