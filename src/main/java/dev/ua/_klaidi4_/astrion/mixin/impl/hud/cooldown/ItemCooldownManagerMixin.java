/*
 * Forwards each item and duration passed to class_1796's method_7906 on to
 * CooldownScanner.onCooldownSet.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CooldownScanner;

import net.minecraft.class_1792;
import net.minecraft.class_1796;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells CooldownScanner the length of each cooldown the game sets, so the HUD knows its total.
 */
@Mixin(class_1796.class)
public class ItemCooldownManagerMixin {

    /**
     * The hook cannot cancel, so the game's method still runs afterwards; the duration reaches the
     * scanner unchanged, before the method body sees it.
     */
    @Inject(method = "method_7906", at = @At("HEAD"))
    private void astrion$onSet(class_1792 item, int duration, CallbackInfo ci) {
        CooldownScanner.onCooldownSet(item, duration);
    }
}
