/*
 * Replaces fog colour and fog distances with AmbienceModule settings, per dimension. The colour
 * hook runs when method_3210 returns: it picks a target colour for the nether, end or overworld
 * when that dimension's option is on, scales it by fog brightness, optionally dims it against the
 * vanilla colour's luminance, and writes it back into the shadowed static RGB fields and the clear
 * colour. The distance hook runs when method_3211 returns and sets either exponential density or
 * linear start and end. Both hooks return early on the same three player checks, which leaves
 * vanilla fog in place.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceColorUtil;
import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4493;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_758.class)
public class AmbienceFogMixin {

    /**
     * Shadowed red, green and blue of the current fog colour in 0..1; read as the vanilla colour
     * for night dimming, then overwritten.
     */
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    @Inject(method = "method_3210(Lnet/minecraft/class_4184;FLnet/minecraft/class_638;IF)V", at = @At("RETURN"), require = 0)
    private static void astrion$onRenderFogColor(class_4184 camera, float tickDelta, class_638 world,
                                                  int skyLight, float skyBrightness, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        class_746 player = mc.field_1724;
        // Players matching method_5869 or method_5771, or having the field_5919 effect, keep
        // vanilla fog; with no player the override still applies.
        if (player != null && (player.method_5869() || player.method_5771()
                || player.method_6059(class_1294.field_5919))) {
            return;
        }

        class_5321<class_1937> dimension = world.method_27983();
        int target;
        float brightness;

        if (dimension == class_1937.field_25180 && AmbienceModule.isOverrideNether()) {
            target = AmbienceModule.getNetherColor();
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25181 && AmbienceModule.isOverrideEnd()) {
            target = AmbienceModule.getEndColor();
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25179 && AmbienceModule.isCustomFogEnabled()) {
            target = AmbienceModule.getFogColor();
            if (AmbienceModule.isCustomSky() && AmbienceModule.isSyncFogWithSky()) {
                // With a custom sky and sync on, the fog colour is blended toward the sky colour
                // by getFogSkyBlend before brightness is applied.
                target = Color.lerp(target, AmbienceModule.getSkyColor(), AmbienceModule.getFogSkyBlend());
            }
            brightness = AmbienceModule.getFogBrightness();
        } else {
            return;
        }

        int colored = AmbienceColorUtil.applyBrightness(target, brightness);

        if (AmbienceModule.isDimAtNight()) {
            // Luminance is read from the fog fields before they are overwritten below, so the
            // dimming follows vanilla's own colour.
            float vanillaLuminance = AmbienceColorUtil.luminanceOf(field_4034, field_4033, field_4032);
            colored = AmbienceColorUtil.applyNightDim(colored, vanillaLuminance,
                    AmbienceModule.getNightDimPercent());
        }

        field_4034 = Color.red(colored) / 255.0f;
        field_4033 = Color.green(colored) / 255.0f;
        field_4032 = Color.blue(colored) / 255.0f;
        // The clear colour gets the same RGB with alpha 0 so the background matches the new fog.
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0f);
    }

    @Inject(method = "method_3211(Lnet/minecraft/class_4184;Lnet/minecraft/class_758$class_4596;FZ)V", at = @At("RETURN"), require = 0)
    private static void astrion$onApplyFog(class_4184 camera, class_758.class_4596 fogType,
                                            float viewDistance, boolean thickFog, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        class_746 player = mc.field_1724;
        if (player != null && (player.method_5869() || player.method_5771()
                || player.method_6059(class_1294.field_5919))) {
            return;
        }

        // Thick fog is left to vanilla.
        if (thickFog) return;
        boolean active = AmbienceModule.isCustomFogEnabled()
                || AmbienceModule.isOverrideNether()
                || AmbienceModule.isOverrideEnd();
        if (!active) return;

        // End is at least 8 and start is clamped to 0..end-4; viewDistance 16 with end percent
        // 0.25 gives end max(8, 4) = 8, and start percent 0.9 gives 7.2, clamped to 4.
        float end = Math.max(8.0f, viewDistance * AmbienceModule.getFogEndPercent());
        float start = end * AmbienceModule.getFogStartPercent();
        start = Math.max(0.0f, Math.min(start, end - 4.0f));

        String densityMode = AmbienceModule.getFogDensityMode();
        // Only the exact strings Exponential and Exponential2 select density fog; any other value,
        // null included, falls through to linear fog with the computed start and end.
        if ("Exponential".equals(densityMode) || "Exponential2".equals(densityMode)) {
            class_4493.class_1028 mode = "Exponential2".equals(densityMode)
                    ? class_4493.class_1028.field_5097 : class_4493.class_1028.field_5096;
            RenderSystem.fogMode(mode);
            RenderSystem.fogDensity(AmbienceModule.getFogDensityValue());
        } else {
            RenderSystem.fogMode(class_4493.class_1028.field_5095);
            RenderSystem.fogStart(start);
            RenderSystem.fogEnd(end);
        }
    }
}
