// Stand-in for Minecraft 1.16.5's class_809 (ModelTransformation): only its modes.
package net.minecraft;

public class class_809 {

    /** Stand-in for class_809.class_811 (ModelTransformation.Mode): how an item is being shown. */
    public enum class_811 {
        /** NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED */
        field_4315, field_4323, field_4320, field_4321, field_4322, field_4316, field_4317, field_4318, field_4319
    }
}
