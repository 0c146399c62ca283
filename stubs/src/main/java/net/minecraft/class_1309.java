// Stand-in for Minecraft 1.16.5's class_1309 (LivingEntity): health, absorption, hurt and death
// time, status effects that run down each tick, the items in its hands and the one being used.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {

    private float health = 20.0F;
    private float absorption;
    /** hurtTime, maxHurtTime */
    public int field_6235, field_6254 = 10;
    /** deathTime */
    public int field_6213;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_1799[] handItems = {class_1799.field_8037, class_1799.field_8037};
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTimeLeft;

    public class_1309(class_1937 world) {
        super(world);
    }

    /** getHealth */
    public float method_6032() { return health; }

    /** setHealth */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /** getMaxHealth */
    public float method_6063() { return 20.0F; }

    /** getAbsorptionAmount, setAbsorptionAmount */
    public float method_6067() { return absorption; }
    public void method_6073(float absorption) { this.absorption = Math.max(0, absorption); }

    /** isDead */
    public boolean method_29504() { return health <= 0; }

    @Override
    public boolean method_5805() { return super.method_5805() && !method_29504(); }

    /** getStatusEffects */
    public Collection<class_1293> method_6026() { return effects.values(); }

    /** hasStatusEffect */
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }

    /** getStatusEffect: null when it has none of that kind */
    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }

    /** addStatusEffect: a stronger or longer effect replaces one of the same kind */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        // A weaker effect is dropped here; the game keeps it hidden under the stronger one and
        // resumes it when that runs out.
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** getMainHandStack, getOffHandStack */
    public class_1799 method_6047() { return handItems[0]; }
    public class_1799 method_6079() { return handItems[1]; }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) { handItems[hand.ordinal()] = stack; }

    /** setCurrentHand: starts using the item in that hand */
    public void method_6019(class_1268 hand) {
        activeHand = hand;
        activeItem = method_5998(hand);
        itemUseTimeLeft = activeItem.method_7935();
    }

    /** isUsingItem */
    public boolean method_6115() { return !activeItem.method_7960(); }

    /** getItemUseTime: ticks the item has been used for */
    public int method_6048() { return method_6115() ? activeItem.method_7935() - itemUseTimeLeft : 0; }

    /** clearActiveItem */
    public void method_6021() {
        activeItem = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        // Death time only counts up here; the game removes a dead entity once it reaches 20.
        if (method_29504()) field_6213++;
        effects.values().removeIf(effect -> !effect.method_5585());
        if (method_6115()) {
            if (method_5998(activeHand) != activeItem) method_6021();
            else if (--itemUseTimeLeft <= 0) {
                method_6122(activeHand, activeItem.method_7910(field_6002, this));
                method_6021();
            }
        }
    }
}
