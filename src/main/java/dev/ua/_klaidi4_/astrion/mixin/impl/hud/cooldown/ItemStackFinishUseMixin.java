/*
 * Hooks the start of class_1799's method_7910. For qualifying stacks used by a class_746, it
 * passes the stack and a count from CustomCooldownManager.countItem to recordUse.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownManager;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_1937;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records the use of food and class_1812 when the client player finishes eating or drinking it,
 * with the count from before, since ClientPlayerInteractionManagerMixin skips them.
 */
@Mixin(class_1799.class)
public class ItemStackFinishUseMixin {

    @Inject(method = "method_7910", at = @At("HEAD"))
    private void astrion$onFinishUsing(class_1937 world, class_1309 user, CallbackInfoReturnable<class_1799> cir) {
        class_1799 stack = (class_1799) (Object) this;
        // && binds tighter than ||: the hook returns when the user is not a class_746, or when
        // method_19267 is false and the item is not a class_1812.
        if (!(user instanceof class_746) || !stack.method_19267() && !(stack.method_7909() instanceof class_1812)) return;
        // The count is taken at HEAD, before method_7910 runs.
        CustomCooldownManager.getInstance().recordUse(stack, CustomCooldownManager.countItem((class_746) user, stack));
    }
}
