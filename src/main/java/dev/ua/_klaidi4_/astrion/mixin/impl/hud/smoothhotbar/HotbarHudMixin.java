/*
 * Cancels five render methods of class_329 at HEAD whenever the matching HideHudModule check is
 * true. It also rewrites the x argument of the selected-slot draw inside method_1759 so that it
 * follows SmoothHotbarModule's render slot. Every hook has require = 0, so a target that is not
 * found is skipped instead of stopping the load.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.smoothhotbar;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar.SmoothHotbarModule;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_329.class)
public class HotbarHudMixin {

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderHotbarHide(float tickDelta, class_4587 matrices, CallbackInfo ci) {
        if (HideHudModule.shouldHideHotbar()) {
            ci.cancel();
        }
    }

    /**
     * Status bars and mount health share shouldHideStats, and the experience and mount jump bars
     * share shouldHideXp, so each pair always hides together.
     */
    @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderStatusBars(class_4587 matrices, CallbackInfo ci) {
        if (HideHudModule.shouldHideStats()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1741", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderMountHealth(class_4587 matrices, CallbackInfo ci) {
        if (HideHudModule.shouldHideStats()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1754", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderExperienceBar(class_4587 matrices, int x, CallbackInfo ci) {
        if (HideHudModule.shouldHideXp()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1752", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderMountJumpBar(class_4587 matrices, int x, CallbackInfo ci) {
        if (HideHudModule.shouldHideXp()) {
            ci.cancel();
        }
    }

    @ModifyArgs(method = "method_1759(FLnet/minecraft/class_4587;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_329;method_25302(Lnet/minecraft/class_4587;IIIIII)V"), require = 0)
    private void astrion$modifyHotbarSelection(Args args) {
        // Index 0 of the target's arguments is the class_4587, so index 1 is the x that is
        // replaced, 4 is the v checked here and 6 the height.
        int textureV = args.get(4);
        int height = args.get(6);

        // The 22x22 texture at v=22 is the selected-slot frame
        if (textureV == 22 && height == 22) {
            // Other draws in method_1759 fail the v/height test and keep their arguments. A null
            // or disabled module leaves the frame at its vanilla x.
            if (SmoothHotbarModule.instance != null && SmoothHotbarModule.instance.isEnabled()) {
                int screenHalf = class_310.method_1551().method_22683().method_4486() / 2;
                float currentOffset = SmoothHotbarModule.getRenderSlot();
                // 20 px per slot from the hotbar's left edge. With width 854, half is 427 and
                // offset 2.5 gives 427-92+50=385. A fractional offset lands between slots and is
                // rounded.
                int newX = Math.round(screenHalf - 91 - 1 + (currentOffset * 20));
                args.set(1, newX);
            }
        }
    }
}
