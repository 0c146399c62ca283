// Stand-in for Minecraft 1.16.5's class_1657 (PlayerEntity): a profile, an inventory whose
// selected hotbar slot and offhand are the hands, hunger, item cooldowns and experience.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {

    /** inventory */
    public final class_1661 field_7514 = new class_1661(this);
    private final GameProfile profile;
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = new class_1796();
    /** experienceLevel, experienceProgress (0..1 of the way to the next level) */
    public int field_7520;
    public float field_7510;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    @Override
    public class_2561 method_5477() { return new class_2585(profile.getName()); }

    @Override
    public String method_5820() { return profile.getName(); }

    @Override
    public float method_5751() { return 1.62F; }

    /** getHungerManager */
    public class_1702 method_7344() { return hungerManager; }

    /** getItemCooldownManager */
    public class_1796 method_7357() { return itemCooldownManager; }

    /**
     * attack: a living target loses 1 health, half again as much on a critical hit (falling, off the
     * ground), which also gives off crit particles.
     */
    public void method_7324(class_1297 target) {
        if (!(target instanceof class_1309)) return;
        class_1309 living = (class_1309) target;
        // Only falling and being off the ground make a crit in this stub; Minecraft's attack also
        // rules out climbing, being in water, blindness, riding and sprinting.
        boolean crit = field_6017 > 0 && !method_24828();
        // This stub deals a flat 1 damage, or 1.5 on a crit, while Minecraft works out the damage
        // from the attack-damage attribute, the attack cooldown and enchantments.
        living.method_6033(living.method_6032() - (crit ? 1.5F : 1.0F));
        living.field_6235 = living.field_6254;
        if (crit) method_7277(target);
    }

    /** addCritParticles: only a client player gives them off */
    public void method_7277(class_1297 target) {}

    /** canConsume: when hungry, or always for some food */
    public boolean method_7332(boolean ignoreHunger) { return ignoreHunger || hungerManager.method_7587() || method_7337(); }

    /** isCreative */
    public abstract boolean method_7337();

    @Override
    public abstract boolean method_7325();

    @Override
    public class_1799 method_6047() { return field_7514.method_7391(); }

    @Override
    public class_1799 method_6079() { return field_7514.field_7544.get(0); }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) field_7514.field_7547.set(field_7514.field_7545, stack);
        else field_7514.field_7544.set(0, stack);
    }

    @Override
    public void method_5773() {
        itemCooldownManager.method_7903();
        super.method_5773();
    }
}
