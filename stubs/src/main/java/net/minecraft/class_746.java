// Stand-in for Minecraft 1.16.5's class_746 (ClientPlayerEntity): the player this client controls.
package net.minecraft;

public class class_746 extends class_742 {

    public class_746(class_638 world) {
        super(world);
    }
}
