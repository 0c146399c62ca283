/*
 * Turns a scoreboard objective into two index-aligned lists, display lines and score strings,
 * ordered highest score first. It passes them, with a title, to the ScoreboardUI it creates and
 * owns. renderRealScoreboard filters, sorts, trims to 15 entries and wraps names in their team
 * text. renderDummyScoreboard supplies fixed sample rows in the same highest-first order.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Scoreboard Logic — collects scoreboard lines and passes them to the UI.
 */
public class ScoreboardLogic {

  private final ScoreboardSettings settings;
  private final ScoreboardUI ui;

  public ScoreboardLogic(ScoreboardModule module, ScoreboardSettings settings) {
    this.settings = settings;
    // The UI is built here and shared through getUI(), so the module and this class draw through
    // the same instance.
    this.ui = new ScoreboardUI(module, settings);
  }

  public ScoreboardUI getUI() {
    return ui;
  }

  public void renderRealScoreboard(class_4587 matrices, class_266 objective) {
    class_310 mc = class_310.method_1551();
    class_269 scoreboard = objective.method_1117();
    Collection<class_267> collection = scoreboard.method_1184(objective);

    // Entries with a null name or a name starting with "#" are dropped before sorting.
    List<class_267> list =
        collection.stream()
            .filter(score -> score.method_1129() != null && !score.method_1129().startsWith("#"))
            .collect(Collectors.toList());

    // Sorts by score ascending; ties are broken by name in reverse case-insensitive order.
    list.sort(
        (s1, s2) -> {
          if (s1.method_1126() != s2.method_1126()) {
            return Integer.compare(s1.method_1126(), s2.method_1126());
          }
          return s2.method_1129().compareToIgnoreCase(s1.method_1129());
        });

    // Keeps the 15 highest: with scores 1 to 20 sorted ascending, the sublist from index 5 keeps 6
    // to 20.
    if (list.size() > 15) {
      list = new ArrayList<>(list.subList(list.size() - 15, list.size()));
    }

    // Reversal puts the highest score at index 0, which is the top row in the UI.
    Collections.reverse(list);

    List<class_2561> lines = new ArrayList<>();
    List<String> scores = new ArrayList<>();

    for (class_267 score : list) {
      String scoreName = score.method_1129();
      class_268 team = scoreboard.method_1164(scoreName);
      class_2561 lineText;
      if (team != null) {
        // A team's two text parts are placed around the plain name; names without a team are shown
        // as-is.
        lineText = new class_2585("").method_10852(team.method_1144()).method_10852(new class_2585(scoreName)).method_10852(team.method_1136());
      } else {
        lineText = new class_2585(scoreName);
      }
      lines.add(lineText);
      // Scores are added in the same loop as the lines, so index i of both lists always describes
      // the same entry.
      scores.add(String.valueOf(score.method_1126()));
    }

    ui.renderBoard(matrices, objective.method_1114(), lines, scores);
  }

  public void renderDummyScoreboard(class_4587 matrices) {
    class_310 mc = class_310.method_1551();
    // Falls back to a fixed name when there is no player, for example while editing outside a
    // world.
    String localPlayerName = mc.field_1724 != null ? mc.field_1724.method_5477().getString() : "AstrionUser";

    List<class_2561> dummyLines = Arrays.asList(
            new class_2585("§7Player: §b" + localPlayerName),
            new class_2585("§7Rank: §aVIP+"),
            new class_2585("§7Clan: §8None"),
            new class_2585(" "),
            new class_2585("§7Ping: §b24 §7ms"),
            new class_2585("§7Kills: §c127"),
            new class_2585("§7Deaths: §c34"),
            new class_2585("  "),
            new class_2585("§7Cubes: §c19"),
            new class_2585("§7Sapphires: §6977"),
            new class_2585("§7Coins: §e$12,500")
    );

    // Eleven scores to match the eleven dummy lines one for one; renderBoard leaves any line
    // without a matching score without a number.
    List<String> dummyScores = Arrays.asList(
            "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"
    );

    // Highest score first, as the real board passes it: index 0 is the Player line paired with "11".
    ui.renderBoard(matrices, new class_2585("§6Astrion §fNetwork"), dummyLines, dummyScores);
  }
}
