/*
 * Implements the engine's Platform interface on top of the game client and the Fabric loader.
 * Engine screens are opened by wrapping them in EngineScreenWrapper. Window size, input,
 * clipboard, language and server queries all read the shared client instance captured when the
 * object is built. Whenever the client lacks a session, server entry, language or keyboard
 * handler, the code returns a fixed fallback value.
 */
package dev.ua._klaidi4_.astrion.platform;

import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_310;

public class FabricPlatform implements Platform {

    private final class_310 mc = class_310.method_1551();

    // Scale relative to a 950x650 reference framebuffer
    public float getCustomScale() {
        int fw = mc.method_22683().method_4489();
        int fh = mc.method_22683().method_4506();

        // Example: a 1900x1300 framebuffer gives 2.0 and 2.0, so the scale is 2.0. A 1900x650
        // framebuffer gives min(2.0, 1.0) = 1.0, so the scale follows the more constrained axis.
        float scaleX = (float) fw / 950;
        float scaleY = (float) fh / 650;
        float scale = Math.min(scaleX, scaleY);

        // The 0.1 floor covers tiny or zero-sized framebuffers. A 50x50 framebuffer would
        // otherwise give about 0.053, and a zero-sized one would give 0.
        return Math.max(0.1f, scale);
    }

    @Override
    public int getWindowWidth() {
        return mc.method_22683().method_4489();
    }

    @Override
    public int getWindowHeight() {
        return mc.method_22683().method_4506();
    }

    @Override
    public float getScaleFactor() {
        return getCustomScale();
    }

    @Override
    public void openScreen(Screen screen) {
        mc.method_1507(new EngineScreenWrapper(screen));
    }

    @Override
    public void closeScreen() {
        // Closing goes through the current screen's own close method, and does nothing when no
        // screen is open.
        if (mc.field_1755 != null) {
            mc.field_1755.method_25419();
        }
    }

    @Override
    public long getTimeMs() {
        return System.currentTimeMillis();
    }

    @Override
    public String getMinecraftVersion() {
        return "1.16.5";
    }

    @Override
    public String openImageFileDialog(String title, String defaultPath) {
        return RenderAPI.openImageFileDialog(title, defaultPath);
    }

    @Override
    public String getPlayerName() {
        // Without a session, the name "Player" stands in.
        if (mc.method_1548() != null) {
            return mc.method_1548().method_1676();
        }
        return "Player";
    }

    @Override
    public String getCurrentServerIP() {
        // No current server entry is reported as "singleplayer". The icon method below returns
        // null in the same case.
        if (mc.method_1558() != null) {
            return mc.method_1558().field_3761;
        }
        return "singleplayer";
    }

    @Override
    public String getCurrentServerIconBase64() {
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.method_1558() != null) {
            return mc.method_1558().method_2991();
        }
        return null;
    }

    @Override
    public boolean isKeyDown(int keyCode) {
        // Non-positive key codes are rejected, and so is a window handle of 0, before any native
        // key query is made.
        if (keyCode <= 0 || mc.method_22683() == null || mc.method_22683().method_4490() == 0) return false;
        // Keys are ignored while any screen is open
        if (mc.field_1755 != null) return false;
        return RenderAPI.isKeyDown(mc.method_22683().method_4490(), keyCode);
    }

    @Override
    public String getLanguageCode() {
        // The language code defaults to "en_us" when either the language manager or its current
        // language is missing.
        if (mc.method_1526() != null && mc.method_1526().method_4669() != null) {
            return mc.method_1526().method_4669().getCode();
        }
        return "en_us";
    }

    @Override
    public String getClipboard() {
        // Reading without a keyboard handler yields an empty string, and writing in that case is
        // silently dropped.
        if (mc.field_1774 != null) {
            return mc.field_1774.method_1460();
        }
        return "";
    }

    @Override
    public void setClipboard(String text) {
        if (mc.field_1774 != null) {
            mc.field_1774.method_1455(text);
        }
    }

    @Override
    public String translateVanilla(String key) {
        return class_1074.method_4662(key);
    }

    @Override
    public File getGameDir() {
        return FabricLoader.getInstance().getGameDir().toFile();
    }
}
