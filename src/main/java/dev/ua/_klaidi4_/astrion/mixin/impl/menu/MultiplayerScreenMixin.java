/*
 * Adds an accounts button to the multiplayer screen, placed after the screen's own method_25426
 * has run; pressing it opens the account switcher through the engine platform.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.menu;

import dev.ua._klaidi4_.astrion.client.gui.account.AccountSwitcherScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public abstract class MultiplayerScreenMixin extends class_437 {

    /**
     * Exists only so the class compiles against the constructor of class_437; Mixin merges the
     * members into class_500 and never calls it.
     */
    protected MultiplayerScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void astrion$addAccountButton(CallbackInfo ci) {
        // The button is 100 wide and 20 high with its corner at (5, 5), and each press builds a
        // new AccountSwitcherScreen.
        this.method_25411(new class_4185(5, 5, 100, 20, new class_2585(Translator.get("ui.menu.accounts")), button -> AstrionEngine.getInstance().getPlatform().openScreen(new AccountSwitcherScreen())));
    }
}
