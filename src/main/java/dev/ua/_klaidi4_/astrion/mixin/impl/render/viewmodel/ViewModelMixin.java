/*
 * Shifts, scales and rotates the held-item rendering when the view-model module exists and is
 * enabled. The injection runs at the head of the item-render method, before any vanilla transform,
 * so the module's changes sit underneath whatever the game applies afterwards. The one hand's mode
 * gets the module values as set; the other hand's mode gets them mirrored; every other render mode
 * is left alone. With require = 0, a missing target method does not stop the mixin from loading.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.viewmodel;

import dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel.ViewModelModule;

import net.minecraft.class_1160;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;
import net.minecraft.class_809;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public class ViewModelMixin {

    @Inject(
            method = "method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_809$class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"),
            require = 0
    )
    private void astrion$onRenderItem(class_1309 entity, class_1799 stack, class_809.class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // A module that has not been created yet reads as disabled, so nothing changes until the
        // instance exists.
        if (ViewModelModule.instance == null || !ViewModelModule.instance.isEnabled()) return;

        // Only these two render modes are touched; for any other mode the matrices are returned
        // unchanged.
        if (renderMode != class_809.class_811.field_4322 && renderMode != class_809.class_811.field_4321) return;

        float x = ViewModelModule.getTranslateX();
        float y = ViewModelModule.getTranslateY();
        float z = ViewModelModule.getTranslateZ();
        float scale = ViewModelModule.getScale();
        float rotX = ViewModelModule.getRotateX();
        float rotY = ViewModelModule.getRotateY();
        float rotZ = ViewModelModule.getRotateZ();

        // Mirror the transform for the other hand
        if (renderMode == class_809.class_811.field_4321) {
            x = -x;
            rotY = -rotY;
            rotZ = -rotZ;
        }

        // Order matters: translating before scaling keeps the offset in unscaled units, and the
        // three rotations then turn the item about X, then Y, then Z.
        matrices.method_22904(x, y, z);

        matrices.method_22905(scale, scale, scale);

        matrices.method_22907(class_1160.field_20703.method_23214(rotX));
        matrices.method_22907(class_1160.field_20705.method_23214(rotY));
        matrices.method_22907(class_1160.field_20707.method_23214(rotZ));
    }
}
