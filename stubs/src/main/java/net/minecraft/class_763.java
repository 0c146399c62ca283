// Stand-in for Minecraft 1.16.5's class_763 (ItemModels): a model per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_763 {

    private final Map<class_1792, class_1087> models = new HashMap<>();

    /** getModel */
    public class_1087 method_3308(class_1799 stack) {
        // Models are made here on first use from the item's id; the real ItemModels returns baked
        // models loaded with the resources.
        return models.computeIfAbsent(stack.method_7909(), item -> {
            class_2960 id = class_2378.field_11142.method_10221(item);
            return new class_1087(new class_2960(id.method_12836(), "item/" + id.method_12832()));
        });
    }
}
