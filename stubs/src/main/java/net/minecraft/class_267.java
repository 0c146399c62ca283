// Stand-in for Minecraft 1.16.5's class_267 (ScoreboardPlayerScore): one player's score in one
// objective.
package net.minecraft;

public class class_267 {

    private final String playerName;
    private int score;

    public class_267(String playerName) { this.playerName = playerName; }

    /** getPlayerName */
    public String method_1129() { return playerName; }

    /** getScore, setScore */
    public int method_1126() { return score; }
    /**
     * Unlike Minecraft's, this does not tell the scoreboard.
     */
    public void method_1128(int score) { this.score = score; }
}
