// Stand-in for Minecraft 1.16.5's class_2394 (ParticleEffect): what kind of particle to make.
package net.minecraft;

/**
 * Empty, unlike Minecraft's interface.
 */
public interface class_2394 {
}
