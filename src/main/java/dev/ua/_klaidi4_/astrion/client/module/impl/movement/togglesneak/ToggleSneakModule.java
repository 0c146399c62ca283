/*
 * A module with no settings whose enabled state is the sneak state; the static instance lets the
 * input hook ask isSneaking.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

/**
 * Sneaking without holding the sneak key: the module's key turns it on and off, and while it is
 * on KeyboardInputMixin keeps the player sneaking.
 */
public class ToggleSneakModule extends Module {

    /**
     * Null until constructed; the constructor sets it.
     */
    public static ToggleSneakModule instance;

    public ToggleSneakModule() {
        super("ToggleSneak", "desc.togglesneak", Categories.MOVEMENT, "\uf54b");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    /** Sneaking is toggled with the module itself. */
    public boolean isSneaking() { return isEnabled(); }
}
