// Stand-in for Minecraft 1.16.5's class_1842 (Potion): a registered set of effects (class_2966
// registers the potions).
package net.minecraft;

import java.util.List;

public class class_1842 {

    private final List<class_1293> effects;

    public class_1842(class_1293... effects) { this.effects = List.of(effects); }

    /** getEffects */
    public List<class_1293> method_8049() { return effects; }

    /** finishTranslationKey: prefix + the potion's id path */
    public String method_8051(String prefix) { return prefix + class_2378.field_11143.method_10221(this).method_12832(); }
}
