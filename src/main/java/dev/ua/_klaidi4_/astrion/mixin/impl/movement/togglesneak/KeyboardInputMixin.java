/*
 * Forces field_3903 on the keyboard input to true at the end of each method_3129 tick whenever the
 * toggle-sneak instance exists, is enabled and reports isSneaking.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.movement.togglesneak;

import dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak.ToggleSneakModule;

import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public class KeyboardInputMixin {

    @Inject(method = "method_3129", at = @At("TAIL"))
    private void onTickTail(boolean slowDown, CallbackInfo ci) {
        // Running at TAIL overwrites what the tick computed; it only ever sets true, so with
        // sneaking off the flag keeps its vanilla value.
        if (ToggleSneakModule.instance != null && ToggleSneakModule.instance.isEnabled()) {
            if (ToggleSneakModule.instance.isSneaking()) {
                ((class_743) (Object) this).field_3903 = true;
            }
        }
    }
}
