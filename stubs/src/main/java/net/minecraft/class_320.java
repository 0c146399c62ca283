// Stand-in for Minecraft 1.16.5's class_320 (Session): who is playing.
package net.minecraft;

/**
 * Lacks getSessionId and getProfile, which the game's Session offers.
 */
public class class_320 {

    private final String username;
    private final String uuid;
    private final String accessToken;
    private final String accountType;

    public class_320(String username, String uuid, String accessToken, String accountType) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.accountType = accountType;
    }

    /** getUsername */
    public String method_1676() { return username; }

    /** getUuid */
    public String method_1673() { return uuid; }

    /** getAccessToken */
    public String method_1674() { return accessToken; }
}
