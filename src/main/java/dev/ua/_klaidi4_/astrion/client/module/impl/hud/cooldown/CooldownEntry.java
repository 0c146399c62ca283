/*
 * An immutable value describing one cooldown at the moment it was built; nothing here changes with
 * time.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import net.minecraft.class_1799;

/**
 * One running cooldown: the stack it is for, its time left and its whole length in seconds, and
 * whether it is custom (a custom timer, or a named or enchanted stack).
 */
public class CooldownEntry {
    private final class_1799 stack;
    private final float remainingSeconds;
    private final float totalSeconds;
    private final boolean custom;

    /**
     * The isCustom flag is what CooldownCategory.classify checks first when it sorts an entry.
     */
    public CooldownEntry(class_1799 stack, float remainingSeconds, float totalSeconds, boolean isCustom) {
        this.stack = stack;
        this.remainingSeconds = remainingSeconds;
        this.totalSeconds = totalSeconds;
        this.custom = isCustom;
    }

    public class_1799 getStack() {
        return stack;
    }

    public float getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * The share of the cooldown still to run: 1 when it starts, 0 when it ends.
     */
    public float getProgress() {
        // For example, 3 s left of 12 gives 0.25. A totalSeconds of 0 gives infinity or NaN,
        // because float division does not throw.
        return remainingSeconds / totalSeconds;
    }

    public boolean isCustom() {
        return custom;
    }
}
