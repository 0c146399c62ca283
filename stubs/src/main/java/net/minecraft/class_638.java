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

    /** getSkyColor: blue in the overworld's day, darker toward night; black in the other dimensions */
    public class_243 method_23777(class_2338 pos, float tickDelta) {
        if (method_27983() != field_25179) return class_243.field_1353;
        return new class_243(0.47 * daylight(), 0.65 * daylight(), daylight());
    }

    /** playSound: heard through the client's sound manager */
    public void method_2947(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        // useDistance is ignored here, so the sound always plays at once; the real ClientWorld
        // delays a far sound by its distance from the camera.
        class_310.method_1551().method_1483().method_4873(new class_1109(sound, category, volume, pitch, pos));
    }
}
