/*
 * Holds the smooth-chat toggle and its two numeric settings. A static instance and isActive let
 * the chat hook check the module and read the easing speed and the history size through the
 * getters.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * New chat lines slide in, scrolling shifts the chat smoothly, and the chat keeps a longer
 * history. ChatHudMixin does the work.
 */
public class SmoothChatModule extends Module {

    /**
     * Null until the constructor runs, which isActive allows for.
     */
    public static SmoothChatModule instance;

    /**
     * 1 to 30 in steps of 0.5, default 10.
     */
    private final NumberSetting smoothSpeed = new NumberSetting("name.smoothchat.speed", "desc.smoothchat.speed", 10.0, 1.0, 30.0, 0.5);
    /**
     * 100 to 2000 in steps of 50, default 500; getHistoryLimit truncates it with intValue.
     */
    private final NumberSetting historyLimit = new NumberSetting("name.smoothchat.history", "desc.smoothchat.history", 500.0, 100.0, 2000.0, 50.0);

    public SmoothChatModule() {
        super("SmoothChat", "desc.smoothchat", Categories.HUD, "\uf086");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(smoothSpeed);
        addSetting(historyLimit);
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /** The easing rate per second: each frame the remaining offset shrinks by exp(-speed * dt). */
    public float getSmoothSpeed() { return smoothSpeed.getValue().floatValue(); }

    /** The lines and messages kept, in place of the game's 100. */
    public int getHistoryLimit() { return historyLimit.getValue().intValue(); }
}
