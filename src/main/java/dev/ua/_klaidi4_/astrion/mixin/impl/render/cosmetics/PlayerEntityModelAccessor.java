/*
 * Generated accessor that reads class_591's field_3485 as a class_630, for code that casts a
 * class_591 to this interface.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_591.class)
public interface PlayerEntityModelAccessor {

    /** The cape part. */
    @Accessor("field_3485")
    class_630 getCloak();
}
