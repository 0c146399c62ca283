/*
 * Forwards the matrices, tickDelta and camera from the TAIL of class_761's method_22710 to
 * CustomCritEffectManager.onRender. The target method's other parameters are received but not
 * used.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;

import net.minecraft.class_1159;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Moves and draws the live crit effects at the end of each world frame. */
@Mixin(class_761.class)
public class WorldRendererCritMixin {

    @Inject(method = "method_22710", at = @At("TAIL"))
    private void astrion$renderCritEffects(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera,
                                           class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 projection, CallbackInfo ci) {
        // At TAIL, so the effects are drawn after everything method_22710 drew before returning,
        // once per call.
        CustomCritEffectManager.onRender(matrices, tickDelta, camera);
    }
}
