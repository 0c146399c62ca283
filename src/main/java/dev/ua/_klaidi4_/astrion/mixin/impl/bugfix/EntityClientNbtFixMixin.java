/*
 * Runs at the start of class_1297's method_5651 and removes the AngryAt key from the passed
 * compound before the method reads it.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.bugfix;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Strips AngryAt from incoming NBT on the client before
 * Entity.readNbt processes it.
 */
@Mixin(class_1297.class)
public class EntityClientNbtFixMixin {

    @Inject(method = "method_5651", at = @At("HEAD"))
    private void astrion$onReadNbt(class_2487 nbt, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // The key is kept whenever field_6002 is null or its field_9236 is false.
        if (self.field_6002 != null && self.field_6002.field_9236) {
            // A null compound, or one without the key, passes through unchanged.
            if (nbt != null && nbt.method_10545("AngryAt")) {
                nbt.method_10551("AngryAt");
            }
        }
    }
}
