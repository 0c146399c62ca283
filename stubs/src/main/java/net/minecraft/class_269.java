// Stand-in for Minecraft 1.16.5's class_269 (Scoreboard): objectives, the scores players hold in
// them, the objective shown in each display slot (0 list, 1 sidebar, 2 below name) and teams.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {

    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<class_266, Map<String, class_267>> scores = new HashMap<>();
    private final class_266[] displaySlots = new class_266[19];
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByPlayer = new HashMap<>();

    /** addObjective */
    public class_266 method_1168(String name, class_2561 displayName) {
        class_266 objective = new class_266(this, name, displayName);
        // A repeated name replaces the old objective here, where Minecraft throws
        // IllegalArgumentException.
        objectives.put(name, objective);
        return objective;
    }

    /** getPlayerScore: made at 0 on first use */
    public class_267 method_1180(String player, class_266 objective) {
        return scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).computeIfAbsent(player, class_267::new);
    }

    /** getAllPlayerScores */
    public Collection<class_267> method_1184(class_266 objective) {
        List<class_267> list = new ArrayList<>(scores.getOrDefault(objective, Map.of()).values());
        // Equal scores stay in the order they were first used. Minecraft breaks ties by player
        // name.
        list.sort((a, b) -> Integer.compare(a.method_1126(), b.method_1126()));
        return list;
    }

    /** setObjectiveSlot */
    public void method_1158(int slot, class_266 objective) { displaySlots[slot] = objective; }

    /** getObjectiveForSlot: null when the slot shows nothing */
    public class_266 method_1189(int slot) { return displaySlots[slot]; }

    /** addTeam */
    public class_268 method_1171(String name) {
        class_268 team = new class_268(name);
        // A repeated name replaces the old team here, where Minecraft throws.
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam */
    public boolean method_1172(String player, class_268 team) {
        teamsByPlayer.put(player, team);
        return true;
    }

    /** getPlayerTeam: null when the player is in none */
    public class_268 method_1164(String player) { return teamsByPlayer.get(player); }
}
