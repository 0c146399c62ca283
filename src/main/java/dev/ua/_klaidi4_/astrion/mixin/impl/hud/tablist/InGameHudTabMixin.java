/*
 * Hides parts of the class_329 HUD while field_1907 reports method_1434 true and TabListModule is
 * active with its hide-HUD option on. Each render method targeted here is cancelled at HEAD.
 * Inside method_1753, the chat and boss bar calls are skipped, and the scoreboard lookup for slot
 * 1 returns null, so the rest of method_1753 finds no objective there. These hooks leave require
 * at its default, unlike those in HotbarHudMixin.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.tablist;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_337;
import net.minecraft.class_338;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudTabMixin {

    private boolean astrion$shouldHideHud() {
        class_310 mc = class_310.method_1551();
        // The key state is read first, so the module checks run only while it is true.
        return mc.field_1690.field_1907.method_1434() && TabListModule.isActive() && TabListModule.isHideHud();
    }

    @Redirect(method = "method_1753", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_269;method_1189(I)Lnet/minecraft/class_266;"))
    private class_266 astrion$hideScoreboardOnTab(class_269 scoreboard, int slot) {
        // Only slot 1 is blanked; every other slot still reaches method_1189.
        if (slot == 1 && astrion$shouldHideHud()) {
            return null;
        }
        return scoreboard.method_1189(slot);
    }

    /**
     * This and HotbarHudMixin both cancel method_1759 at HEAD, and either condition is enough to
     * hide it.
     */
    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void astrion$hideHotbar(float tickDelta, class_4587 matrices, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true)
    private void astrion$hideStatusBars(class_4587 matrices, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1741", at = @At("HEAD"), cancellable = true)
    private void astrion$hideMountHealth(class_4587 matrices, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1752", at = @At("HEAD"), cancellable = true)
    private void astrion$hideMountJumpBar(class_4587 matrices, int x, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1754", at = @At("HEAD"), cancellable = true)
    private void astrion$hideExperienceBar(class_4587 matrices, int x, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1749", at = @At("HEAD"), cancellable = true)
    private void astrion$hideHeldItemTooltip(class_4587 matrices, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void astrion$hideStatusEffects(class_4587 matrices, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void astrion$hideCrosshair(class_4587 matrices, CallbackInfo ci) {
        if (astrion$shouldHideHud()) ci.cancel();
    }

    @Redirect(method = "method_1753", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_338;method_1805(Lnet/minecraft/class_4587;I)V"))
    private void astrion$hideChatHud(class_338 chatHud, class_4587 matrices, int currentTick) {
        // Because the call is skipped entirely, ChatHudMixin's HEAD and RETURN hooks on
        // method_1805 do not run either, so its push and pop stay balanced.
        if (!astrion$shouldHideHud()) {
            chatHud.method_1805(matrices, currentTick);
        }
    }

    @Redirect(method = "method_1753", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_337;method_1796(Lnet/minecraft/class_4587;)V"))
    private void astrion$hideBossBarHud(class_337 bossBarHud, class_4587 matrices) {
        if (!astrion$shouldHideHud()) {
            bossBarHud.method_1796(matrices);
        }
    }
}
