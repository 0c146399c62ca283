// Stand-in for Minecraft 1.16.5's class_634 (ClientPlayNetworkHandler): the connection, the player
// list, and what this client sent (there is no server to receive it).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 {

    private final class_2535 connection;
    private final GameProfile profile;
    /**
     * Kept in insertion order, while the game's list sits in a hash map with no set order.
     */
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    /** Chat messages and commands the player sent, oldest first. */
    public final List<String> sentChat = new ArrayList<>();

    public class_634(class_2535 connection, GameProfile profile) {
        this.connection = connection;
        this.profile = profile;
    }

    /** getConnection */
    public class_2535 method_2872() { return connection; }

    /** getProfile: the local player's */
    public GameProfile method_2879() { return profile; }

    /** getPlayerList */
    public Collection<class_640> method_2880() { return playerList.values(); }

    /** getPlayerListEntry: null when the player is not listed */
    public class_640 method_2871(UUID id) { return playerList.get(id); }

    /** Lists a player, as the server's player list packet would. */
    public void addPlayer(class_640 entry) { playerList.put(entry.method_2966().getId(), entry); }
}
