// Stand-in for Minecraft 1.16.5's class_2520 (NbtElement): any value an NBT compound holds.
package net.minecraft;

public interface class_2520 {

    /** getType: 9 for a list, 10 for a compound */
    byte method_10711();

    /** copy: a deep copy */
    class_2520 method_10707();
}
