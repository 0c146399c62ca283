/*
 * Cancels class_702's method_3051 at its start when the parameters are class_2398.field_11205 and
 * CustomCritEffectManager is suppressing for the entity's method_5628 id. Every other call
 * proceeds.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;

import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the game's crit particles around an entity the player's custom effect has just hit. */
@Mixin(class_702.class)
public class ParticleManagerCritMixin {

    @Inject(method = "method_3051", at = @At("HEAD"), cancellable = true)
    private void astrion$skipCrit(class_1297 entity, class_2394 parameters, CallbackInfo ci) {
        // The particle is compared by reference, and because && short-circuits, the manager is
        // asked only when the particle matches.
        if (parameters == class_2398.field_11205 && CustomCritEffectManager.isSuppressingVanillaFor(entity.method_5628())) ci.cancel();
    }
}
