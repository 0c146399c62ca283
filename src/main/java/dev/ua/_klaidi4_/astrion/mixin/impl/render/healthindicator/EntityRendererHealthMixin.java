/*
 * Cancels the target nametag method at its head when the health-indicator module is active and set
 * to hide vanilla names, but only for class_1309 entities that the custom indicator covers. Those
 * are class_742 entities always, and other class_1309 entities only when "show on mobs" is
 * enabled. With require = 0, the mixin does not fail to apply if the injection point cannot be
 * found.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.healthindicator;

import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public abstract class EntityRendererHealthMixin<T extends class_1297> {

    @Inject(method = "method_3926", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$hideVanillaNametags(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        if (!HealthIndicatorModule.isActive()) return;
        if (!HealthIndicatorModule.isHideVanillaNames()) return;
        
        // Hide the vanilla nametag only where the custom indicator replaces it
        if (entity instanceof class_1309) {
            if (entity instanceof class_742 || HealthIndicatorModule.isShowOnMobs()) {
                ci.cancel();
            }
        }
    }
}
