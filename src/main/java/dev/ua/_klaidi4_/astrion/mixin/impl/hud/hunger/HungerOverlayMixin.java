/*
 * Calls HungerOverlayModule.renderOverlay at the TAIL of class_329's method_1760. It passes the
 * class_329 instance, the matrices, and two sizes read from method_22683 of the class_310
 * instance.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.hunger;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger.HungerOverlayModule;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class HungerOverlayMixin {

    /** After the food row; a cancelled status-bar pass skips this too. */
    @Inject(method = "method_1760", at = @At("TAIL"))
    private void astrion$renderHungerOverlay(class_4587 matrices, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // No check is made here, so renderOverlay is called on every pass that reaches the tail;
        // the two sizes are read fresh on each call.
        HungerOverlayModule.renderOverlay((class_329) (Object) this, matrices, mc.method_22683().method_4486(), mc.method_22683().method_4502());
    }
}
