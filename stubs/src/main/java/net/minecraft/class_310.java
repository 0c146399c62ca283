// Stand-in for Minecraft 1.16.5's class_310 (MinecraftClient): opens the window, starts the mods'
// client entrypoints, shows the title screen and runs frames and 20 ticks a second. GLFW input
// goes to the open screen, or to the key bindings when none is open. It draws nothing itself:
// the frame log (standin.FrameLog) records what Minecraft's drawing calls would have drawn.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.launch.LoaderAgent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import standin.FrameLog;

public class class_310 {

    private static class_310 instance;
    /** currentFps */
    private static int field_1738;
    /** IS_SYSTEM_MAC */
    public static final boolean field_1703 = System.getProperty("os.name").toLowerCase().contains("mac");

    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_757 field_1773;
    public final class_329 field_1705;
    private final class_320 field_1726;
    private final class_1041 window;
    /** textRenderer, keyboard, worldRenderer */
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public final class_761 field_1769 = new class_761(this);
    /** particleManager */
    public final class_702 field_1713 = new class_702();
    /** interactionManager, crosshairTarget: while in a world */
    public class_636 field_1761;
    public class_239 field_1765;
    /** The server joined, if any; null in the stand-in (singleplayer) world. */
    public class_642 serverEntry;
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();
    private final class_918 itemRenderer = new class_918();
    private final class_898 entityRenderDispatcher = new class_898(itemRenderer);
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 soundManager = new class_1144();
    private final class_1076 languageManager = new class_1076();
    private final class_4074 statusEffectSpriteManager = new class_4074();
    private final class_276 framebuffer;
    private int itemUseCooldown;

    private volatile boolean running = true;
    private double mouseX, mouseY;
    private int pressedButton = -1;
    private long lastTickTime;
    private int frames;
    private long fpsTime;

    public class_310(String username) {
        instance = this;
        class_2966.method_12851();
        this.field_1726 = new class_320(username, UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes()).toString(), "0", "legacy");
        this.window = new class_1041(854, 480, "Minecraft 1.16.5");
        this.framebuffer = new class_276(window.method_4489(), window.method_4506(), true, field_1703);
        this.field_1773 = new class_757(this);
        this.field_1705 = new class_329(this);
        installInput();
        window.setResizeListener(() -> {
            framebuffer.method_1234(window.method_4489(), window.method_4506(), field_1703);
            if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502());
        });
        for (String entrypoint : LoaderAgent.CLIENT_ENTRYPOINTS) {
            try {
                ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not start entrypoint " + entrypoint, e);
            }
        }
        method_1507(new class_442());
        lastTickTime = System.nanoTime();
        fpsTime = System.currentTimeMillis();
    }

    /** getInstance */
    public static class_310 method_1551() { return instance; }

    /** getWindow */
    public class_1041 method_22683() { return window; }

    /** getSession */
    public class_320 method_1548() { return field_1726; }

    /** getCameraEntity: the player */
    public class_1297 method_1560() { return field_1724; }

    /** getNetworkHandler: null when not in a world */
    public class_634 method_1562() { return field_1724 == null ? null : field_1724.field_3944; }

    /** isInSingleplayer: in a world, not on a server */
    public boolean method_1542() { return field_1687 != null && serverEntry == null; }

    /** getCurrentServerEntry */
    public class_642 method_1558() { return serverEntry; }

    /** getFramebuffer */
    public class_276 method_1522() { return framebuffer; }

    /** getTextureManager, getResourceManager, getItemRenderer, getEntityRenderDispatcher */
    public class_1060 method_1531() { return textureManager; }
    public class_3300 method_1478() { return resourceManager; }
    public class_918 method_1480() { return itemRenderer; }
    public class_898 method_1561() { return entityRenderDispatcher; }

    /** getBufferBuilders, getSoundManager, getLanguageManager, getStatusEffectSpriteManager */
    public class_4599 method_22940() { return bufferBuilders; }
    public class_1144 method_1483() { return soundManager; }
    public class_1076 method_1526() { return languageManager; }
    public class_4074 method_18505() { return statusEffectSpriteManager; }

    /** openScreen: null means no screen, or the title screen when not in a world. */
    public void method_1507(class_437 screen) {
        // There is no death-screen case: Minecraft's openScreen swaps null for DeathScreen while
        // the player is dead, and it also locks or frees the mouse cursor.
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** Joins the stand-in world: flat stone below y 64, the player at 0.5, 64, 0.5, overworld, day. */
    public void joinStandInWorld() {
        class_638 world = new class_638();
        GameProfile profile = new GameProfile(UUID.fromString(field_1726.method_1673()), field_1726.method_1676());
        class_634 networkHandler = new class_634(new class_2535(false), profile);
        networkHandler.addPlayer(new class_640(profile, 0, class_1934.field_9215));
        class_746 player = new class_746(this, world, networkHandler);
        player.method_5814(0.5, 64.0, 0.5);
        player.method_5773();
        world.addEntity(player);
        this.field_1687 = world;
        this.field_1724 = player;
        this.field_1761 = new class_636();
        method_1507(null);
    }

    /** Leaves the world for the title screen. */
    public void leaveWorld() {
        this.field_1687 = null;
        this.field_1724 = null;
        this.field_1761 = null;
        this.field_1765 = null;
        method_1507(null);
    }

    /** scheduleStop */
    public void method_1592() { running = false; }

    public boolean isRunning() { return running && !window.shouldClose(); }

    /** doAttack: attacks the entity in the crosshair, or starts breaking the block in it */
    void method_1536() {
        // There is no attack-cooldown check and no hand swing here, unlike Minecraft's doAttack.
        FrameLog.add("attack");
        if (field_1765 instanceof class_3966) field_1761.method_2918(field_1724, ((class_3966) field_1765).method_17782());
        class_3965 block = crosshairBlock();
        if (block != null) field_1761.method_2910(block.method_17777(), block.method_17780());
    }

    /** handleBlockBreaking: a held attack key keeps breaking the block in the crosshair; else breaking stops */
    private void method_1590(boolean breaking) {
        // A held key calls method_2910 again each tick rather than Minecraft's
        // updateBlockBreakingProgress, and nothing waits while the player is using an item.
        class_3965 block = crosshairBlock();
        if (breaking && block != null) field_1761.method_2910(block.method_17777(), block.method_17780());
        else field_1761.method_2925();
    }

    private class_3965 crosshairBlock() {
        return field_1765 instanceof class_3965 && field_1765.method_17783() == class_239.class_240.field_1332 ? (class_3965) field_1765 : null;
    }

    /** doItemUse: on the block in the crosshair, else the item, main hand first */
    void method_1583() {
        FrameLog.add("use");
        if (field_1761 == null) return;
        itemUseCooldown = 4;
        // Entities in the crosshair are never interacted with here, unlike Minecraft's doItemUse.
        for (class_1268 hand : class_1268.values()) {
            if (field_1765 instanceof class_3965 && field_1765.method_17783() == class_239.class_240.field_1332
                    && field_1761.method_2896(field_1724, field_1687, hand, (class_3965) field_1765).method_23665()) return;
            if (!field_1724.method_5998(hand).method_7960() && field_1761.method_2919(field_1724, field_1687, hand).method_23665()) return;
        }
    }

    /** tick: the world, the player, the screen, then END_CLIENT_TICK. A closed connection leaves the world. */
    public void method_1574() {
        if (itemUseCooldown > 0) itemUseCooldown--;
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null) {
            field_1773.method_3182();
            field_1687.method_18116();
        }
        if (field_1724 != null) field_1705.tick();
        if (field_1755 == null && field_1724 != null) handleInputEvents();
        if (field_1724 != null && !field_1724.field_3944.method_2872().method_10758()) leaveWorld();
        // START_CLIENT_TICK is never fired; in Fabric it runs before each client tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * F5, E, Q (drop), attack and use; a held use key uses the item again every 4 ticks, and letting go stops
     * using it; a held attack key keeps breaking the block.
     */
    private void handleInputEvents() {
        while (field_1690.field_1824.method_1436()) field_1690.method_31043(field_1690.method_31044().method_31036());
        while (field_1690.field_1822.method_1436()) method_1507(new class_490(field_1724));
        while (field_1690.field_1869.method_1436()) field_1724.method_3133(false);
        while (field_1690.field_1886.method_1436()) method_1536();
        while (field_1690.field_1904.method_1436()) method_1583();
        // Hotbar number keys, chat, swap-hands and pick-block are not handled, unlike Minecraft's
        // handleInputEvents.
        if (field_1690.field_1904.method_1434() && itemUseCooldown == 0 && !field_1724.method_6115()) method_1583();
        if (!field_1690.field_1904.method_1434() && field_1724.method_6115()) field_1761.method_2897(field_1724);
        method_1590(field_1690.field_1886.method_1434());
    }

    /** render: runs the ticks that are due, then draws one frame. */
    public void method_1523(boolean tick) {
        if (tick) {
            long now = System.nanoTime();
            while (now - lastTickTime >= 50_000_000L) {
                method_1574();
                lastTickTime += 50_000_000L;
            }
        }
        float tickDelta = Math.min(1.0F, (System.nanoTime() - lastTickTime) / 50_000_000.0F);
        FrameLog.clear();
        standin.GlState.resetMatrices();
        GL11.glViewport(0, 0, window.method_4489(), window.method_4506());
        GL11.glClearColor(0.2F, 0.3F, 0.5F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);
        field_1773.method_3192(tickDelta, System.nanoTime(), tick);
        window.method_15998();
        frames++;
        if (System.currentTimeMillis() - fpsTime >= 1000) {
            field_1738 = frames;
            frames = 0;
            fpsTime += 1000;
        }
    }

    /** run: frames until the game is told to stop or the window closes. */
    public void method_1514() {
        while (isRunning()) method_1523(true);
    }

    public double getMouseX() { return mouseX; }

    public double getMouseY() { return mouseY; }

    private void installInput() {
        long handle = window.method_4490();
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> onKey(key, scancode, action, mods));
        GLFW.glfwSetCharModsCallback(handle, (w, codepoint, mods) -> onChar(codepoint, mods));
        GLFW.glfwSetCursorPosCallback(handle, (w, x, y) -> onCursorPos(x, y));
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> onMouseButton(button, action, mods));
        GLFW.glfwSetScrollCallback(handle, (w, dx, dy) -> onScroll(dy));
    }

    private double guiX(double x) { return x * window.method_4486() / Math.max(1, window.method_4480()); }

    private double guiY(double y) { return y * window.method_4502() / Math.max(1, window.method_4507()); }

    /** A GLFW key event (action 1 press, 2 repeat, 0 release). */
    public void onKey(int key, int scancode, int action, int mods) {
        if (field_1755 != null) {
            // Releases never reach the screen; Minecraft's Keyboard passes them to keyReleased.
            if (action != GLFW.GLFW_RELEASE) field_1755.method_25404(key, scancode, mods);
            return;
        }
        if (action == GLFW.GLFW_REPEAT) return;
        boolean down = action == GLFW.GLFW_PRESS;
        class_304.onKey(key, down);
        if (!down || field_1687 == null) return;
        if (key == GLFW.GLFW_KEY_ESCAPE) method_1507(new class_433(true));
        if (key == GLFW.GLFW_KEY_F1) field_1690.field_1842 = !field_1690.field_1842;
        if (key == GLFW.GLFW_KEY_B && GLFW.glfwGetKey(window.method_4490(), GLFW.GLFW_KEY_F3) == GLFW.GLFW_PRESS) {
            entityRenderDispatcher.method_3955(!entityRenderDispatcher.method_3958());
        }
    }

    /** A GLFW character event. */
    public void onChar(int codepoint, int mods) {
        // Characters outside the BMP are dropped; Minecraft's Keyboard passes them on as two
        // surrogate chars.
        if (field_1755 != null && Character.isBmpCodePoint(codepoint)) field_1755.method_25400((char) codepoint, mods);
    }

    /** The cursor moved, in window coordinates; a held button drags. */
    public void onCursorPos(double x, double y) {
        double dx = guiX(x) - guiX(mouseX), dy = guiY(y) - guiY(mouseY);
        mouseX = x;
        mouseY = y;
        // With no screen open, mouse movement does not turn the player, unlike Minecraft's Mouse.
        if (field_1755 != null && pressedButton >= 0) field_1755.method_25403(guiX(x), guiY(y), pressedButton, dx, dy);
    }

    /** A GLFW mouse button event at the cursor. */
    public void onMouseButton(int button, int action, int mods) {
        if (action == GLFW.GLFW_PRESS) pressedButton = button;
        else if (button == pressedButton) pressedButton = -1;
        if (field_1755 == null) {
            // Mouse buttons share the key-code space here; Minecraft keeps mouse bindings apart as
            // InputUtil.Type.MOUSE.
            class_304.onKey(button, action == GLFW.GLFW_PRESS);
            return;
        }
        if (action == GLFW.GLFW_PRESS) field_1755.method_25402(guiX(mouseX), guiY(mouseY), button);
        else field_1755.method_25406(guiX(mouseX), guiY(mouseY), button);
    }

    /** A GLFW scroll event at the cursor. */
    public void onScroll(double amount) {
        // With no screen open, scrolling does nothing; Minecraft's Mouse scrolls the hotbar
        // selection.
        if (field_1755 != null) field_1755.method_25401(guiX(mouseX), guiY(mouseY), amount);
    }
}
