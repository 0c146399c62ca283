/*
 * Replaces the camera's hurt and death tilt when the hurt camera module is enabled and its
 * intensity is not 1, cancelling the original method and redoing the tilt with a scaled hurt roll.
 * With intensity 1 or the module off, the original method runs untouched.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.hurtcamera;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera.HurtCameraModule;

import net.minecraft.class_1160;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class HurtCameraMixin {

    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onBobViewWhenHurt(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (HurtCameraModule.instance == null || !HurtCameraModule.instance.isEnabled()) return;
        float mult = HurtCameraModule.getIntensity();
        // An intensity of exactly 1 keeps the original behaviour, so nothing is cancelled.
        if (mult == 1.0f) return;

        ci.cancel();

        class_310 client = class_310.method_1551();
        if (client.method_1560() instanceof class_1309) {
            class_1309 livingEntity = (class_1309) client.method_1560();
            float hurtTime = livingEntity.field_6235 - tickDelta;

            if (livingEntity.method_29504()) {
                float deathTime = Math.min(livingEntity.field_6213 + tickDelta, 20.0f);
                // The death tilt ignores the intensity and still applies when it is 0. Death time
                // is capped at 20, so the angle runs from 40 - 8000/200 = 0 up to 40 - 8000/220 ≈
                // 3.6 degrees.
                matrices.method_22907(class_1160.field_20707.method_23214(40.0f - 8000.0f / (deathTime + 200.0f)));
            }
            if (hurtTime < 0.0f || mult == 0.0f) return;
            
            hurtTime /= livingEntity.field_6254;
            // The remaining hurt time is normalised and then shaped as sin(h⁴·π). For example, h ≈
            // 0.84 gives h⁴ ≈ 0.5, so the sine is 1, and intensity 0.5 then gives a roll of -7
            // degrees.
            hurtTime = class_3532.method_15374(hurtTime * hurtTime * hurtTime * hurtTime * 3.1415927f);
            matrices.method_22907(class_1160.field_20707.method_23214(-hurtTime * 14.0f * mult));
        }
    }
}
