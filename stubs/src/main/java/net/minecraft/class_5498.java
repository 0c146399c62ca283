// Stand-in for Minecraft 1.16.5's class_5498 (Perspective): where the camera is; F5 steps through.
package net.minecraft;

public enum class_5498 {
    /** FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT */
    field_26664, field_26665, field_26666;

    /** isFirstPerson */
    public boolean method_31034() { return this == field_26664; }

    /** isFrontView */
    public boolean method_31035() { return this == field_26666; }

    /** next */
    public class_5498 method_31036() { return values()[(ordinal() + 1) % values().length]; }
}
