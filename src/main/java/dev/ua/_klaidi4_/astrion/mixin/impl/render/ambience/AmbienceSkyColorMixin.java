/*
 * Overrides the sky colour returned by method_23777 with AmbienceModule colours, following the
 * same per-dimension choice as the fog hook but using the sky colour and sky brightness in the
 * overworld. The vanilla result is kept when it is null, when there is no client or player, when
 * the player has the field_5919 effect, or when the current dimension has no option enabled.
 * Otherwise the chosen colour is scaled by brightness, optionally night-dimmed against the vanilla
 * colour's luminance, and returned as a vector of 0..1 components.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceColorUtil;
import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_638.class)
public class AmbienceSkyColorMixin {

    /**
     * The target is the client world's sky colour (method_23777). With require = 0, loading
     * continues if no method matches.
     */
    @Inject(method = "method_23777(Lnet/minecraft/class_2338;F)Lnet/minecraft/class_243;", at = @At("RETURN"), cancellable = true, require = 0)
    private void astrion$onGetSkyColor(class_2338 pos, float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_243 vanillaColor = cir.getReturnValue();
        if (vanillaColor == null) return;

        class_310 mc = class_310.method_1551();
        // Unlike the fog hook, a missing player keeps the vanilla colour here.
        if (mc != null && mc.field_1724 != null) {
            if (mc.field_1724.method_6059(class_1294.field_5919)) {
                return;
            }
        } else {
            return;
        }

        class_638 self = (class_638) (Object) this;
        class_5321<class_1937> dimension = self.method_27983();
        int target;
        float brightness;

        if (dimension == class_1937.field_25180 && AmbienceModule.isOverrideNether()) {
            target = AmbienceModule.getNetherColor();
            // Nether and end reuse the fog brightness, not the sky brightness.
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25181 && AmbienceModule.isOverrideEnd()) {
            target = AmbienceModule.getEndColor();
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25179 && AmbienceModule.isCustomSky()) {
            target = AmbienceModule.getSkyColor();
            brightness = AmbienceModule.getSkyBrightness();
        } else {
            return;
        }

        int colored = AmbienceColorUtil.applyBrightness(target, brightness);

        if (AmbienceModule.isDimAtNight()) {
            // The vanilla vector's three components are passed as red, green and blue, the same
            // order used to build the result below.
            float vanillaLuminance = AmbienceColorUtil.luminanceOf(
                    (float) vanillaColor.field_1352, (float) vanillaColor.field_1351, (float) vanillaColor.field_1350);
            colored = AmbienceColorUtil.applyNightDim(colored, vanillaLuminance,
                    AmbienceModule.getNightDimPercent());
        }

        // Each channel becomes byte / 255; a red byte of 51 gives 0.2.
        cir.setReturnValue(new class_243(Color.red(colored) / 255.0, Color.green(colored) / 255.0, Color.blue(colored) / 255.0));
    }
}
