// Stand-in for Minecraft 1.16.5's class_329 (InGameHud): the vanilla HUD, drawn into the frame log:
// crosshair, hotbar, status effects, hearts and food, experience, held item name, boss bars,
// scoreboard sidebar, chat and (while Tab is held) the player list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.FrameLog;

public class class_329 extends class_332 {

    private static final class_2960 WIDGETS = new class_2960("textures/gui/widgets.png");
    private static final class_2960 ICONS = new class_2960("textures/gui/icons.png");
    private static final class_2960 INVENTORY = new class_2960("textures/gui/container/inventory.png");

    private final class_310 client;
    /** chatHud, bossBarHud, playerListHud */
    public final class_338 field_2021;
    public final class_337 field_2030;
    public final class_355 field_2015;
    /** ticks */
    private int field_2042;
    /** currentStack, heldItemTooltipFade */
    private class_1799 field_2031 = class_1799.field_8037;
    private int field_2040;

    public class_329(class_310 client) {
        this.client = client;
        this.field_2021 = new class_338(client);
        this.field_2030 = new class_337(client);
        this.field_2015 = new class_355(client);
    }

    /** getChatHud, getTicks */
    public class_338 method_1743() { return field_2021; }
    public int method_1738() { return field_2042; }

    /** tick: the held item's name shows for 40 ticks after it changes */
    public void tick() {
        field_2042++;
        class_1799 held = client.field_1724.field_7514.method_7391();
        // This compares stack identity; Minecraft's keeps counting down when the new stack has the
        // same item and name.
        if (held != field_2031) {
            field_2040 = held.method_7960() ? 0 : 40;
            field_2031 = held;
        } else if (field_2040 > 0) {
            field_2040--;
        }
    }

    /** render */
    public void method_1753(class_4587 matrices, float tickDelta) {
        // Vignette, overlays, titles, the action bar and the debug screen are not drawn, unlike
        // Minecraft's render.
        FrameLog.add("hud");
        int width = client.method_22683().method_4486(), height = client.method_22683().method_4502();
        method_1736(matrices);
        method_1759(tickDelta, matrices);
        method_1765(matrices);
        method_1760(matrices);
        method_1741(matrices);
        method_1754(matrices, width / 2 - 91);
        method_1749(matrices);
        field_2030.method_1796(matrices);
        class_269 scoreboard = client.field_1687.method_8428();
        // Only display slot 1 is read; Minecraft first tries the slot for the player's team
        // colour.
        class_266 sidebar = scoreboard.method_1189(1);
        if (sidebar != null) method_1757(matrices, sidebar);
        matrices.method_22903();
        matrices.method_22904(0.0, height - 48, 0.0);
        field_2021.method_1805(matrices, field_2042);
        matrices.method_22909();
        // The list is shown whenever the key is held; Minecraft hides it in singleplayer with one
        // player and no list objective.
        if (client.field_1690.field_1907.method_1434()) field_2015.method_1919(matrices, width, scoreboard, scoreboard.method_1189(0));
    }

    /** renderCrosshair: in first person */
    private void method_1736(class_4587 matrices) {
        // There is no attack indicator or spectator check, unlike Minecraft's renderCrosshair.
        if (!client.field_1690.method_31044().method_31034()) return;
        client.method_1531().method_22813(ICONS);
        int width = client.method_22683().method_4486(), height = client.method_22683().method_4502();
        method_25302(matrices, (width - 15) / 2, (height - 15) / 2, 0, 0, 15, 15);
    }

    /** renderHotbar: the bar, the selected-slot frame, the offhand slot and the items */
    private void method_1759(float tickDelta, class_4587 matrices) {
        class_1661 inventory = client.field_1724.field_7514;
        int center = client.method_22683().method_4486() / 2, y = client.method_22683().method_4502() - 22;
        client.method_1531().method_22813(WIDGETS);
        method_25302(matrices, center - 91, y, 0, 0, 182, 22);
        method_25302(matrices, center - 91 - 1 + inventory.field_7545 * 20, y - 1, 0, 22, 24, 22);
        class_1799 offhand = client.field_1724.method_6079();
        // The offhand slot is always on the left; Minecraft's moves it right of the bar when the
        // main arm is left.
        if (!offhand.method_7960()) method_25302(matrices, center - 91 - 29, y - 1, 24, 22, 29, 24);
        class_918 items = client.method_1480();
        for (int i = 0; i < 9; i++) {
            items.method_4023(inventory.method_5438(i), center - 90 + i * 20 + 2, y + 3);
            items.method_4025(client.field_1772, inventory.method_5438(i), center - 90 + i * 20 + 2, y + 3);
        }
        items.method_4023(offhand, center - 91 - 26, y + 3);
        items.method_4025(client.field_1772, offhand, center - 91 - 26, y + 3);
    }

    /** renderStatusEffectOverlay: good effects in the top-right row, bad ones below */
    private void method_1765(class_4587 matrices) {
        int good = 0, bad = 0, right = client.method_22683().method_4486();
        class_4074 sprites = client.method_18505();
        // Every effect is drawn alike; Minecraft's skips hidden icons, frames ambient ones
        // differently and fades icons in the last 200 ticks.
        for (class_1293 effect : client.field_1724.method_6026()) {
            boolean beneficial = effect.method_5579().method_5573();
            int x = right - 25 * (beneficial ? ++good : ++bad), y = beneficial ? 1 : 27;
            client.method_1531().method_22813(INVENTORY);
            method_25302(matrices, x, y, 141, 166, 24, 24);
            class_1058 sprite = sprites.method_18663(effect.method_5579());
            client.method_1531().method_22813(sprite.method_24119().method_24106());
            method_25298(matrices, x + 3, y + 3, 0, 18, 18, sprite);
        }
    }

    /** renderStatusBars: ten heart containers with the health (and absorption) in them, and ten food icons */
    private void method_1760(class_4587 matrices) {
        class_746 player = client.field_1724;
        int center = client.method_22683().method_4486() / 2, y = client.method_22683().method_4502() - 39;
        int health = (int) Math.ceil(player.method_6032()), absorption = (int) Math.ceil(player.method_6067());
        int food = player.method_7344().method_7586();
        client.method_1531().method_22813(ICONS);
        // There are always ten containers, with absorption in them after the health; Minecraft
        // sizes rows by max health, adds absorption hearts and draws armor and air.
        for (int i = 0; i < 10; i++) {
            int x = center - 91 + i * 8;
            method_25302(matrices, x, y, 16, 0, 9, 9);
            if (i * 2 < health) method_25302(matrices, x, y, i * 2 + 1 < health ? 52 : 61, 0, 9, 9);
            else if (i * 2 < health + absorption) method_25302(matrices, x, y, i * 2 + 1 < health + absorption ? 160 : 169, 0, 9, 9);
            int fx = center + 91 - i * 8 - 9;
            method_25302(matrices, fx, y, 16, 27, 9, 9);
            if (i * 2 < food) method_25302(matrices, fx, y, i * 2 + 1 < food ? 52 : 61, 27, 9, 9);
        }
    }

    /** renderMountHealth: the stand-in world has nothing to ride, so there is no mount to draw */
    private void method_1741(class_4587 matrices) {}

    /** renderMountJumpBar: drawn in place of the experience bar while riding, which never happens here */
    private void method_1752(class_4587 matrices, int x) {}

    /** renderExperienceBar: the bar, its progress and the level */
    private void method_1754(class_4587 matrices, int x) {
        class_746 player = client.field_1724;
        int y = client.method_22683().method_4502() - 29;
        client.method_1531().method_22813(ICONS);
        method_25302(matrices, x, y, 0, 64, 182, 5);
        if (player.field_7510 > 0) method_25302(matrices, x, y, 0, 69, (int) (player.field_7510 * 183.0F), 5);
        if (player.field_7520 > 0) {
            String level = String.valueOf(player.field_7520);
            // The level is drawn once; Minecraft first draws it in black at four one-unit offsets
            // as an outline.
            client.field_1772.method_1729(matrices, level, x + 91 - client.field_1772.method_1727(level) / 2.0F, y - 6, 0x80FF20);
        }
    }

    /** renderHeldItemTooltip: the held item's name above the hotbar, fading out */
    private void method_1749(class_4587 matrices) {
        if (field_2040 <= 0 || field_2031.method_7960()) return;
        class_2561 name = field_2031.method_7964();
        int alpha = Math.min(255, field_2040 * 256 / 10);
        float x = (client.method_22683().method_4486() - client.field_1772.method_27525(name)) / 2.0F;
        client.field_1772.method_30881(matrices, name, x, client.method_22683().method_4502() - 59, 0xFFFFFF | alpha << 24);
    }

    /** renderScoreboardSidebar: the title and up to 15 scores, highest first, at the right edge */
    private void method_1757(class_4587 matrices, class_266 objective) {
        class_327 font = client.field_1772;
        List<class_267> scores = new ArrayList<>();
        for (class_267 score : objective.method_1117().method_1184(objective)) {
            if (!score.method_1129().startsWith("#")) scores.add(0, score);
        }
        if (scores.size() > 15) scores = scores.subList(0, 15);
        int width = font.method_27525(objective.method_1114());
        for (class_267 score : scores) width = Math.max(width, font.method_1727(score.method_1129() + ": " + score.method_1126()));
        int right = client.method_22683().method_4486() - 3, left = right - width;
        int bottom = client.method_22683().method_4502() / 2 + scores.size() * 9 / 3;
        for (int i = 0; i < scores.size(); i++) {
            class_267 score = scores.get(i);
            int y = bottom - (scores.size() - i) * 9;
            method_25294(matrices, left - 2, y, right, y + 9, client.field_1690.method_19345(0.3F));
            // Names are shown without their team's prefix, suffix or colour, unlike Minecraft's
            // sidebar.
            font.method_1729(matrices, score.method_1129(), left, y, 0xFFFFFFFF);
            String value = class_124.field_1061 + String.valueOf(score.method_1126());
            font.method_1729(matrices, value, right - font.method_1727(value), y, 0xFFFFFFFF);
        }
        int top = bottom - scores.size() * 9;
        method_25294(matrices, left - 2, top - 10, right, top - 1, client.field_1690.method_19345(0.4F));
        font.method_30883(matrices, objective.method_1114(), left + width / 2.0F - font.method_27525(objective.method_1114()) / 2.0F, top - 9, 0xFFFFFFFF);
    }
}
