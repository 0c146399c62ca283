// Stand-in for Minecraft 1.16.5's class_526 (SelectWorldScreen): there is one stand-in world, and
// opening this screen joins it at once.
package net.minecraft;

public class class_526 extends class_437 {

    public class_526(class_437 parent) {
        super(new class_2588("selectWorld.title"));
    }

    @Override
    protected void method_25426() {
        this.field_22787.joinStandInWorld();
    }
}
