/*
 * Starts the shared game through Game.mc and checks the mod as a player meets it: the feature
 * list, the first screen, the click GUI that right shift opens in a world, and keys that an open
 * chat screen must keep from the features.
 */
package me.galnero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.gui.CustomMainMenuScreen;
import me.galnero.gui.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theModLoadsAndItsClickGuiTurnsAFeatureOnAndOff() {
        Minecraft mc = Game.mc();
        // 29 features and 29 distinct names, so Game.feature, which returns the first name match,
        // can reach each one.
        assertEquals(29, FeatureManager.getfeatures().size());
        assertEquals(29, FeatureManager.getfeatures().stream().map(Feature::getName).collect(Collectors.toSet()).size());
        assertTrue(Game.firstScreen instanceof CustomMainMenuScreen);

        Game.run("join", "key RIGHT_SHIFT");
        assertTrue(mc.field_71462_r instanceof gui);

        // Helper's second row, AutoSprint, spans y 158..185 at guiY = 170.
        Feature sprint = Game.feature("AutoSprint");
        KeyBinding sprintKey = mc.field_71474_y.field_151444_V;
        Game.run("click 400 170");
        assertTrue(sprint.isEnable());
        // The sprint key is released by hand before each tick, so isKeyDown afterwards shows only
        // what AutoSprint's tick set.
        sprintKey.func_225593_a_(false);
        Game.run("tick");
        assertTrue(sprintKey.isKeyDown());

        Game.run("click 400 170");
        assertFalse(sprint.isEnable());
        sprintKey.func_225593_a_(false);
        Game.run("tick");
        assertFalse(sprintKey.isKeyDown());

        Game.run("key ESCAPE");
        assertNull(mc.field_71462_r);
    }

    @Test
    void keysReachTheFeaturesOnlyInAWorldWithNoScreenOpen() {
        Minecraft mc = Game.mc();
        Game.run("join", "screen chat");
        Object chat = mc.field_71462_r;
        Game.run("key RIGHT_SHIFT");
        // Right shift opens the click GUI when no screen is open; the same chat screen still
        // showing means the key went nowhere.
        assertSame(chat, mc.field_71462_r);
        Game.run("screen none");
    }
}
