/*
 * Keeps a list of offline account names, loaded once when the screen is built and rewritten in
 * full after every add or removal. All geometry comes from the small position helpers, which
 * render and onMouseClick both use, so hit boxes always match what is drawn. The panel grows by
 * one ROW per account and stays centred on screen. Playing as a name replaces the game's session
 * with an offline one whose id is derived from that name.
 */
package dev.ua._klaidi4_.astrion.client.gui.account;

import com.google.gson.Gson;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.mixin.MinecraftClientAccessor;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.lwjgl.glfw.GLFW;

/**
 * Saved offline accounts, kept by name in <game dir>/astrion/accounts.json. Clicking a name plays
 * as it; its cross removes it. Typed text is the name to add (Enter or Add). Online sign-in is not
 * offered.
 */
public class AccountSwitcherScreen extends BaseScreen {

    private static final Gson GSON = new Gson();
    /**
     * W is the panel width and ROW the pitch between account rows. Each row is drawn ROW - 6 = 32
     * high, leaving a 6-pixel gap.
     */
    private static final float W = 400, ROW = 38;
    private static final Renderer.TextAlign LEFT = Renderer.TextAlign.LEFT;
    private static final Renderer.TextAlign CENTER = Renderer.TextAlign.CENTER;
    private static final Renderer.TextAlign MIDDLE = Renderer.TextAlign.MIDDLE;

    private final ThemePalette t = AstrionEngine.getInstance().getTheme();
    private final Platform platform = AstrionEngine.getInstance().getPlatform();
    private final File file = new File(platform.getGameDir(), "astrion/accounts.json");
    private final List<String> accounts = new ArrayList<>();
    /**
     * The name being entered, built up by onCharTyped.
     */
    private String typed = "";

    public AccountSwitcherScreen() {
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            // A file holding null or a non-array throws a RuntimeException, caught below, and the
            // list stays empty.
            accounts.addAll(Arrays.asList(GSON.fromJson(reader, String[].class)));
        } catch (IOException | RuntimeException e) {
            AstrionLogger.engineError("Could not read " + file, e);
        }
    }

    @Override
    protected void build() {}

    private float left() { return (width - W) / 2; }

    private float top() { return (height - panelHeight()) / 2; }

    /**
     * Header, field and padding take 140, plus 38 per account. Three accounts give 140 + 114 =
     * 254.
     */
    private float panelHeight() { return 140 + ROW * accounts.size(); }

    /**
     * Row i starts 76 below the panel top. With a top of 100, row 2 is at 100 + 76 + 76 = 252.
     */
    private float rowY(int i) { return top() + 76 + ROW * i; }

    /**
     * The field sits 52 above the panel bottom. With no accounts that is top + 88, just below
     * where row 0 would start.
     */
    private float fieldY() { return top() + panelHeight() - 52; }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        float x = left(), y = top(), h = panelHeight(), fy = fieldY();
        // Compared against each name below to outline the account currently in use.
        String current = platform.getPlayerName();
        r.drawShadow(x, y, W, h, 12f, 30f, Color.rgba(0, 0, 0, 120));
        r.drawRoundedRect(x, y, W, h, 12f, t.bgWindow);
        r.drawTextAligned(Translator.get("ui.menu.accounts"), x + 20, y + 14, W - 40, 30, 20f, t.textTitle, t.fontBold, LEFT, MIDDLE);
        r.drawTextAligned(Translator.get("ui.accounts.playing_as") + " " + current, x + 20, y + 44, W - 40, 20, 12f, t.textMuted, t.fontRegular, LEFT, MIDDLE);
        for (int i = 0; i < accounts.size(); i++) {
            String name = accounts.get(i);
            float ry = rowY(i);
            // in() tests a 32-high box, the same height as the drawn row.
            r.drawRoundedRect(x + 20, ry, W - 40, ROW - 6, 6f, in(mouseX, mouseY, x + 20, ry, W - 40) ? t.bgCardHover : t.bgCard);
            r.drawBorder(x + 20, ry, W - 40, ROW - 6, 6f, 1f, name.equals(current) ? t.accent : t.border);
            r.drawTextAligned(name, x + 32, ry, W - 100, ROW - 6, 13f, t.textTitle, t.fontMedium, LEFT, MIDDLE);
            // The cross occupies the 32 pixels just inside the row's right end, the same box
            // onMouseClick tests for removal.
            r.drawTextAligned("\uf00d", x + W - 52, ry, 32, ROW - 6, 12f, t.textMuted, t.fontIcons, CENTER, MIDDLE);
        }
        r.drawRoundedRect(x + 20, fy, W - 130, 32, 6f, t.bgCard);
        r.drawBorder(x + 20, fy, W - 130, 32, 6f, 1f, t.border);
        // The trailing underscore acts as a cursor; an empty field shows the translated hint in
        // muted text instead.
        r.drawTextAligned(typed.isEmpty() ? Translator.get("ui.accounts.hint") : typed + "_", x + 30, fy, W - 150, 32, 13f,
                typed.isEmpty() ? t.textMuted : t.textTitle, t.fontRegular, LEFT, MIDDLE);
        // Add button, brightened toward the title colour while hovered.
        r.drawRoundedRect(x + W - 100, fy, 80, 32, 6f, in(mouseX, mouseY, x + W - 100, fy, 80) ? Color.lerp(t.accent, t.textTitle, 0.2f) : t.accent);
        r.drawTextAligned(Translator.get("ui.accounts.add"), x + W - 100, fy, 80, 32, 13f, t.textTitle, t.fontSemibold, CENTER, MIDDLE);
    }

    /** Whether the mouse is in a box 32 high. */
    private static boolean in(double mouseX, double mouseY, float x, float y, float w) {
        // The height is fixed at 32 to match the rows, the field and the Add button, which all
        // share that height.
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + 32;
    }

    @Override
    public void onMouseClick(int mouseX, int mouseY, int button) {
        // Only the left button acts.
        if (button != 0) return;
        float x = left();
        for (int i = 0; i < accounts.size(); i++) {
            // The cross is tested before the row because its box lies inside the row's box.
            // Otherwise a click on the cross would play as that account.
            if (in(mouseX, mouseY, x + W - 52, rowY(i), 32)) {
                // Safe to remove mid-loop because the method returns right away.
                accounts.remove(i);
                save();
                return;
            }
            if (in(mouseX, mouseY, x + 20, rowY(i), W - 40)) {
                use(accounts.get(i));
                return;
            }
        }
        // Only the Add button is clickable; typing needs no click on the field.
        if (in(mouseX, mouseY, x + W - 100, fieldY(), 80)) add();
    }

    @Override
    public void onKeyPress(int keyCode, int scanCode, int modifiers) {
        // Backspace on an empty field, and every key other than Enter, falls through to the base
        // screen.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !typed.isEmpty()) typed = typed.substring(0, typed.length() - 1);
        else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) add();
        else super.onKeyPress(keyCode, scanCode, modifiers);
    }

    @Override
    public void onCharTyped(char chr) {
        // Any character is accepted here with no length limit; add validates the whole name.
        typed += chr;
    }

    /** Saves the typed name; a Minecraft name is 3 to 16 letters, digits or underscores. */
    private void add() {
        // "ab" fails for being too short and "Steve 1" for the space, while "Steve_1" passes. On
        // failure the text stays so it can be edited.
        if (!typed.matches("[A-Za-z0-9_]{3,16}")) {
            AstrionEngine.getInstance().getNotificationManager().showNote(Translator.get("ui.accounts.invalid"));
            return;
        }
        // Duplicates are checked ignoring case, so "steve" is not added when "Steve" is saved,
        // though the field is still cleared.
        if (accounts.stream().noneMatch(typed::equalsIgnoreCase)) accounts.add(typed);
        typed = "";
        save();
    }

    /** Plays as the name from now on: a new offline session for the game. */
    private static void use(String name) {
        // A name-based UUID, so the same name always yields the same id.
        String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
        ((MinecraftClientAccessor) class_310.method_1551()).setSession(new class_320(name, uuid, "0", "legacy"));
    }

    private void save() {
        // Writes the list as a JSON array. The astrion folder is not created here, so a missing
        // folder ends in a logged failure.
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(accounts, writer);
        } catch (IOException e) {
            AstrionLogger.engineError("Could not save " + file, e);
        }
    }
}
