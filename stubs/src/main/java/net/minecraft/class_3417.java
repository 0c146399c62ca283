// Stand-in for Minecraft 1.16.5's class_3417 (SoundEvents): the sounds the mod and the host play.
package net.minecraft;

public final class class_3417 {

    /** UI_BUTTON_CLICK */
    public static final class_3414 field_15015 = new class_3414(new class_2960("ui.button.click"));
    /** BLOCK_NOTE_BLOCK_PLING */
    public static final class_3414 field_14622 = new class_3414(new class_2960("block.note_block.pling"));
    /** WEATHER_RAIN */
    public static final class_3414 field_15020 = new class_3414(new class_2960("weather.rain"));

    private class_3417() {}
}
