/*
 * Hides clouds by cancelling method_3259 at its head whenever AmbienceModule.isShowClouds is
 * false; otherwise vanilla cloud rendering runs unchanged.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class AmbienceRenderMixin {

    /**
     * With require = 0, loading goes on if the signature is not found, and clouds then can no
     * longer be hidden.
     */
    @Inject(method = "method_3259(Lnet/minecraft/class_4587;FDDD)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderClouds(class_4587 matrices, float tickDelta,
                                         double cameraX, double cameraY, double cameraZ, CallbackInfo ci) {
        if (!AmbienceModule.isShowClouds()) {
            ci.cancel();
        }
    }
}
