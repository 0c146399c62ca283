// Stand-in for Minecraft 1.16.5's class_3300 (ResourceManager): the resources on the class path,
// as assets/<namespace>/<path>. The game's own assets are not there.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class class_3300 {

    /** getResource */
    public class_3298 method_14486(class_2960 id) throws IOException {
        InputStream in = class_3300.class.getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/" + id.method_12832());
        if (in == null) throw new FileNotFoundException(id.toString());
        return new class_3298(id, in);
    }
}
