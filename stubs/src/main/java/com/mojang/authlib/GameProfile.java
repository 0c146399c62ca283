// Stand-in for Mojang authlib's GameProfile: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {

    private final UUID id;
    private final String name;

    /**
     * Takes a null id with a blank name, which authlib's constructor rejects with
     * IllegalArgumentException.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile && java.util.Objects.equals(((GameProfile) o).id, id)
                && java.util.Objects.equals(((GameProfile) o).name, name);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(id, name); }
}
