/*
 * Runs in two modes chosen by the selected field. With no module selected it shows the current
 * category's cards; otherwise it shows the selected module's settings page. Every change of
 * category, selection or tab stores the new value in a field and calls init, which runs build
 * again. The layout is recreated and the scroll pane starts fresh at the top each time. Module
 * toggles and key changes made here are written to the profile when the screen closes.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.gui.factory.SettingsUIFactory;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Category;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;

/**
 * The click GUI: the categories on the left and a card per module of the chosen one. A left click
 * on a card toggles the module; a right click or its gear opens the module's settings, one tab
 * per group key, with the module's own UI and its key. Closing saves the profile.
 */
public class AstrionClickGui extends BaseScreen {

    private static final Renderer.TextAlign LEFT = Renderer.TextAlign.LEFT;
    private static final Renderer.TextAlign CENTER = Renderer.TextAlign.CENTER;
    private static final Renderer.TextAlign MIDDLE = Renderer.TextAlign.MIDDLE;

    private final ThemePalette t = AstrionEngine.getInstance().getTheme();
    /**
     * Opens on the first category in Categories.ALL.
     */
    private Category category = Categories.ALL.get(0);
    /**
     * Null means the card list is shown.
     */
    private Module selected;
    /**
     * The settings tab shown; null stands for settings with no group. "" is set on opening a
     * module so build falls back to the first tab.
     */
    private String tab;
    /**
     * The pane from the latest build, which onScroll scrolls.
     */
    private ScrollPane pane;

    @Override
    protected void build() {
        // A fixed 760x540 window centred on screen. On 1280x720 it sits at 260, 90.
        float ww = 760, wh = 540, wx = (width - ww) / 2, wy = (height - wh) / 2;
        // The content column starts 16 past the divider at 160. For the 760 window it is 568 wide.
        float cx = wx + 176, cw = ww - 192, top = wy + 16;
        // The background has no click handler, so clicks pass through to the parts above it.
        root.addChild(new Box(wx, wy, ww, wh, (r, bx, by, hovered) -> {
            r.drawShadow(wx, wy, ww, wh, 12f, 30f, Color.rgba(0, 0, 0, 120));
            r.drawRoundedRect(wx, wy, ww, wh, 12f, t.bgWindow);
            r.drawLine(wx + 160, wy + 12, wx + 160, wy + wh - 12, 1f, t.border);
            r.drawTextAligned(Translator.get("ui.menu.astrion"), wx + 20, top, 130, 30, 20f, t.textTitle, t.fontBold, LEFT, MIDDLE);
        }, null));
        float y = wy + 64;
        for (Category c : Categories.ALL) {
            // The highlight is read every frame by comparing against the current category.
            button(wx + 10, y, 140, 34, c.getIcon(), Translator.get(c.getNameKey()), () -> c == category, () -> {
                category = c;
                // Switching category always returns to the card list.
                selected = null;
                init(width, height);
            });
            y += 38;
        }
        // Never highlighted; it only opens the HUD editor.
        button(wx + 10, wy + wh - 46, 140, 34, "\uf0b2", Translator.get("ui.clickgui.hud_editor"), () -> false,
                () -> AstrionEngine.getInstance().getPlatform().openScreen(new HudEditorScreen()));

        if (selected == null) {
            title(Translator.get(category.getNameKey()), cx, top);
            pane = new ScrollPane(cx, top + 44, cw, wh - 76);
            // Two columns with a 10 gap; a 568 column gives cards 279 wide.
            float cardW = (cw - 10) / 2;
            int i = 0;
            for (Module m : AstrionEngine.getInstance().getModules()) {
                // Hidden modules and other categories are skipped without advancing i, so the grid
                // has no gaps.
                if (m.getCategory() != category || m.isHidden()) continue;
                // i % 2 picks the column and i / 2 the row, 74 apart (a 64 card plus 10). The
                // fourth shown card, i = 3, goes right in the second row.
                pane.addChild(card(m, cx + i % 2 * (cardW + 10), pane.getY() + i / 2 * 74, cardW));
                i++;
            }
        } else {
            // The back arrow returns to the card list of the same category.
            button(cx, top, 28, 28, "\uf060", "", () -> false, () -> {
                selected = null;
                init(width, height);
            });
            title(selected.getName(), cx + 36, top);
            root.addChild(new KeyBind(selected, cx + cw - 160, top, 160, 28));
            // Keeps the order in which groups first appear, without duplicates; a null group
            // counts as one tab.
            Set<String> tabs = new LinkedHashSet<>();
            for (Setting<?> s : selected.getSettings()) {
                if (s.isVisible()) tabs.add(s.getGroup());
            }
            // Called here only to learn whether the module offers a custom tab; the real component
            // is requested again below for the current tab.
            if (selected.getSettingsUI(cw, selected.getCustomUITab()) != null) tabs.add(selected.getCustomUITab());
            // Chooses the first tab when opening fresh ("" matches no group) or when the stored
            // tab no longer exists; with no tabs it becomes null.
            if (!tabs.contains(tab)) tab = tabs.isEmpty() ? null : tabs.iterator().next();
            float x = cx;
            for (String g : tabs) {
                // The null group gets the "general" label.
                String name = Translator.get(g == null ? "ui.clickgui.general" : g);
                // Each tab is as wide as its label plus 24 padding; the next starts 6 further
                // right.
                float w = AstrionEngine.getInstance().getRenderer().getTextWidth(name, 13f, t.fontMedium) + 24;
                // Objects.equals lets the null group match a null tab.
                button(x, top + 38, w, 26, null, name, () -> Objects.equals(g, tab), () -> {
                    tab = g;
                    init(width, height);
                });
                x += w + 6;
            }
            pane = new ScrollPane(cx, top + 74, cw, wh - 106);
            float pw = cw - 12;
            y = pane.getY();
            for (Setting<?> s : selected.getSettings()) {
                if (!s.isVisible() || !Objects.equals(s.getGroup(), tab)) continue;
                // y advances by the setting's height even when the factory builds no component for
                // it.
                Component c = SettingsUIFactory.build(s, cx, y, pw);
                if (c != null) pane.addChild(c);
                y += SettingsUIFactory.getHeight(s);
            }
            // The module's own UI for this tab, if any, goes under the tab's settings.
            Component custom = selected.getSettingsUI(pw, tab);
            if (custom != null) {
                custom.setPosition(cx, y);
                pane.addChild(custom);
            }
        }
        // Added in both modes; onScroll relies on pane being set.
        root.addChild(pane);
    }

    private Box card(Module m, float cardX, float cardY, float w) {
        return new Box(cardX, cardY, w, 64, (r, x, y, hovered) -> {
            r.drawRoundedRect(x, y, w, 64, 8f, hovered ? t.bgCardHover : t.bgCard);
            r.drawBorder(x, y, w, 64, 8f, 1f, m.isEnabled() ? t.accent : t.border);
            r.drawRoundedRect(x + 12, y + 14, 36, 36, 8f, t.bgIcon);
            r.drawTextAligned(m.getIcon(), x + 12, y + 14, 36, 36, 16f, m.isEnabled() ? t.accent : t.textMuted, t.fontIcons, CENTER, MIDDLE);
            r.drawTextAligned(m.getName(), x + 58, y + 12, w - 96, 20, 14f, t.textTitle, t.fontSemibold, LEFT, MIDDLE);
            // The loop below drops two characters and adds an ellipsis while the text is too wide.
            // "Shows armor" becomes "Shows arm…" and then "Shows ar…", so after the first pass
            // each pass removes one real character.
            String desc = m.getDescription();
            while (desc.length() > 1 && r.getTextWidth(desc, 11f, t.fontRegular) > w - 96) desc = desc.substring(0, desc.length() - 2) + "\u2026";
            r.drawTextAligned(desc, x + 58, y + 32, w - 96, 18, 11f, t.textMuted, t.fontRegular, LEFT, MIDDLE);
            // The gear fills the card's right edge, inside the 36-pixel strip that opens settings.
            r.drawTextAligned("\uf013", x + w - 34, y, 24, 64, 13f, t.textMuted, t.fontIcons, CENTER, MIDDLE);
        }, (mouseX, button) -> {
            // && binds tighter than ||: a right click anywhere, or a left click within the
            // rightmost 36 pixels, opens the settings.
            if (button == 1 || button == 0 && mouseX >= cardX + w - 36) {
                selected = m;
                tab = ""; // no group: build() opens the first tab
                init(width, height);
            } else if (button == 0) {
                // Not saved here; onClose writes the profile.
                m.toggle();
            }
        });
    }

    /** A flat button: an optional icon and a label, highlighted while active or hovered. */
    private void button(float x, float y, float w, float h, String icon, String text, BooleanSupplier active, Runnable action) {
        // Drawn at the x and y captured when built.
        root.addChild(new Box(x, y, w, h, (r, bx, by, hovered) -> {
            boolean on = active.getAsBoolean();
            if (on || hovered) r.drawRoundedRect(x, y, w, h, 8f, on ? Color.withAlpha(t.accent, 50) : t.bgCardHover);
            float tx = icon == null ? x + 12 : x + 36;
            if (icon != null) r.drawTextAligned(icon, x + 8, y, 20, h, 13f, on ? t.accent : t.textMuted, t.fontIcons, CENTER, MIDDLE);
            r.drawTextAligned(text, tx, y, x + w - tx, h, 13f, t.textTitle, t.fontMedium, LEFT, MIDDLE);
        }, (mouseX, button) -> {
            // Only a left click runs the action.
            if (button == 0) action.run();
        }));
    }

    private void title(String text, float x, float y) {
        root.addChild(new Box(x, y, 300, 28, (r, bx, by, hovered) ->
                r.drawTextAligned(text, x, y, 300, 28, 18f, t.textTitle, t.fontBold, LEFT, MIDDLE), null));
    }

    @Override
    public void onScroll(int mouseX, int mouseY, double amount) {
        // Scrolls only while the pointer is over the pane.
        if (pane.isHovered(mouseX, mouseY)) pane.scrollBy(amount);
    }

    @Override
    public void onClose() {
        // Writes toggles and key changes made in this screen to the current profile.
        ConfigManager.save();
    }

    /**
     * Its drawing and its click handling are lambdas; a null click makes the box ignore clicks.
     */
    private static class Box extends Component {

        interface Draw { void draw(Renderer r, float x, float y, boolean hovered); }

        interface Click { void click(double mouseX, int button); }

        private final Draw draw;
        private final Click click;

        Box(float x, float y, float width, float height, Draw draw, Click click) {
            super(x, y, width, height);
            this.draw = draw;
            this.click = click;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) { draw.draw(r, x, y, isHovered(mouseX, mouseY)); }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            if (click != null && isHovered(mouseX, mouseY)) click.click(mouseX, button);
        }
    }

    /** Clips its children to its box and moves them all when scrolled; clicks outside it are ignored. */
    private static class ScrollPane extends Container {

        /**
         * How far the children are currently shifted up from their built positions; 0 means at the
         * top.
         */
        private float scroll;

        ScrollPane(float x, float y, float width, float height) { super(x, y, width, height); }

        void scrollBy(double amount) {
            float bottom = y;
            // The lowest child edge in current positions, or the pane's top when it has no
            // children.
            for (Component c : getChildren()) bottom = Math.max(bottom, c.getY() + c.getHeight());
            // scroll + bottom - (y + height) is the overflow, the largest scroll allowed. Each
            // notch moves 30 and a negative amount scrolls down. With content ending 200 below the
            // pane, scroll stays between 0 and 200.
            float to = Math.max(0, Math.min(scroll + bottom - (y + height), scroll - (float) amount * 30));
            // Each child moves by the change from the old scroll to the new one.
            for (Component c : getChildren()) c.setPosition(c.getX(), c.getY() + scroll - to);
            scroll = to;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            boolean in = isHovered(mouseX, mouseY);
            r.save();
            r.scissor(x, y, width, height);
            // Outside the pane, children get -1, -1, so nothing in the clipped area shows a hover.
            super.render(r, in ? mouseX : -1, in ? mouseY : -1, delta);
            r.restore();
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // Clicks on clipped-off children outside the box are dropped.
            if (isHovered(mouseX, mouseY)) super.onMouseClick(mouseX, mouseY, button);
        }
    }

    /** Shows the module's key; after a click the next key pressed becomes it (Escape or Backspace: none). */
    private class KeyBind extends Component {

        private final Module module;
        /**
         * True between a click on the box and the next key press.
         */
        private boolean listening;

        KeyBind(Module module, float x, float y, float width, float height) {
            super(x, y, width, height);
            this.module = module;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            r.drawRoundedRect(x, y, width, height, 6f, listening ? Color.withAlpha(t.accent, 50) : isHovered(mouseX, mouseY) ? t.bgCardHover : t.bgCard);
            r.drawBorder(x, y, width, height, 6f, 1f, listening ? t.accent : t.border);
            int key = module.getKeyCode();
            // -1 shows "none". Keys GLFW has no printable name for show their code as "#" plus the
            // number.
            String name = key < 0 ? Translator.get("ui.clickgui.none") : Objects.requireNonNullElse(GLFW.glfwGetKeyName(key, 0), "#" + key).toUpperCase();
            r.drawTextAligned(listening ? Translator.get("ui.clickgui.press_key") : Translator.get("ui.clickgui.key") + ": " + name,
                    x, y, width, height, 12f, t.textTitle, t.fontMedium, CENTER, MIDDLE);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) { listening = button == 0 && isHovered(mouseX, mouseY); }

        @Override
        public void onKeyPress(int keyCode, int scanCode, int modifiers) {
            if (!listening) return;
            // Escape and Backspace store -1, the value shown as none.
            module.setKeyCode(keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_BACKSPACE ? -1 : keyCode);
            listening = false;
        }

        @Override
        public boolean isCapturingKeys() { return listening; }
    }
}
