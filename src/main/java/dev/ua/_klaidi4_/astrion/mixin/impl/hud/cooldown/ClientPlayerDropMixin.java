/*
 * Injects at the start of class_746's method_3133 and passes the stack returned by method_6047 to
 * CustomCooldownManager.onItemDropped.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownManager;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the selected stack to CustomCooldownManager before the player drops from it, so a drop is
 * not taken for the use of an item.
 */
@Mixin(class_746.class)
public class ClientPlayerDropMixin {

    /**
     * At HEAD the stack is read before any of method_3133 runs; entireStack is ignored, so both
     * kinds of drop are reported the same way.
     */
    @Inject(method = "method_3133", at = @At("HEAD"))
    private void astrion$onDrop(boolean entireStack, CallbackInfoReturnable<Boolean> cir) {
        CustomCooldownManager.getInstance().onItemDropped(((class_746) (Object) this).method_6047());
    }
}
