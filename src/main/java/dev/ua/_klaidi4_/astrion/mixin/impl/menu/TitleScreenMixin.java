/*
 * Replaces or extends the title screen, depending on CustomMenuModule. When the custom menu is
 * off, the init hook moves existing widgets down 48 units and adds accounts and cosmetics buttons
 * in the gap. When it is on, init only resets the slide-in timers. The render hook then cancels
 * the original drawing, builds three button groups once per init and draws them with the engine
 * Renderer, setting the GL state before drawing and restoring it afterwards. The click hook
 * repeats the render layout maths to hit-test the same groups, takes every click for itself and
 * runs the action of the first button that matches.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.menu;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.account.AccountSwitcherScreen;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsScreen;
import dev.ua._klaidi4_.astrion.client.gui.menu.AstrionBtn;
import dev.ua._klaidi4_.astrion.client.gui.menu.AstrionMenuBackground;
import dev.ua._klaidi4_.astrion.client.gui.menu.BackgroundManager;
import dev.ua._klaidi4_.astrion.client.gui.menu.ModMenuScanner;
import dev.ua._klaidi4_.astrion.client.gui.theme.WebImageLoader;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4493;
import net.minecraft.class_4587;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

/**
 * Extending class_437 lets the hooks read its inherited fields (field_22786, field_22787,
 * field_22789, field_22790, field_22791) and call method_25411 directly.
 */
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    /**
     * Fetched on the first render after RenderAPI reports a context, then reused for as long as
     * this screen object lives.
     */
    private Renderer nvg;
    /**
     * Slide-in progress from 0 to 1; at 0 the main column sits 300 units left of its place and the
     * right-hand groups sit 300 units right of theirs.
     */
    private float animIn = 0f;
    /**
     * Time of the previous frame in milliseconds, used to turn frame gaps into dt.
     */
    private long lastTime = 0;

    /**
     * Left column, filled by astrion$buildCustomMenu; list order is both the top-to-bottom drawing
     * order and the click-test order.
     */
    private final List<AstrionBtn> mainBtns = new ArrayList<>();
    /**
     * Bottom-right row; the icon strings here are image URLs, not glyphs.
     */
    private final List<AstrionBtn> socialBtns = new ArrayList<>();
    /**
     * Top-right column: one entry per button that ModMenuScanner returned, with the custom
     * background button last.
     */
    private final List<AstrionBtn> modBtns = new ArrayList<>();

    // Prevents scanning on every frame.
    private boolean astrion$menuBuilt = false;

    /**
     * Needed only to satisfy the constructor of class_437; Mixin merges the members into class_442
     * and never runs it.
     */
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    // ── Initialisation ────────────────────────────────────────────────────────

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void astrion$onInit(CallbackInfo ci) {
        // Reset on every screen init.
        astrion$menuBuilt = false;

        // isCustomMenu is read again at every init, render and click, so each hook takes whichever
        // path is current at the moment it runs.
        if (!CustomMenuModule.isCustomMenu()) {
            // Standard menu: move native MC buttons down and inject cosmetics + accounts.
            int targetY       = field_22790 / 4 + 48 + 48;
            // Example with field_22790 = 240: targetY = 60 + 96 = 156, so accounts goes at y 156
            // and cosmetics at y 180, and widgets at y 156 or below move to 204 or lower, which
            // leaves room for both 20-high buttons at a 24-unit pitch.
            int cosmeticsY    = targetY + 24;
            int accountsY     = targetY;

            // Only class_339 children are moved, cast to ClickableWidgetAccessor to change y; the
            // >= test also moves a widget that sits exactly at accountsY.
            for (Object child : field_22791) {
                if (child instanceof class_339) {
                    ClickableWidgetAccessor acc = (ClickableWidgetAccessor) child;
                    if (acc.getY() >= accountsY) {
                        acc.setY(acc.getY() + 48);
                    }
                }
            }

            // Both buttons are 200 wide and placed at field_22789 / 2 - 100, so their centre sits
            // at field_22789 / 2.
            method_25411(new class_4185(field_22789 / 2 - 100, accountsY, 200, 20,
                    new class_2585(Translator.get("ui.menu.accounts")),
                    button -> AstrionEngine.getInstance().getPlatform().openScreen(new AccountSwitcherScreen())));

            // The lambda captures this screen as the argument of CosmeticsScreen and builds that
            // screen only when the button is pressed.
            method_25411(new class_4185(field_22789 / 2 - 100, cosmeticsY, 200, 20,
                    new class_2585(Translator.get("ui.menu.cosmetics")),
                    button -> AstrionEngine.getInstance().getPlatform().openScreen(new CosmeticsScreen(this))));

        } else {
            // Custom menu: reset animation timers; buttons are built on the first render.
            animIn   = 0f;
            // Starting from animIn 0 replays the slide-in after every init, and setting lastTime
            // here keeps the first frame's dt near zero instead of the time since the last render.
            lastTime = System.currentTimeMillis();
        }
    }

    /** Lazily builds (or rebuilds) the Astrion menu buttons on the first render frame. */
    private void astrion$buildCustomMenu() {
        // Every init clears the flag, so the groups are rebuilt once after each init and then
        // reused on every frame until the next init.
        if (astrion$menuBuilt) return;
        astrion$menuBuilt = true;

        // Scan and hide mod buttons.
        List<ModMenuScanner.ScannedButton> scanned =
                ModMenuScanner.scanAndHide(field_22786, field_22789, field_22790);

        // Hides every class_339 in field_22786, whether or not the scanner matched it; the widgets
        // stay in the list.
        for (Object child : field_22786) {
            if (child instanceof class_339) {
                ((ClickableWidgetAccessor) child).setVisible(false);
            }
        }

        AstrionMenuBackground.init();
        // Clearing before adding stops repeated builds from duplicating entries, and the render
        // and click layouts both derive their sizes from these list lengths.
        mainBtns.clear();
        modBtns.clear();

        // The column is centred by its count, so each extra entry moves its top up by (45 + 12) /
        // 2 = 28.5 units.
        mainBtns.add(new AstrionBtn("\uF04B", Translator.get("ui.menu.singleplayer"), () -> field_22787.method_1507(new class_526(this))));
        mainBtns.add(new AstrionBtn("\uF0AC", Translator.get("ui.menu.multiplayer"), () -> field_22787.method_1507(new class_500(this))));
        mainBtns.add(new AstrionBtn("\uF007", Translator.get("ui.menu.accounts"), () -> AstrionEngine.getInstance().getPlatform().openScreen(new AccountSwitcherScreen())));
        mainBtns.add(new AstrionBtn("\uF005", Translator.get("ui.menu.cosmetics"), () -> AstrionEngine.getInstance().getPlatform().openScreen(new CosmeticsScreen(this))));
        mainBtns.add(new AstrionBtn("\uF013", Translator.get("ui.menu.options"), () -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));

        mainBtns.add(new AstrionBtn("\uF53F", Translator.get("ui.menu.astrion"), () -> AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui())));
        mainBtns.add(new AstrionBtn("\uF011", Translator.get("ui.menu.quit"), () -> field_22787.method_1592()));

        // Each scanned entry becomes a button that keeps the scanner's icon, text and order, and
        // calls the scanned button's click method when pressed.
        for (ModMenuScanner.ScannedButton b : scanned) {
            modBtns.add(new AstrionBtn(b.icon, b.text, b::click));
        }

        modBtns.add(new AstrionBtn("\uF03E", Translator.get("ui.menu.custom_bg"),
                () -> BackgroundManager.selectCustomBackground()));

        // Cleared here as well, so the three social entries are replaced on each build rather than
        // added to.
        socialBtns.clear();
        // The image host can be pointed elsewhere (a mirror, a local server) with -Dastrion.assets=<base URL>.
        String assets = System.getProperty("astrion.assets", "https://assets.example");
        // The icon string is the asset base plus a path; the render hook passes it to
        // WebImageLoader instead of drawing it as text.
        socialBtns.add(new AstrionBtn(assets + "/ui/kofi.png", Translator.get("ui.menu.social.support"),    () -> class_156.method_668().method_670("https://support.example/donate")));
        socialBtns.add(new AstrionBtn(assets + "/ui/discord.png", Translator.get("ui.menu.social.discord"),   () -> class_156.method_668().method_670("https://chat.example/users/000000000000000000")));
        socialBtns.add(new AstrionBtn(assets + "/ui/modrinth.png", Translator.get("ui.menu.social.website"),  () -> class_156.method_668().method_670("https://mods.example/mod/menu-mod")));
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void astrion$onRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Returning without cancelling lets the original render run untouched when the custom menu
        // is off.
        if (!CustomMenuModule.isCustomMenu()) {
            return;
        }

        // Cancelling at HEAD skips the original body entirely; if the NVG context isn't ready
        // below, only the background is drawn.
        ci.cancel();

        // Build the menu buttons on the first frame.
        astrion$buildCustomMenu();

        AstrionMenuBackground.render(matrices, field_22789, field_22790, 1f);

        // This return comes before pushMatrix, so no GL state needs undoing, and lastTime stays
        // unchanged until a frame gets past it.
        if (!RenderAPI.isContextInitialized()) return;
        if (nvg == null) nvg = AstrionEngine.getInstance().getRenderer();

        long now = System.currentTimeMillis();
        // A stalled frame is capped at 0.1 s: after a 2 s pause dt becomes 0.1, so 8 * dt is at
        // most 0.8 and animIn moves at most 80% of its remaining gap, never past 1.
        float dt = (now - lastTime) / 1000f;
        if (dt > 0.1f) dt = 0.1f;
        lastTime = now;

        // At 60 fps dt is about 0.0167, so each frame closes about 13% of the gap between animIn
        // and 1.
        animIn += (1f - animIn) * 8f * dt;

        float cScale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        int fw = field_22787.method_22683().method_4489();
        int fh = field_22787.method_22683().method_4506();
        // Logical size is the framebuffer size divided by the custom scale: 1920 x 1080 at cScale
        // 2 gives 960 x 540.
        int logicalW = (int) (fw / cScale);
        int logicalH = (int) (fh / cScale);

        double mcScale = field_22787.method_22683().method_4495();
        // The mouse is multiplied by mcScale and divided by cScale to reach the same logical
        // space: mouseX 100 at mcScale 3 and cScale 2 gives mx 150.
        float mx = (float) (mouseX * mcScale / cScale);
        float my = (float) (mouseY * mcScale / cScale);

        // Isolate NVG rendering from Minecraft's OpenGL state.
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523, class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();

        // Clear both stencil and depth buffers before each frame.
        RenderAPI.clear(GL11.GL_STENCIL_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        // Receives the logical size and cScale, so every coordinate below is in logical units.
        nvg.beginFrame(logicalW, logicalH, cScale);

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // Idle fill is the card colour at alpha 150 of 255, and hover blends it toward
        // bgCardHover.
        int panelBg     = Color.withAlpha(theme.bgCard, 150);
        int borderIdle  = theme.border;
        int borderHover = theme.accent;
        int textIdle    = theme.textNormal;
        int textHover   = theme.textTitle;
        int bgHover     = theme.bgCardHover;

        // At animIn 0 the main column starts at x -240, off the left edge, while both right-hand
        // groups sit 300 units right; all of them reach their resting place as animIn nears 1.
        float leftOffset  = -300f * (1f - animIn);
        float rightOffset =  300f * (1f - animIn);

        // Main buttons
        float btnW         = 300f;
        float btnH         = 45f;
        float spacing      = 12f;
        // With seven buttons: 7 * 45 + 6 * 12 = 387, so at logicalH 540 the column starts at y
        // 76.5 and is centred vertically.
        float totalHeight  = (btnH * mainBtns.size()) + (spacing * (mainBtns.size() - 1));
        float btnStartY    = (logicalH - totalHeight) / 2f;
        float btnStartX    = 60f + leftOffset;

        for (int i = 0; i < mainBtns.size(); i++) {
            AstrionBtn btn = mainBtns.get(i);
            float btnY = btnStartY + i * (btnH + spacing);

            // The hit test includes all four edges and uses the slid x, so hover follows the
            // button while it moves in.
            boolean hovered = mx >= btnStartX && mx <= btnStartX + btnW && my >= btnY && my <= btnY + btnH;
            // Eases at 15 per second toward 1 while hovered and toward 0 otherwise, never past
            // either. This value drives the colour blends, the shadow and the tooltips.
            btn.hoverAnim += ((hovered ? 1f : 0f) - btn.hoverAnim) * Math.min(1f, 15f * dt);

            // Colours blend by hoverAnim; at 0.5 each one is halfway between its idle and hover
            // value.
            int currentBorder = Color.lerp(borderIdle, borderHover, btn.hoverAnim);
            int currentBg     = Color.lerp(panelBg,    bgHover,     btn.hoverAnim);
            int currentText   = Color.lerp(textIdle,   textHover,   btn.hoverAnim);

            nvg.drawRoundedRect(btnStartX, btnY, btnW, btnH, 4f, currentBg);
            nvg.drawBorder(btnStartX, btnY, btnW, btnH, 4f, 1f, currentBorder);

            // The shadow is skipped below 0.01, and its blur and alpha grow with hoverAnim up to
            // 15 and 100 when fully hovered.
            if (btn.hoverAnim > 0.01f) {
                nvg.drawShadow(btnStartX, btnY, btnW, btnH, 4f, 15f * btn.hoverAnim, Color.withAlpha(borderHover, (int)(100f * btn.hoverAnim)));
            }

            // A divider at x + 50 separates the 50-wide icon cell from the label, which starts at
            // x + 65.
            nvg.drawLine(btnStartX + 50f, btnY + 8f, btnStartX + 50f, btnY + btnH - 8f, 1f, Color.withAlpha(borderIdle, 120));

            nvg.drawTextAligned(btn.icon, btnStartX, btnY, 50f, btnH, 16f, currentText, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            nvg.drawTextAligned(btn.text, btnStartX + 65f, btnY, btnW - 65f, btnH, 14f, currentText, "inter-semibold", Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }

        // Social buttons (bottom right, horizontal row)
        float socSize     = 40f;
        float socSpacing  = 12f;
        // With three buttons: 3 * 40 + 2 * 12 = 144, so at 960 x 540 the row starts at x 756 and y
        // 440, leaving a 60-unit margin on the right and bottom.
        float socTotalW   = (socSize * socialBtns.size()) + (socSpacing * (socialBtns.size() - 1));
        float socStartX   = logicalW - 60f - socTotalW + rightOffset;
        float socY        = logicalH - 60f - socSize;

        for (int i = 0; i < socialBtns.size(); i++) {
            AstrionBtn btn = socialBtns.get(i);
            float btnX = socStartX + i * (socSize + socSpacing);

            boolean hovered = mx >= btnX && mx <= btnX + socSize && my >= socY && my <= socY + socSize;
            btn.hoverAnim += ((hovered ? 1f : 0f) - btn.hoverAnim) * Math.min(1f, 15f * dt);

            int currentBorder = Color.lerp(borderIdle, borderHover, btn.hoverAnim);
            int currentBg     = Color.lerp(panelBg,    bgHover,     btn.hoverAnim);
            int currentText   = Color.lerp(textIdle,   textHover,   btn.hoverAnim);

            nvg.drawRoundedRect(btnX, socY, socSize, socSize, 4f, currentBg);
            nvg.drawBorder(btnX, socY, socSize, socSize, 4f, 1f, currentBorder);

            if (btn.hoverAnim > 0.01f) {
                nvg.drawShadow(btnX, socY, socSize, socSize, 4f, 10f * btn.hoverAnim, Color.withAlpha(borderHover, (int)(100f * btn.hoverAnim)));
            }

            // The icon field holds the remote image URL; WebImageLoader downloads and caches it.
            int imgId = WebImageLoader.getOrDownload(btn.icon);
            // A non-positive id draws no image and leaves only the frame; the lookup runs again on
            // every frame with the same URL.
            if (imgId > 0) {
                float pad = 8f;
                // Opacity steps rather than blends: 0.6 until hoverAnim passes 0.1, then 1.
                float alpha = btn.hoverAnim > 0.1f ? 1f : 0.6f;
                nvg.drawImage(imgId, btnX + pad, socY + pad, socSize - pad * 2f, socSize - pad * 2f, alpha);
            }

            // Draw a tooltip above the button once the hover animation passes 0.4.
            if (btn.hoverAnim > 0.4f && btn.text != null && !btn.text.isEmpty()) {
                float tipH = 24f;
                float tipPad = 10f;
                float tipW = nvg.getTextWidth(btn.text, 12f, "inter-medium") + tipPad * 2f;
                // The tooltip is centred over the button with an 8-unit gap, and its width is the
                // text width plus 10 on each side.
                float tipX = btnX + (socSize / 2f) - (tipW / 2f);
                float tipY = socY - tipH - 8f;
                // Fades in as hoverAnim goes from 0.4 to 1: at 0.7 the alpha is 255 * 0.5 = 127,
                // and the tooltip's background alpha is further capped at 230.
                int tipAlpha = (int)(255f * Math.min(1f, (btn.hoverAnim - 0.4f) / 0.6f));

                nvg.drawRoundedRect(tipX, tipY, tipW, tipH, 4f, Color.withAlpha(theme.bgWindow, Math.min(230, tipAlpha)));
                nvg.drawBorder(tipX, tipY, tipW, tipH, 4f, 1f, Color.withAlpha(borderIdle, tipAlpha));
                nvg.drawTextAligned(btn.text, tipX, tipY, tipW, tipH, 12f, Color.withAlpha(theme.textTitle, tipAlpha), "inter-medium", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            }
        }

        // Mod buttons (top right, vertical column)
        if (!modBtns.isEmpty()) {
            float modSize    = 40f;
            float modSpacing = 10f;
            // The column sits 30 units from the right edge and the top; at logicalW 960 its x is
            // 890, before the slide offset.
            float modStartX  = logicalW - 30f - modSize + rightOffset;
            float modStartY  = 30f;

            for (int i = 0; i < modBtns.size(); i++) {
                AstrionBtn btn = modBtns.get(i);
                float btnY = modStartY + i * (modSize + modSpacing);

                boolean hovered = mx >= modStartX && mx <= modStartX + modSize && my >= btnY && my <= btnY + modSize;
                btn.hoverAnim += ((hovered ? 1f : 0f) - btn.hoverAnim) * Math.min(1f, 15f * dt);

                int currentBorder = Color.lerp(borderIdle, borderHover, btn.hoverAnim);
                int currentBg     = Color.lerp(panelBg,    bgHover,     btn.hoverAnim);
                int currentText   = Color.lerp(textIdle,   textHover,   btn.hoverAnim);

                nvg.drawRoundedRect(modStartX, btnY, modSize, modSize, 4f, currentBg);
                nvg.drawBorder(modStartX, btnY, modSize, modSize, 4f, 1f, currentBorder);

                if (btn.hoverAnim > 0.01f) {
                    nvg.drawShadow(modStartX, btnY, modSize, modSize, 4f, 10f * btn.hoverAnim, Color.withAlpha(borderHover, (int)(100f * btn.hoverAnim)));
                }

                // These icons are glyphs drawn with the icons font, and the label appears only in
                // the tooltip.
                nvg.drawTextAligned(btn.icon, modStartX, btnY, modSize, modSize, 16f, currentText, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);

                // Draw a tooltip to the left of the button.
                if (btn.hoverAnim > 0.4f && btn.text != null && !btn.text.isEmpty()) {
                    float tipH = 24f;
                    float tipPad = 8f;
                    float tipW = nvg.getTextWidth(btn.text, 12f, "inter-medium") + tipPad * 2f;
                    // The tooltip sits 8 units left of the button, centred on its height, so
                    // longer text makes it grow to the left.
                    float tipX = modStartX - tipW - 8f;
                    float tipY = btnY + (modSize / 2f) - (tipH / 2f);
                    int tipAlpha = (int)(255f * Math.min(1f, (btn.hoverAnim - 0.4f) / 0.6f));

                    nvg.drawRoundedRect(tipX, tipY, tipW, tipH, 4f, Color.withAlpha(theme.bgWindow, Math.min(230, tipAlpha)));
                    nvg.drawBorder(tipX, tipY, tipW, tipH, 4f, 1f, Color.withAlpha(borderIdle, tipAlpha));
                    nvg.drawTextAligned(btn.text, tipX, tipY, tipW, tipH, 12f, Color.withAlpha(theme.textTitle, tipAlpha), "inter-medium", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
                }
            }
        }

        // Offline mode warning banner
        if (CosmeticsManager.isOfflineMode) {
            // Falls back to a fixed English string when the translation key is missing.
            String warnText = Translator.has("ui.offline_warning") ? Translator.get("ui.offline_warning") : "Offline Mode: Some features unavailable";
            // The width is the text width plus 35: 10 before the icon, a 20-wide icon cell, then
            // the text at +30 with 5 spare at the end.
            float wW = nvg.getTextWidth(warnText, 14f, "inter-semibold") + 35f;
            float wH = 34f;
            float wX = (logicalW / 2f) - (wW / 2f);
            // Centred horizontally, with its bottom edge 45 units above the bottom of the screen.
            float wY = logicalH - 45f - wH;

            nvg.drawRoundedRect(wX, wY, wW, wH, 6f, Color.withAlpha(theme.bgCard, 200));
            nvg.drawBorder(wX, wY, wW, wH, 6f, 1f, Color.withAlpha(theme.statusWarning, 150));

            nvg.drawTextAligned("\uF0AC", wX + 10f, wY, 20f, wH, 16f, theme.statusWarning, "icons", Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            nvg.drawTextAligned(warnText, wX + 30f, wY, wW - 35f, wH, 14f, theme.textNormal, "inter-semibold", Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }

        nvg.endFrame();

        // Restore Minecraft's OpenGL state.
        RenderAPI.bindVertexArray(0);
        // Zeroing these bindings and then re-enabling cull and depth undo the setup done before
        // beginFrame, and popMatrix pairs with the earlier pushMatrix.
        RenderAPI.bindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        RenderAPI.bindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
        RenderAPI.useProgram(0);

        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void astrion$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Returning without a value lets the original click handling run when the custom menu is
        // off.
        if (!CustomMenuModule.isCustomMenu()) return;
        // Setting a return value on this cancellable HEAD injection cancels the original method
        // and reports the click as handled, even when no button is hit.
        cir.setReturnValue(true);

        // Only button 0 runs actions; clicks with other buttons are still taken and do nothing.
        if (button != 0) return;

        float cScale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        double mcScale = field_22787.method_22683().method_4495();
        // Same coordinate conversion as the render hook, so hit tests and drawing share one space.
        float mx = (float) (mouseX * mcScale / cScale);
        float my = (float) (mouseY * mcScale / cScale);

        int logicalW = (int) (field_22787.method_22683().method_4489() / cScale);
        int logicalH = (int) (field_22787.method_22683().method_4506() / cScale);

        // Main buttons
        float btnW        = 300f;
        float btnH        = 45f;
        float spacing     = 12f;
        float totalHeight = (btnH * mainBtns.size()) + (spacing * (mainBtns.size() - 1));
        float btnStartY   = (logicalH - totalHeight) / 2f;
        // Hit areas use the resting layout without the slide offsets, and the sizes repeat the
        // render hook's constants, so any layout change has to be made in both places.
        float btnStartX   = 60f;

        for (int i = 0; i < mainBtns.size(); i++) {
            float btnY = btnStartY + i * (btnH + spacing);
            // The first matching button in list order wins and returns, so the later groups are
            // not tested.
            if (mx >= btnStartX && mx <= btnStartX + btnW && my >= btnY && my <= btnY + btnH) {
                // Each group makes this same call before running the button's action.
                field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
                mainBtns.get(i).action.run();
                return;
            }
        }

        // Social buttons
        float socSize    = 40f;
        float socSpacing = 12f;
        float socTotalW  = (socSize * socialBtns.size()) + (socSpacing * (socialBtns.size() - 1));
        // Without rightOffset, this is where the row rests once animIn reaches 1.
        float socStartX  = logicalW - 60f - socTotalW;
        float socY       = logicalH - 60f - socSize;

        for (int i = 0; i < socialBtns.size(); i++) {
            float btnX = socStartX + i * (socSize + socSpacing);
            if (mx >= btnX && mx <= btnX + socSize && my >= socY && my <= socY + socSize) {
                field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
                socialBtns.get(i).action.run();
                return;
            }
        }

        // Mod buttons
        if (!modBtns.isEmpty()) {
            float modSize    = 40f;
            float modSpacing = 10f;
            float modStartX  = logicalW - 30f - modSize;
            float modStartY  = 30f;

            for (int i = 0; i < modBtns.size(); i++) {
                float btnY = modStartY + i * (modSize + modSpacing);
                if (mx >= modStartX && mx <= modStartX + modSize && my >= btnY && my <= btnY + modSize) {
                    field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
                    modBtns.get(i).action.run();
                    return;
                }
            }
        }
    }
}
