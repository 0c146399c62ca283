// Stand-in for Minecraft 1.16.5's class_1541 (TntEntity): primed TNT; its fuse runs down one a
// tick and it goes (breaking nothing) when the fuse is out.
package net.minecraft;

/**
 * A fuse that runs out only removes the entity in this stub, with no explosion; Minecraft's primed
 * TNT also explodes then.
 */
public class class_1541 extends class_1297 {

    private int fuse = 80;

    public class_1541(class_1937 world, double x, double y, double z) {
        super(world);
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }

    /** getFuse, setFuse: ticks left */
    public int method_6968() { return fuse; }
    public void method_6967(int fuse) { this.fuse = fuse; }

    @Override
    public float method_17681() { return 0.98F; }

    @Override
    public float method_17682() { return 0.98F; }

    @Override
    protected String typeId() { return "tnt"; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (--fuse <= 0) method_5650();
    }
}
