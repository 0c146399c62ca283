/*
 * While ScoreboardModule is active, cancels the game's method_1757 and lets the module draw the
 * real board instead. While HudEditorScreen is open it draws a dummy board from method_1753 in its
 * place.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard.ScoreboardModule;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class ScoreboardSidebarMixin {

    /**
     * Replaces the vanilla sidebar while the module is on. In the editor the dummy board is drawn
     * instead of the real one.
     */
    @Inject(method = "method_1757", at = @At("HEAD"), cancellable = true)
    private void astrion$renderSidebar(class_4587 matrices, class_266 objective, CallbackInfo ci) {
        // With the module inactive, the game's sidebar runs untouched.
        if (!ScoreboardModule.isActive()) return;
        // Cancelled before the editor check, so with the editor open neither the game's board nor
        // the real one is drawn here.
        ci.cancel();
        if (!HudEditorScreen.isOpen) ScoreboardModule.instance.renderRealScoreboard(matrices, objective);
    }

    @Inject(method = "method_1753", at = @At("HEAD"))
    private void astrion$renderDummySidebar(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // Runs on every method_1753 call, whether or not method_1757 is reached.
        if (ScoreboardModule.isActive() && HudEditorScreen.isOpen) ScoreboardModule.instance.renderDummyScoreboard(matrices);
    }
}
