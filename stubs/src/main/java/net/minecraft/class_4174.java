// Stand-in for Minecraft 1.16.5's class_4174 (FoodComponent): what a food restores.
package net.minecraft;

public class class_4174 {

    private final int hunger;
    private final float saturationModifier;
    private final boolean alwaysEdible;
    private final boolean snack;

    /**
     * This stub has no meat flag and no effect list, both of which the game's food component
     * carries.
     */
    public class_4174(int hunger, float saturationModifier, boolean alwaysEdible, boolean snack) {
        this.hunger = hunger;
        this.saturationModifier = saturationModifier;
        this.alwaysEdible = alwaysEdible;
        this.snack = snack;
    }

    /** getHunger */
    public int method_19230() { return hunger; }

    /** getSaturationModifier */
    public float method_19231() { return saturationModifier; }

    /** isAlwaysEdible */
    public boolean method_19233() { return alwaysEdible; }

    /** isSnack: eaten in half the time */
    public boolean method_19234() { return snack; }
}
