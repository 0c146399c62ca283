// Stand-in for Minecraft 1.16.5's class_1144 (SoundManager): plays nothing; it keeps every sound
// it was asked to play, in order, for a test to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {

    private final List<class_1109> played = new ArrayList<>();

    /** play */
    public void method_4873(class_1109 sound) { played.add(sound); }

    /** Every sound played so far, oldest first. */
    public List<class_1109> played() { return played; }
}
