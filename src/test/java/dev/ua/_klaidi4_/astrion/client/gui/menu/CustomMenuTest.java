/*
 * Tests the custom title menu: its buttons, hover colour and actions, buttons added by other mods,
 * the chosen background image, the moving particles, and the social images fetched over HTTP. A
 * loopback HttpServer answers every path with a blank PNG, except modrinth.png, which gets a 404,
 * and counts requests per path. The menu module is enabled before and disabled after every test,
 * and the offline flag is reset. Most tests open the title screen and let the panels slide in with
 * settle before looking up labels with box.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.GlState;
import standin.Host;

class CustomMenuTest {

    /** The social images come from this machine; modrinth.png is missing. */
    private static final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private static HttpServer server;

    @BeforeAll
    static void imageServer() throws Exception {
        byte[] png = png(16, 16);
        // Port 0 takes any free port on the loopback address; the real port is then read back for
        // the property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted per path, so a second fetch of the same image shows up as 2.
            requests.merge(path, 1, Integer::sum);
            boolean found = !path.endsWith("modrinth.png");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        System.setProperty("astrion.assets", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
        System.clearProperty("astrion.assets");
    }

    @BeforeEach
    void customMenu() {
        RecordingRenderer.install();
        CustomMenuModule.instance.setEnabled(true);
    }

    @AfterEach
    void standardMenu() {
        CustomMenuModule.instance.setEnabled(false);
        CosmeticsManager.isOfflineMode = false;
        // Back to the title screen after each test, since several tests leave it for another
        // screen or a world.
        Host.title();
    }

    /** Frames 100 ms apart until the panels have slid in. */
    private static void settle() throws InterruptedException {
        // Six frames, 100 ms apart, give the slide-in about 600 ms.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(100);
            Host.frame();
        }
    }

    private static class_310 open() throws InterruptedException {
        class_310 mc = Host.title();
        settle();
        return mc;
    }

    private static void clickText(String text) {
        float[] b = box(text);
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
    }

    private static Object colorOf(String text) {
        // Reads argument 6 of the first drawTextAligned call drawing that exact text.
        return RecordingRenderer.calls("drawTextAligned").stream().filter(c -> c.args()[0].equals(text)).findFirst().orElseThrow().args()[6];
    }

    private static List<RecordingRenderer.Call> frameCalls(String name) {
        // Cleared first, so the returned calls come from this one frame.
        RecordingRenderer.clear();
        Host.frame();
        return RecordingRenderer.calls(name);
    }

    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank, fully transparent ARGB image encoded as PNG, used both as the served image and
        // as the background file.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    @Test
    void drawsItsButtonsWhichAnimateAndRunTheirActions() throws Exception {
        class_310 mc = open();
        // Set after opening, and the next frame must draw the offline note.
        CosmeticsManager.isOfflineMode = true;
        RecordingRenderer.clear();
        Host.frame();
        List<String> texts = RecordingRenderer.texts();
        for (String key : List.of("singleplayer", "multiplayer", "accounts", "cosmetics", "options", "astrion", "quit")) {
            assertTrue(texts.contains(Translator.get("ui.menu." + key)), key);
        }
        assertTrue(texts.contains("\uf03e"), "the mod column's background picker");
        assertTrue(texts.contains("Offline Mode: Some features unavailable"));
        // Exactly four drawRoundedRect calls with argument 2 equal to 40 are expected.
        assertEquals(4, RecordingRenderer.calls("drawRoundedRect").stream().filter(c -> (float) c.args()[2] == 40f).count(),
                "three social buttons and the picker");
        // No frame log line starts with "button ", so the game's own buttons are not drawn.
        assertTrue(FrameLog.lines().stream().noneMatch(l -> l.startsWith("button ")), "the game's buttons are hidden");

        float[] b = box("Singleplayer");
        Object idle = colorOf("Singleplayer");
        moveTo(b[0] + 10, b[1] + 10);
        // The pause lets the hover animation move the colour away from its idle value.
        Thread.sleep(100);
        box("Singleplayer");
        assertNotEquals(idle, colorOf("Singleplayer"), "the hovered label brightens");

        clickText(Translator.get("ui.menu.options"));
        assertInstanceOf(class_429.class, mc.field_1755);
        // The last sound played must have the path ui.button.click.
        assertEquals("ui.button.click", mc.method_1483().played().get(mc.method_1483().played().size() - 1).method_4775().method_12832());
        // Each action leaves the menu, so the title is opened again before the next click.
        open();
        clickText(Translator.get("ui.menu.astrion"));
        assertInstanceOf(AstrionClickGui.class, ((EngineScreenWrapper) mc.field_1755).getWrappedScreen());
        open();
        clickText("Singleplayer");
        assertNotNull(mc.field_1687, "Singleplayer entered the world");
        open();
        clickText(Translator.get("ui.menu.quit"));
        // Quit must stop the client.
        assertFalse(mc.isRunning());
    }

    @Test
    void aButtonAnotherModAddedShowsInTheModColumn() throws Exception {
        class_310 mc = Host.title();
        int[] pressed = {0};
        class_4185 modButton = new class_4185(0, 0, 20, 20, new class_2585("Mod Settings"), btn -> pressed[0]++);
        // method_25411 is called by reflection to add the button to the current screen.
        Method add = class_437.class.getDeclaredMethod("method_25411", class_339.class);
        add.setAccessible(true);
        add.invoke(mc.field_1755, modButton);
        settle();
        // After settle, field_22764 is false on the added button, so it is not shown on the game's
        // screen.
        assertFalse(modButton.field_22764, "hidden from the game's screen");

        float[] b = box("\uf12e");
        // Hovering 20 px into the mod column entry must draw the button's label to the left of the
        // entry.
        moveTo(b[0] + 20, b[1] + 20);
        Thread.sleep(100);
        assertTrue(box("Mod Settings")[0] < b[0], "its tooltip shows left of it");
        click(b[0] + 20, b[1] + 20, 0);
        assertEquals(1, pressed[0]);
    }

    @Test
    void chosenBackgroundIsDrawnAndKeptAndParticlesMove() throws Exception {
        File image = File.createTempFile("background", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), png(64, 32));
        BackgroundManager.use(image);
        open();
        // The image's 64 by 32 size must be recorded, and a textured four-vertex quad drawn with a
        // texture bound.
        assertEquals(64, BackgroundManager.bgWidth);
        assertEquals(32, BackgroundManager.bgHeight);
        assertTrue(FrameLog.lines().stream().anyMatch(l -> l.startsWith("vertices mode=7 format=POSITION_COLOR_TEXTURE count=4")), FrameLog.lines().toString());
        assertNotEquals(0, GlState.boundTexture);

        Field kept = BackgroundManager.class.getDeclaredField("background");
        kept.setAccessible(true);
        // The static background is cleared by reflection, so init has to load the copy kept in
        // astrion/menu_background.
        kept.set(null, null);
        BackgroundManager.init();
        assertNotNull(BackgroundManager.getBackgroundIdentifier(), "the kept copy loads at init");
        assertTrue(new File(FabricLoader.getInstance().getGameDir().toFile(), "astrion/menu_background").exists());

        List<RecordingRenderer.Call> before = frameCalls("drawCircle");
        Thread.sleep(100);
        List<RecordingRenderer.Call> after = frameCalls("drawCircle");
        assertEquals(60, after.size());
        long risen = 0;
        // Circles are compared by index across two frames 100 ms apart, and a smaller argument 1
        // counts as risen; more than 50 of the 60 must have risen.
        for (int i = 0; i < 60; i++) if ((float) after.get(i).args()[1] < (float) before.get(i).args()[1]) risen++;
        assertTrue(risen > 50, "the particles drift up");
    }

    @Test
    void socialImagesShowOnceDownloadedAndAreFetchedOnce() throws Exception {
        open();
        long deadline = System.currentTimeMillis() + 5000;
        while (frameCalls("drawImage").size() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50);
        settle();
        assertEquals(2, frameCalls("drawImage").size(), "the two images that exist");
        // Three paths are requested, the 404 one included, and each only once, even though the
        // missing image is never drawn.
        assertEquals(3, requests.size());
        assertTrue(requests.values().stream().allMatch(n -> n == 1), "each fetched once: " + requests);
    }
}
