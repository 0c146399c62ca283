/*
 * Adjusts the lightmap built in method_3313. A redirect swaps the gamma option read for
 * FullbrightModule's multiplier while that module is active. An injection just before the
 * method_4524 call scales every pixel of the 16 by 16 image field_4133 by AmbienceModule's light
 * strength, so the change is in place before that call.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.fullbright.FullbrightModule;

import net.minecraft.class_1011;
import net.minecraft.class_315;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_765.class)
public class AmbienceLightMixin {

    @Shadow @Final private class_1011 field_4133;

    @Redirect(method = "method_3313", at = @At(value = "FIELD", target = "Lnet/minecraft/class_315;field_1840:D"))
    private double astrion$redirectGamma(class_315 options) {
        if (FullbrightModule.isActive()) {
            return FullbrightModule.getGammaMultiplier();
        }
        // When Fullbright is inactive the option's own value is returned, so vanilla behaviour is
        // unchanged.
        return options.field_1840;
    }

    @Inject(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1043;method_4524()V"), require = 0)
    private void astrion$onLightmapUpload(float delta, CallbackInfo ci) {
        if (!AmbienceModule.isCustomLight()) return;
        if (field_4133 == null) return;
        float strength = AmbienceModule.getLightStrength();
        // Lightmap pixels are stored as ABGR
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                int color = field_4133.method_4315(i, j);
                int r = color & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = (color >> 16) & 0xFF;
                int alpha = (color >> 24) & 0xFF;
                // Each colour channel is multiplied, truncated to int and capped at 255, while
                // alpha is kept; strength 1.5 turns 200 into 255 and 100 into 150, and strengths
                // below 1 darken.
                r = Math.min(255, (int)(r * strength));
                g = Math.min(255, (int)(g * strength));
                b = Math.min(255, (int)(b * strength));
                field_4133.method_4305(i, j, ((alpha << 24) | (b << 16) | (g << 8) | r));
            }
        }
    }
}
