// Stand-in for Minecraft 1.16.5's class_742 (AbstractClientPlayerEntity): a player as the client
// sees it; its game mode and skin come from its player list entry (class_640).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {

    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** getPlayerListEntry: null when the client has no such entry */
    protected class_640 method_3123() {
        // Looked up on every call here; the real class caches the first entry it finds and reuses
        // it.
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(method_5667());
    }

    @Override
    public boolean method_7337() {
        class_640 entry = method_3123();
        return entry != null && entry.method_2958() == class_1934.field_9220;
    }

    @Override
    public boolean method_7325() {
        class_640 entry = method_3123();
        return entry != null && entry.method_2958() == class_1934.field_9219;
    }

    /** getSkinTexture: the entry's skin, else the default skin */
    public class_2960 method_3117() {
        class_640 entry = method_3123();
        return entry != null ? entry.method_2968() : class_640.defaultSkin(method_5667());
    }
}
