// Stand-in for Minecraft 1.16.5's class_329 (InGameHud): the vanilla HUD, drawn into the frame log.
package net.minecraft;

import standin.FrameLog;

public class class_329 extends class_332 {

    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    /** render */
    public void method_1753(class_4587 matrices, float tickDelta) {
        FrameLog.add("hud");
    }
}
