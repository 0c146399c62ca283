// Stand-in for Minecraft 1.16.5's class_1109 (PositionedSoundInstance): one playing of a sound.
package net.minecraft;

public class class_1109 {

    private final class_3414 sound;
    private final class_3419 category;
    private final float volume, pitch;
    private final class_2338 pos;

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_2338 pos) {
        this.sound = sound;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.pos = pos;
    }

    /** master: a UI sound, at volume 0.25, heard everywhere */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, class_3419.field_15250, 0.25F, pitch, null);
    }

    /** getId */
    public class_2960 method_4775() { return sound.method_14833(); }

    /** getCategory */
    public class_3419 method_4774() { return category; }

    /** getVolume, getPitch */
    public float method_4781() { return volume; }
    public float method_4782() { return pitch; }

    /** Where it plays; null for a sound heard everywhere. */
    public class_2338 getPos() { return pos; }

    @Override
    public String toString() { return "sound " + method_4775() + " pitch=" + pitch + " volume=" + volume; }
}
