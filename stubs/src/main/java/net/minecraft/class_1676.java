// Stand-in for Minecraft 1.16.5's class_1676 (ProjectileEntity): flies by its velocity, slowed by
// 0.99 and pulled down by its gravity each tick, and is gone when it hits the ground; one with no
// velocity rests where it is.
package net.minecraft;

public class class_1676 extends class_1297 {

    private final float gravity;
    private class_1297 owner;

    public class_1676(class_1937 world, float gravity) {
        super(world);
        this.gravity = gravity;
    }

    /** getOwner, setOwner */
    public class_1297 method_24921() { return owner; }
    public void method_7432(class_1297 owner) { this.owner = owner; }

    @Override
    public float method_17681() { return 0.25F; }

    @Override
    public float method_17682() { return 0.25F; }

    @Override
    public void method_5773() {
        class_243 pos = method_19538(), v = method_18798();
        if (v.method_1027() == 0) {
            super.method_5773();
            return;
        }
        // This stub ray-traces only blocks, so no entity in the path is ever hit, unlike
        // Minecraft's projectiles.
        class_239 hit = field_6002.method_17742(new class_3959(pos, pos.method_1019(v), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_18799(class_243.field_1353);
            super.method_5773();
            method_5814(hit.method_17784().field_1352, hit.method_17784().field_1351, hit.method_17784().field_1350);
            method_7488();
            return;
        }
        super.method_5773();
        method_18799(v.method_1021(0.99).method_1031(0, -gravity, 0));
    }

    /** onCollision: a thrown thing is gone */
    protected void method_7488() { method_5650(); }
}
