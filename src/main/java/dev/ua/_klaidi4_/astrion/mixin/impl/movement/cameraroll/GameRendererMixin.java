/*
 * Rolls the rendered view by multiplying a rotation into the matrix stack right after the call to
 * method_3198 in two paths, method_3188 and method_3172, using the angle from
 * CameraRollModule.getRoll. The second path is rolled only when CameraRollModule.isAffectHand is
 * true, so the hand can stay level while the world tilts.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.movement.cameraroll;

import dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll.CameraRollModule;

import net.minecraft.class_1160;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3198(Lnet/minecraft/class_4587;F)V", shift = At.Shift.AFTER))
    private void astrion$onRenderWorldCameraRoll(float tickDelta, long limitTime, class_4587 matrices, CallbackInfo ci) {
        float roll = CameraRollModule.getRoll();
        // A zero roll skips the extra multiply and leaves the stack as vanilla built it.
        if (roll != 0.0f) {
            matrices.method_22907(class_1160.field_20707.method_23214(roll));
        }
    }

    @Inject(method = "method_3172", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3198(Lnet/minecraft/class_4587;F)V", shift = At.Shift.AFTER))
    private void astrion$onRenderHandCameraRoll(class_4587 matrices, class_4184 camera, float tickDelta, CallbackInfo ci) {
        if (!CameraRollModule.isAffectHand()) return;
        float roll = CameraRollModule.getRoll();
        if (roll != 0.0f) {
            matrices.method_22907(class_1160.field_20707.method_23214(roll));
        }
    }
}
