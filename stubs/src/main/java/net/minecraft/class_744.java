// Stand-in for Minecraft 1.16.5's class_744 (Input): what the player's movement keys ask for.
package net.minecraft;

public class class_744 {

    /** movementSideways, movementForward */
    public float field_3907, field_3905;
    /** pressingForward, pressingBack, pressingLeft, pressingRight, jumping, sneaking */
    public boolean field_3910, field_3909, field_3908, field_3906, field_3904, field_3903;

    /** tick */
    public void method_3129(boolean slowDown) {}
}
