// Stand-in for Minecraft 1.16.5's class_2520 (NbtElement): any value an NBT compound holds.
package net.minecraft;

public interface class_2520 {
}
