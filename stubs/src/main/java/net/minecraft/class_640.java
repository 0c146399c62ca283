// Stand-in for Minecraft 1.16.5's class_640 (PlayerListEntry): a listed player's profile, ping,
// game mode, display name and skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class class_640 {

    private final GameProfile profile;
    private int latency;
    private class_1934 gameMode;
    private class_2561 displayName;

    public class_640(GameProfile profile, int latency, class_1934 gameMode) {
        this.profile = profile;
        this.latency = latency;
        this.gameMode = gameMode;
    }

    /** The skin a player without a downloaded one gets: Steve or Alex by its id. */
    static class_2960 defaultSkin(UUID id) {
        // This is also what method_2968 always returns in this stub; the real PlayerListEntry
        // returns the downloaded skin once it has loaded.
        return new class_2960((id.hashCode() & 1) == 1 ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }

    /** getProfile */
    public GameProfile method_2966() { return profile; }

    /** getLatency, setLatency: ping in ms */
    public int method_2959() { return latency; }
    public void method_2970(int latency) { this.latency = latency; }

    /** getGameMode, setGameMode */
    public class_1934 method_2958() { return gameMode; }
    public void method_2963(class_1934 gameMode) { this.gameMode = gameMode; }

    /** getDisplayName, setDisplayName: null shows the profile name */
    public class_2561 method_2971() { return displayName; }
    public void method_2962(class_2561 displayName) { this.displayName = displayName; }

    /** getSkinTexture */
    public class_2960 method_2968() { return defaultSkin(profile.getId()); }
}
