// Stand-in for Minecraft 1.16.5's class_1068 (DefaultSkinHelper): the skin a player without a
// downloaded one gets, Steve (wide arms) or Alex (slim arms) by its id.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {

    private class_1068() {}

    /** getTexture */
    public static class_2960 method_4648(UUID id) { return class_640.defaultSkin(id); }

    /** getModel: "default" or "slim" */
    public static String method_4647(UUID id) { return method_4648(id).method_12832().contains("alex") ? "slim" : "default"; }
}
