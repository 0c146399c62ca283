// Stand-in for Minecraft 1.16.5's class_591 (PlayerEntityModel): the biped model with the outer
// layers and the cape.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {

    /** jacket, leftSleeve, rightSleeve, leftPants, rightPants */
    public final class_630 field_3483 = new class_630("jacket", 0, 0, 0);
    public final class_630 field_3484 = new class_630("left_sleeve", 5, 2, 0);
    public final class_630 field_3486 = new class_630("right_sleeve", -5, 2, 0);
    public final class_630 field_3482 = new class_630("left_pants", 1.9F, 12, 0);
    public final class_630 field_3479 = new class_630("right_pants", -1.9F, 12, 0);
    /** cloak */
    private final class_630 field_3485 = new class_630("cloak", 0, 0, 0);

    /** thinArms: the stand-in draws no geometry, so slim and wide arms draw alike */
    public class_591(float scale, boolean thinArms) {
        // Inherited setVisible leaves the jacket, sleeves and pants alone; the game's override
        // also toggles them.
        super(scale);
    }
}
