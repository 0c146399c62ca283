// Stand-in for Minecraft 1.16.5's class_638 (ClientWorld): the client's copy of the world.
package net.minecraft;

public class class_638 extends class_1937 {

    public class_638() {
        super(true);
    }

    public class_638(class_5321<class_1937> registryKey) {
        super(true, registryKey);
    }

    /** getEntities */
    public Iterable<class_1297> method_18112() { return entities; }

    /** tickEntities: removed entities leave the world */
    public void method_18116() {
        for (class_1297 entity : new java.util.ArrayList<>(entities)) {
            if (!entity.field_5988) entity.method_5773();
        }
        entities.removeIf(entity -> entity.field_5988);
    }

    /** playSound: heard through the client's sound manager */
    public void method_2947(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        class_310.method_1551().method_1483().method_4873(new class_1109(sound, category, volume, pitch, pos));
    }
}
