/*
 * Feeds CustomCooldownManager by wrapping class_636's method_2919 and method_2896 with HEAD and
 * RETURN hooks. Each HEAD hook copies the stack in the used hand and counts matching items with
 * countItem before the use runs. The RETURN hook of the same method then passes that copy and
 * count to recordUse. Item and block uses keep separate fields, which only hold valid data between
 * a HEAD and its matching RETURN.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_1937;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {

    /**
     * Starting at class_1799.field_8037 keeps these fields non-null before any hook has run.
     */
    private class_1799 interactItemStack = class_1799.field_8037;
    private class_1799 interactBlockStack = class_1799.field_8037;
    private int astrion$preUseTotalItem = 0;
    private int astrion$preUseTotalBlock = 0;

    @Inject(method = "method_2919", at = @At("HEAD"))
    private void preInteractItem(class_1657 player, class_1937 world, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // method_7972 takes a copy, so whatever the use does to the held stack does not change
        // what is recorded.
        interactItemStack = player.method_5998(hand).method_7972();

        // For any other class_1657, the count keeps the value left by the last class_746 call.
        if (player instanceof class_746) {
            astrion$preUseTotalItem = CustomCooldownManager.countItem((class_746) player, interactItemStack);
        }
    }


    @Inject(method = "method_2919", at = @At("RETURN"))
    private void onInteractItem(class_1657 player, class_1937 world, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Only a class_1269.field_5814 result skips recording; every other result records the use.
        if (cir.getReturnValue() == class_1269.field_5814) return;
        // Stacks where method_19267 is true, and class_1812 items, are never recorded.
        if (interactItemStack.method_19267()) return;
        if (interactItemStack.method_7909() instanceof class_1812) return;
        CustomCooldownManager.getInstance().recordUse(interactItemStack, astrion$preUseTotalItem);
    }

    @Inject(method = "method_2896", at = @At("HEAD"))
    private void preInteractBlock(class_746 player, class_638 world, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        interactBlockStack = player.method_5998(hand).method_7972();
        astrion$preUseTotalBlock = CustomCooldownManager.countItem(player, interactBlockStack);
    }


    @Inject(method = "method_2896", at = @At("RETURN"))
    private void onInteractBlock(class_746 player, class_638 world, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        // Unlike the item hook, this one records only when method_23665 of the result is true.
        if (!cir.getReturnValue().method_23665()) return;
        if (interactBlockStack.method_19267()) return;
        if (interactBlockStack.method_7909() instanceof class_1812) return;
        CustomCooldownManager.getInstance().recordUse(interactBlockStack, astrion$preUseTotalBlock);
    }
}
