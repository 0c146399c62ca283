// Stand-in for Minecraft 1.16.5's class_4074 (StatusEffectSpriteManager): a sprite per effect, on
// the "textures/atlas/mob_effects.png" atlas, named by the effect's id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4074 {

    private final class_1059 atlas = new class_1059(new class_2960("textures/atlas/mob_effects.png"));
    private final Map<class_1291, class_1058> sprites = new HashMap<>();

    /** getSprite */
    public class_1058 method_18663(class_1291 effect) {
        return sprites.computeIfAbsent(effect, e -> new class_1058(atlas, class_2378.field_11159.method_10221(e)));
    }
}
