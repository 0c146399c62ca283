// Stand-in for Minecraft 1.16.5's class_355 (PlayerListHud): the player list shown while Tab is
// held: header, one row per listed player (head, name, ping icon), footer.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_355 extends class_332 {

    private static final class_2960 ICONS = new class_2960("textures/gui/icons.png");

    private final class_310 field_2155;
    /** header, footer: null when the server sets none */
    private class_2561 field_2153;
    private class_2561 field_2154;

    public class_355(class_310 client) { this.field_2155 = client; }

    /** getPlayerName: the entry's display name, else its profile name with its team's prefix and suffix */
    public class_2561 method_1918(class_640 entry) {
        if (entry.method_2971() != null) return entry.method_2971();
        class_268 team = field_2155.field_1687.method_8428().method_1164(entry.method_2966().getName());
        class_2561 name = new class_2585(entry.method_2966().getName());
        return team == null ? name : new class_2585("").method_10852(team.method_1144()).method_10852(name).method_10852(team.method_1136());
    }

    /** setHeader, setFooter */
    public void method_1924(class_2561 header) { this.field_2153 = header; }
    public void method_1925(class_2561 footer) { this.field_2154 = footer; }

    /** render */
    public void method_1919(class_4587 matrices, int width, class_269 scoreboard, class_266 objective) {
        class_327 font = field_2155.field_1772;
        // Every entry is listed in one column, while the game keeps the first 80 and splits them
        // into columns.
        List<class_640> entries = new ArrayList<>(field_2155.field_1724.field_3944.method_2880());
        // Sorts by name alone, while the game puts spectators last and orders by team before name.
        entries.sort(Comparator.comparing(e -> e.method_2966().getName(), String.CASE_INSENSITIVE_ORDER));
        boolean heads = field_2155.method_1542() || field_2155.field_1724.field_3944.method_2872().method_10771();
        int nameWidth = 0;
        for (class_640 entry : entries) nameWidth = Math.max(nameWidth, font.method_27525(method_1918(entry)));
        // The scoreboard and objective arguments are never read, so no score column is drawn as
        // the game would.
        int rowWidth = (heads ? 9 : 0) + nameWidth + 13;
        int left = width / 2 - rowWidth / 2, y = 10;
        class_2561 header = this.field_2153;
        class_2561 footer = this.field_2154;
        if (header != null) {
            method_25294(matrices, left - 1, y - 1, left + rowWidth + 1, y + 9, Integer.MIN_VALUE);
            font.method_30881(matrices, header, width / 2.0F - font.method_27525(header) / 2.0F, y, -1);
            y += 10;
        }
        method_25294(matrices, left - 1, y - 1, left + rowWidth + 1, y + entries.size() * 9, Integer.MIN_VALUE);
        for (class_640 entry : entries) {
            method_25294(matrices, left, y, left + rowWidth, y + 8, 0x20FFFFFF);
            int x = left;
            if (heads) {
                field_2155.method_1531().method_22813(entry.method_2968());
                method_25291(matrices, x, y, 0, 8.0F, 8.0F, 8, 8, 64, 64);
                x += 9;
            }
            font.method_30881(matrices, method_1918(entry), x, y, entry.method_2958() == class_1934.field_9219 ? 0x90FFFFFF : -1);
            method_1923(matrices, rowWidth, left, y, entry);
            y += 9;
        }
        if (footer != null) {
            y += 1;
            method_25294(matrices, left - 1, y - 1, left + rowWidth + 1, y + 9, Integer.MIN_VALUE);
            font.method_30881(matrices, footer, width / 2.0F - font.method_27525(footer) / 2.0F, y, -1);
        }
    }

    /** renderLatencyIcon: five bars, fewer for a slower ping */
    protected void method_1923(class_4587 matrices, int width, int x, int y, class_640 entry) {
        int ping = entry.method_2959();
        int level = ping < 0 ? 5 : ping < 150 ? 0 : ping < 300 ? 1 : ping < 600 ? 2 : ping < 1000 ? 3 : 4;
        field_2155.method_1531().method_22813(ICONS);
        method_25302(matrices, x + width - 11, y, 0, 176 + level * 8, 10, 8);
    }
}
