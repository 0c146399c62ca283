// Stand-in for Minecraft 1.16.5's class_638 (ClientWorld): the client's copy of the world.
package net.minecraft;

public class class_638 extends class_1937 {

    public class_638() {
        super(true);
    }

    /** getEntities */
    public Iterable<class_1297> method_18112() { return entities; }

    /** tickEntities */
    public void method_18116() {
        for (class_1297 entity : new java.util.ArrayList<>(entities)) {
            entity.method_5773();
        }
    }
}
