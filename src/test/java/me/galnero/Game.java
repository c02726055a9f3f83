package me.galnero;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.main.Main;

import org.lwjgl.opengl.GL11;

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

    /**
     * The RGB colour at a point of the last frame, in GUI-scaled coordinates (the window is
     * 1920x1080 at scale 2, drawn with y down). Mesa's renderer leaves the frame in the back
     * buffer after the swap.
     */
    public static int pixel(int x, int y) {
        ByteBuffer rgb = ByteBuffer.allocateDirect(3);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        GL11.glReadPixels(x * 2, 1080 - 1 - y * 2, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
        return (rgb.get(0) & 0xFF) << 16 | (rgb.get(1) & 0xFF) << 8 | rgb.get(2) & 0xFF;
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
