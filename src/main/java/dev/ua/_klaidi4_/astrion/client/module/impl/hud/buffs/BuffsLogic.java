/*
 * Feeds BuffsUI either the player's current status effects or a fixed preview list. Both paths
 * pass a new mutable list that the UI may filter.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Buffs Logic — collects the effects to show and passes them to the UI.
 */
class BuffsLogic {

    private final BuffsUI ui;

    BuffsLogic(BuffsModule module, BuffsSettings settings) {
        this.ui = new BuffsUI(module, settings);
    }

    BuffsUI getUI() {
        return ui;
    }

    /** A copy, because BuffsUI filters the list it gets. */
    void renderRealBuffs(class_4587 matrices) {
        class_310 mc = class_310.method_1551();
        // Without a player, for example outside a world, nothing is drawn.
        if (mc.field_1724 == null) return;
        ui.renderBuffs(matrices, new ArrayList<>(mc.field_1724.method_6026()));
    }

    /** Editor preview: speed for 1:30, strength II for 0:45 and regeneration about to run out. */
    void renderDummyBuffs(class_4587 matrices) {
        // List.of is immutable, so it is wrapped for the filtering UI. Durations are in ticks at
        // 20 per second, so 1800 is 90 s and 160 is 8 s. The last argument is the amplifier, where
        // 1 means level II.
        ui.renderBuffs(matrices, new ArrayList<>(List.of(
                new class_1293(class_1294.field_5904, 1800, 0),
                new class_1293(class_1294.field_5910, 900, 1),
                new class_1293(class_1294.field_5924, 160, 0))));
    }
}
