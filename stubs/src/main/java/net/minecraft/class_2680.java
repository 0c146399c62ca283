// Stand-in for Minecraft 1.16.5's class_2680 (BlockState): the two blocks of the stand-in world,
// stone (a full cube) and air (no shape).
package net.minecraft;

public class class_2680 {

    public static final class_2680 STONE = new class_2680(new class_2960("stone"), new class_265(new class_238(0, 0, 0, 1, 1, 1)));
    public static final class_2680 AIR = new class_2680(new class_2960("air"), new class_265());

    private final class_2960 id;
    private final class_265 shape;

    private class_2680(class_2960 id, class_265 shape) {
        this.id = id;
        this.shape = shape;
    }

    /** isAir */
    public boolean method_26215() { return this == AIR; }

    /** getOutlineShape */
    public class_265 method_26172(class_1937 world, class_2338 pos, class_3726 context) { return shape; }

    @Override
    public String toString() { return "Block{" + id + "}"; }
}
