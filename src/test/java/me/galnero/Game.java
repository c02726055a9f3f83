package me.galnero;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.main.Main;

/**
 * The stand-in game, started once per test run in a temporary game dir, as Main starts it.
 */
public final class Game {
    private static Minecraft mc;
    /** The screen shown once the mod was loaded. */
    public static Screen firstScreen;

    private Game() {
    }

    public static synchronized Minecraft mc() {
        if (mc == null) {
            try {
                File dir = Files.createTempDirectory("happyvisual").toFile();
                mc = Main.start(dir);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            firstScreen = mc.field_71462_r;
        }
        return mc;
    }

    /** Runs host commands, as typed into the game. */
    public static void run(String... commands) {
        mc();
        for (String command : commands) {
            Main.execute(command);
        }
    }

    public static Feature feature(String name) {
        mc();
        for (Feature feature : FeatureManager.getfeatures()) {
            if (feature.getName().equals(name)) {
                return feature;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Turns a feature off if a test left it on. */
    public static void off(Feature feature) {
        if (feature.isEnable()) {
            feature.toggle();
        }
    }
}
