/*
 * Toggles AutoRespawn on, checks that a tick leaves a living player alone, then kills the player
 * and expects one respawn at the next tick, and toggles the feature back for later tests.
 */
package me.galnero.features.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.galnero.Game;
import me.galnero.features.Feature;

import net.minecraft.client.entity.player.ClientPlayerEntity;

import org.junit.jupiter.api.Test;

/** AutoSprint's tick is checked by StartTest, which turns it on through the click GUI. */
class HelperTest {

    @Test
    void autoRespawnRespawnsADeadPlayerOnTheNextTick() {
        Feature respawn = Game.feature("AutoRespawn");
        Game.run("join");
        ClientPlayerEntity player = Game.mc().field_71439_g;
        respawn.toggle();
        Game.run("tick");
        assertEquals(0, player.respawnCount);

        Game.run("die");
        assertEquals(0.0F, player.func_110143_aJ());
        Game.run("tick");
        // Health back at 20 with respawnCount at 1 shows exactly one respawn.
        assertEquals(20.0F, player.func_110143_aJ());
        assertEquals(1, player.respawnCount);
        respawn.toggle();
    }
}
