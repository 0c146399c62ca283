// Stand-in for Minecraft 1.16.5's class_1060 (TextureManager): a texture per identifier, made on
// first bind; binding sets the bound texture in standin.GlState.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {

    /**
     * An id that is bound before it is registered gets an empty texture here; the game makes a
     * texture loaded from that id's resource file.
     */
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    private final Map<String, Integer> dynamicIdCounters = new HashMap<>();

    /** bindTexture */
    public void method_22813(class_2960 id) { textures.computeIfAbsent(id, k -> new class_1044()).method_23207(); }

    /** registerTexture */
    public void method_4616(class_2960 id, class_1044 texture) { textures.put(id, texture); }

    /** registerDynamicTexture: "minecraft:dynamic/<prefix>_<n>" */
    public class_2960 method_4617(String prefix, class_1043 texture) {
        int n = dynamicIdCounters.merge(prefix, 1, Integer::sum);
        class_2960 id = new class_2960(String.format("dynamic/%s_%d", prefix, n));
        method_4616(id, texture);
        return id;
    }
}
