/*
 * Generated accessors for class_339: getY and setY read and write field_22761, and setVisible
 * writes field_22764. Callers cast a class_339 to this interface.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.menu;

import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_339.class)
public interface ClickableWidgetAccessor {

    @Accessor("field_22761")
    int getY();

    @Accessor("field_22761")
    void setY(int y);

    @Accessor("field_22764")
    void setVisible(boolean visible);
}
