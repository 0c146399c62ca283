// Stand-in for Minecraft 1.16.5's class_1665 (PersistentProjectileEntity): an arrow; it stays
// stuck where it lands.
package net.minecraft;

public class class_1665 extends class_1676 {

    public class_1665(class_1937 world) {
        super(world, 0.05F);
    }

    @Override
    public float method_17681() { return 0.5F; }

    @Override
    public float method_17682() { return 0.5F; }

    @Override
    protected String typeId() { return "arrow"; }

    /**
     * Empty, so a landed arrow just stays where it is and deals no damage.
     */
    @Override
    protected void method_7488() {}
}
