/*
 * Tints rain by wrapping the method_1349 call inside method_22714: the redirect returns the same
 * buffer the tessellator gives, and when custom rain is on it first sets the render colour from
 * AmbienceModule.getRainColor.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_761.class)
public class AmbienceRainColorMixin {

    @Redirect(method = "method_22714", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_289;method_1349()Lnet/minecraft/class_287;"), require = 0)
    private class_287 astrion$redirectRainBuffer(class_289 tessellator) {
        class_287 buffer = tessellator.method_1349();
        if (!AmbienceModule.isCustomRain()) return buffer;
        int color = AmbienceModule.getRainColor();
        // The colour is read as 0xRRGGBB with each byte divided by 255; any top byte is ignored
        // and alpha is fixed at 1.
        float cr = ((color >> 16) & 0xFF) / 255.0f;
        float cg = ((color >> 8) & 0xFF) / 255.0f;
        float cb = (color & 0xFF) / 255.0f;
        RenderSystem.color4f(cr, cg, cb, 1.0f);
        return buffer;
    }
}
