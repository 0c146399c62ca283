/*
 * Checks that the title screen gains Accounts and Cosmetics buttons and the multiplayer screen an
 * Accounts button. Each button opens its engine screen inside an EngineScreenWrapper. After one
 * frame, FrameLog lines give each button's label, position and size. From them the test sees the
 * new buttons stacked under Singleplayer, 24 units apart, with Options moved down below them.
 */
package dev.ua._klaidi4_.astrion.mixin;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.gui.account.AccountSwitcherScreen;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsScreen;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_500;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class MenuButtonsTest {

    @Test
    void titleScreenGetsAccountsAndCosmeticsUnderItsButtonsWhichMoveDown() {
        class_310 mc = Host.title();
        Host.frame();
        // The log itself is the failure message, so a layout change shows the positions actually
        // drawn.
        assertTrue(FrameLog.lines().containsAll(List.of("button \"Singleplayer\" at 113,108 200x20", "button \"Accounts\" at 113,156 200x20",
                "button \"Cosmetics\" at 113,180 200x20", "button \"Options...\" at 113,240 98x20")), FrameLog.lines().toString());

        Host.click("Accounts");
        assertInstanceOf(AccountSwitcherScreen.class, ((EngineScreenWrapper) mc.field_1755).getWrappedScreen());
        // A fresh title screen is opened and kept so the Escape check below can compare by
        // identity.
        class_437 title = Host.title().field_1755;
        Host.click("Cosmetics");
        assertInstanceOf(CosmeticsScreen.class, ((EngineScreenWrapper) mc.field_1755).getWrappedScreen());
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertSame(title, mc.field_1755, "Escape goes back to the title screen");
    }

    @Test
    void multiplayerAccountsButtonOpensTheSwitcher() {
        class_310 mc = Host.title();
        Host.click("Multiplayer");
        assertInstanceOf(class_500.class, mc.field_1755);
        Host.click("Accounts");
        assertInstanceOf(AccountSwitcherScreen.class, ((EngineScreenWrapper) mc.field_1755).getWrappedScreen());
    }
}
