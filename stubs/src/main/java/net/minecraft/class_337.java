// Stand-in for Minecraft 1.16.5's class_337 (BossBarHud): the boss bars a server would send; the
// stand-in world has no bosses, so a test adds them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_337 extends class_332 {

    private final class_310 client;
    /** Each bar's name and how full it is (0..1). */
    public final Map<class_2561, Float> bossBars = new LinkedHashMap<>();

    public class_337(class_310 client) { this.client = client; }

    /** render: a bar and its name for each boss, from the top of the screen */
    public void method_1796(class_4587 matrices) {
        int x = client.method_22683().method_4486() / 2 - 91, y = 12;
        // Every bar is drawn, while the game stops once y reaches a third of the scaled screen
        // height.
        for (Map.Entry<class_2561, Float> bar : bossBars.entrySet()) {
            method_25302(matrices, x, y, 0, 0, 182, 5);
            method_25302(matrices, x, y, 0, 5, (int) (bar.getValue() * 183.0F), 5);
            class_327 font = client.field_1772;
            font.method_30881(matrices, bar.getKey(), client.method_22683().method_4486() / 2.0F - font.method_27525(bar.getKey()) / 2.0F, y - 9, 0xFFFFFF);
            y += 19;
        }
    }
}
