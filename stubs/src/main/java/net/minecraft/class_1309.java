// Stand-in for Minecraft 1.16.5's class_1309 (LivingEntity): health and hurt time.
package net.minecraft;

public class class_1309 extends class_1297 {

    private float health = 20.0F;
    /** hurtTime, maxHurtTime */
    public int field_6235, field_6254 = 10;

    public class_1309(class_1937 world) {
        super(world);
    }

    /** getHealth */
    public float method_6032() { return health; }

    /** setHealth */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /** getMaxHealth */
    public float method_6063() { return 20.0F; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
    }
}
