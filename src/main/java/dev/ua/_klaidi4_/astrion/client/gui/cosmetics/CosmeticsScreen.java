/*
 * Draws a fixed 720 by 440 window centred on screen: the title and any offline warning on top, the
 * preview card on the left, and one column of selectable rows per cosmetic kind on the right.
 * Positions come from the current screen size through left, top, listX and rowY on every frame,
 * and clicks use the same helpers, so what is drawn and what is hit always match. Choices are read
 * from and written to CosmeticsManager, and the player preview is drawn separately in the entity
 * layer pass.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;
import dev.ua._klaidi4_.astrion.client.gui.account.PlayerModelRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.screen.EntityLayerHost;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The cosmetics the server offers, a list per kind with "None" first; clicking one chooses it. The
 * player turns on the left, in its skin and the chosen cape, with the chosen effect bursting every
 * two seconds. Escape returns to the screen it was opened from.
 */
public class CosmeticsScreen extends BaseScreen implements EntityLayerHost {

    /**
     * Window size, row height and column width in screen pixels; columns start 300 to the right of
     * the window's left edge.
     */
    private static final float W = 720, H = 440, ROW = 34, LIST_W = 190;
    private static final Renderer.TextAlign LEFT = Renderer.TextAlign.LEFT;
    private static final Renderer.TextAlign MIDDLE = Renderer.TextAlign.MIDDLE;

    private final ThemePalette t = AstrionEngine.getInstance().getTheme();
    private final class_437 parent;
    private final long opened = System.currentTimeMillis();
    /**
     * Starts at 0, so the first entity-layer frame fires a burst straight away.
     */
    private long lastBurst;

    public CosmeticsScreen(class_437 parent) {
        this.parent = parent;
        // Asking again on every open refreshes the lists and the offline flag shown by this
        // screen.
        CosmeticsManager.refresh();
    }

    @Override
    protected void build() {}

    private float left() { return (width - W) / 2; }

    private float top() { return (height - H) / 2; }

    /**
     * Columns are LIST_W + 16 apart: CAPE starts at left + 300, EFFECT at left + 506 and ends at
     * left + 696, inside the 720 width.
     */
    private float listX(CosmeticType type) { return left() + 300 + type.ordinal() * (LIST_W + 16); }

    /**
     * Rows are ROW + 6 = 40 apart, starting 100 below the top: row 0 at top + 100, row 1 at top +
     * 140.
     */
    private float rowY(int i) { return top() + 100 + i * (ROW + 6); }

    /** A list's rows: null (none) first, then the server's ids. */
    private static List<String> rows(CosmeticType type) {
        List<String> rows = new ArrayList<>();
        // The null entry is row 0, drawn as "None", and choosing it clears the choice.
        rows.add(null);
        rows.addAll(CosmeticsManager.getAvailable(type));
        return rows;
    }

    /**
     * Edges count as inside; the 6-pixel gap between rows means a point never lies in two rows.
     */
    private static boolean in(double mouseX, double mouseY, float x, float y) {
        return mouseX >= x && mouseX <= x + LIST_W && mouseY >= y && mouseY <= y + ROW;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        float x = left(), y = top();
        r.drawShadow(x, y, W, H, 12f, 30f, Color.rgba(0, 0, 0, 120));
        r.drawRoundedRect(x, y, W, H, 12f, t.bgWindow);
        r.drawTextAligned(Translator.get("ui.menu.cosmetics"), x + 24, y + 14, 250, 30, 20f, t.textTitle, t.fontBold, LEFT, MIDDLE);
        if (CosmeticsManager.isOfflineMode) {
            r.drawTextAligned(Translator.get("ui.offline_warning"), x + 300, y + 14, W - 324, 30, 13f, t.statusWarning, t.fontSemibold, LEFT, MIDDLE);
        }
        r.drawRoundedRect(x + 24, y + 60, 252, H - 84, 8f, t.bgCard);
        for (CosmeticType type : CosmeticType.values()) {
            float lx = listX(type);
            r.drawTextAligned(Translator.get("ui.cosmetics." + type.id()), lx, y + 60, LIST_W, 30, 15f, t.textTitle, t.fontSemibold, LEFT, MIDDLE);
            List<String> rows = rows(type);
            for (int i = 0; i < rows.size(); i++) {
                String id = rows.get(i);
                float ry = rowY(i);
                r.drawRoundedRect(lx, ry, LIST_W, ROW, 6f, in(mouseX, mouseY, lx, ry) ? t.bgCardHover : t.bgCard);
                // Objects.equals lets the null row be outlined when nothing is chosen.
                r.drawBorder(lx, ry, LIST_W, ROW, 6f, 1f, Objects.equals(id, CosmeticsManager.getSelected(type)) ? t.accent : t.border);
                r.drawTextAligned(id == null ? Translator.get("ui.cosmetics.none") : id, lx + 12, ry, LIST_W - 24, ROW, 13f, t.textTitle, t.fontMedium, LEFT, MIDDLE);
            }
        }
    }

    @Override
    public void renderEntityLayer(int mouseX, int mouseY, float delta) {
        Map<CosmeticType, class_2960> worn = new EnumMap<>(CosmeticType.class);
        String cape = CosmeticsManager.getSelected(CosmeticType.CAPE);
        // The cape is left out until its texture has downloaded, so the model is drawn without one
        // meanwhile.
        class_2960 capeTexture = cape == null ? null : CosmeticsManager.getOrDownloadTextureMC(CosmeticType.CAPE, cape);
        if (capeTexture != null) worn.put(CosmeticType.CAPE, capeTexture);
        String effect = CosmeticsManager.getSelected(CosmeticType.EFFECT);
        // The preview reads the effect id from the identifier's path.
        if (effect != null) worn.put(CosmeticType.EFFECT, new class_2960("astrion", effect));
        long now = System.currentTimeMillis();
        // More than 2000 ms since the last burst triggers the next preview spawn.
        if (now - lastBurst > 2000) {
            CustomCritEffectManager.forcePreviewSpawn();
            lastBurst = now;
        }
        // The player's skin and its slim-or-classic model are chosen from this UUID.
        UUID id = UUID.fromString(class_310.method_1551().method_1548().method_1673());
        float time = (now - opened) / 1000f;
        // The feet stand 40 above the preview panel's bottom; the model is 2 x 150 high.
        PlayerModelRenderer.render(left() + 150, top() + H - 64, 150, time * 40f, 0, class_1068.method_4648(id), worn,
                class_1068.method_4647(id).equals("slim"), time);
    }

    @Override
    public void onMouseClick(int mouseX, int mouseY, int button) {
        // Only the left button chooses.
        if (button != 0) return;
        for (CosmeticType type : CosmeticType.values()) {
            List<String> rows = rows(type);
            for (int i = 0; i < rows.size(); i++) {
                // Every row is tested, but rows never overlap, so at most one choice is made per
                // click.
                if (in(mouseX, mouseY, listX(type), rowY(i))) CosmeticsManager.select(type, rows.get(i));
            }
        }
    }

    @Override
    public void onKeyPress(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled; it switches the client back to the screen this one was opened
        // from.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) class_310.method_1551().method_1507(parent);
    }
}
