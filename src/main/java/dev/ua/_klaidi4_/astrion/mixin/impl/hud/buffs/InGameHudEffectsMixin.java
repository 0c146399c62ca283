/*
 * Replaces the vanilla effect overlay of class_329 with BuffsModule drawing. The method_1765 hook
 * cancels the overlay when hiding is on or BuffsModule is active, and draws real buffs outside the
 * HUD editor. The method_1753 hook draws dummy buffs only while the editor is open, so at most one
 * of the two paths draws buffs.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs.BuffsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudEffectsMixin {

    /**
     * With require = 0, a target method that is not found is skipped instead of failing at load.
     */
    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderStatusEffectOverlay(class_4587 matrices, CallbackInfo ci) {
        // Hiding wins over BuffsModule, so the overlay is cancelled and nothing is drawn.
        if (HideHudModule.shouldHideEffects()) {
            ci.cancel();
            return;
        }
        if (BuffsModule.isActive()) {
            ci.cancel();

            class_310 mc = class_310.method_1551();
            // While field_1907 is pressed and TabListModule hides the HUD, the overlay stays
            // cancelled and no buffs are drawn.
            if (mc.field_1690.field_1907.method_1434() && TabListModule.isActive() && TabListModule.isHideHud()) {
                return;
            }

            if (!HudEditorScreen.isOpen) {
                BuffsModule.instance.renderRealBuffs(matrices);
            }
        }
    }

    @Inject(method = "method_1753", at = @At("HEAD"), require = 0)
    private void astrion$onRenderDummyBuffs(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (BuffsModule.isActive() && HudEditorScreen.isOpen) {
            BuffsModule.instance.renderDummyBuffs(matrices);
        }
    }
}
