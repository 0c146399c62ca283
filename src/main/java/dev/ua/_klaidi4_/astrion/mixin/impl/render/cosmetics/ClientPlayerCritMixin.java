/*
 * At the start of class_746's method_7277, reads the selected EFFECT cosmetic. If one is set, it
 * is spawned at the target through CustomCritEffectManager and the target's method_5628 id is
 * marked; ParticleManagerCritMixin later checks that id before letting the game's crit particles
 * through.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;

import net.minecraft.class_1297;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The player's own critical hit: the chosen effect bursts at the target, and the game's crit
 * particles for the target are held back for a while (ParticleManagerCritMixin), covering the
 * server's echo of the same hit too. With no effect chosen the game's particles show.
 */
@Mixin(class_746.class)
public class ClientPlayerCritMixin {

    @Inject(method = "method_7277", at = @At("HEAD"))
    private void astrion$onCrit(class_1297 target, CallbackInfo ci) {
        String effect = CosmeticsManager.getSelected(CosmeticType.EFFECT);
        // Returning here also skips the mark, so nothing is suppressed.
        if (effect == null) return;
        CustomCritEffectManager.spawn(target, effect);
        CustomCritEffectManager.markPredictedPlayerCrit(target.method_5628());
    }
}
