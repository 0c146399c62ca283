// Stand-in for Minecraft 1.16.5's class_1269 (ActionResult): what came of using an item or block.
package net.minecraft;

public enum class_1269 {
    /** SUCCESS */
    field_5812,
    /** CONSUME */
    field_21466,
    /** PASS */
    field_5811,
    /** FAIL */
    field_5814;

    /** isAccepted: SUCCESS or CONSUME */
    public boolean method_23665() { return this == field_5812 || this == field_21466; }
}
