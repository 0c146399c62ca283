// Stand-in for Minecraft 1.16.5's class_702 (ParticleManager): keeps every emitter it is asked
// for (particles of a kind given off around an entity); the stand-in draws no particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {

    /**
     * Emitters are only recorded here; the real addEmitter adds a particle that gives off
     * particles around the entity for some ticks.
     */
    public record Emitter(class_1297 entity, class_2394 parameters) {}

    /** The emitters added so far, oldest first. */
    public final List<Emitter> emitters = new ArrayList<>();

    /** addEmitter */
    public void method_3051(class_1297 entity, class_2394 parameters) { emitters.add(new Emitter(entity, parameters)); }
}
