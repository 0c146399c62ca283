// Stand-in for Minecraft 1.16.5's class_2400 (DefaultParticleType): a particle kind with no
// parameters, known by its name.
package net.minecraft;

public class class_2400 implements class_2394 {

    private final String name;

    public class_2400(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
