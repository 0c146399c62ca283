/*
 * Copies the game's model-view and projection matrices into static fields on ProjectionUtils
 * during each call to method_3188. The capture happens just before that method invokes
 * method_3172, so the matrices hold the state from that exact moment of the frame.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.waypoints;

import dev.ua._klaidi4_.astrion.client.utils.ProjectionUtils;

import net.minecraft.class_1159;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class ProjectionMixin {

    @Shadow public abstract class_4184 method_19418();
    @Shadow public abstract class_1159 method_22973(class_4184 camera, float tickDelta, boolean changeFov);

    @Inject(
            method = "method_3188",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_757;method_3172(Lnet/minecraft/class_4587;Lnet/minecraft/class_4184;F)V"
            )
    )
    private void astrion$captureMatrices(float tickDelta, long limitTime, class_4587 matrices, CallbackInfo ci) {
        // The model-view matrix comes from the top entry of the matrix stack that is passed in, at
        // the moment just before the targeted call.
        ProjectionUtils.modelViewMatrix = matrices.method_23760().method_23761().method_22673();
        // The projection is rebuilt from the current camera with the same tickDelta. Passing true
        // for changeFov asks for the FOV-adjusted variant.
        ProjectionUtils.projectionMatrix = method_22973(method_19418(), tickDelta, true);
    }
}
