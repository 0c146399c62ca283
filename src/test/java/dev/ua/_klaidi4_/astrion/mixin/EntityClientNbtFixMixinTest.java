/*
 * Checks that reading NBT into an entity of the joined client world strips AngryAt from the tag
 * while still reading Age into field_6012. An entity whose class_1937 is built with false must
 * keep the key in its tag.
 */
package dev.ua._klaidi4_.astrion.mixin;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.Host;

class EntityClientNbtFixMixinTest {

    private static class_2487 angryNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("AngryAt", "0-0-0-0-1");
        nbt.method_10569("Age", 5);
        return nbt;
    }

    @Test
    void clientWorldEntityLosesAngryAtOthersKeepIt() {
        class_310 mc = Host.joinWorld();

        class_2487 nbt = angryNbt();
        class_1297 clientEntity = new class_1297(mc.field_1687);
        clientEntity.method_5651(nbt);
        // The key is removed from the caller's own tag object, so the assertion reads the same nbt
        // that was passed in.
        assertFalse(nbt.method_10545("AngryAt"));
        assertEquals(5, clientEntity.field_6012, "the rest of the tag is still read");

        class_2487 serverNbt = angryNbt();
        new class_1297(new class_1937(false)).method_5651(serverNbt);
        assertTrue(serverNbt.method_10545("AngryAt"));
    }
}
