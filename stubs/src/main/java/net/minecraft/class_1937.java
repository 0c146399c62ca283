// Stand-in for Minecraft 1.16.5's class_1937 (World): holds its entities; plain stone below
// y 64 and air above.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {

    /** isClient */
    public final boolean field_9236;

    protected final List<class_1297> entities = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public void addEntity(class_1297 entity) {
        entity.field_6002 = this;
        entities.add(entity);
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    /** The world's time of day in ticks, 1000 (day) in the stand-in world. */
    public long method_8532() { return 1000; }
}
