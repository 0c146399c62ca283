/*
 * Brackets the screen's static entity-drawing method with
 * ChinaHatModule.isRenderingInventoryEntity, set true on entry and false on return.
 * ChinaHatPlayerMixin reads this flag to skip the cone while an entity is drawn here.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.chinahat;

import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;

import net.minecraft.class_1309;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public class InventoryScreenMixin {
    @Inject(method = "method_2486", at = @At("HEAD"))
    private static void astrion$onDrawEntityHead(int x, int y, int size, float mouseX, float mouseY, class_1309 entity, CallbackInfo ci) {
        ChinaHatModule.isRenderingInventoryEntity = true;
    }

    /**
     * RETURN hooks run at each normal return, so the flag is cleared once the drawing finishes.
     */
    @Inject(method = "method_2486", at = @At("RETURN"))
    private static void astrion$onDrawEntityReturn(int x, int y, int size, float mouseX, float mouseY, class_1309 entity, CallbackInfo ci) {
        ChinaHatModule.isRenderingInventoryEntity = false;
    }
}
