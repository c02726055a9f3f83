/*
 * Creates each feature once into a static list shared by the whole mod, and routes raw key events
 * to them. The constructor must run before keyPressed, since the list starts empty; HappyVisual
 * constructs it once at startup. A press opens the click GUI for right shift and then toggles
 * every feature whose key matches.
 */
package me.galnero.features;

import java.util.ArrayList;
import java.util.List;

import me.galnero.features.Helper.AutoRespawn;
import me.galnero.features.Helper.AutoSprint;
import me.galnero.features.Interface.ArmorHelper;
import me.galnero.features.Interface.Coordinates;
import me.galnero.features.Interface.Crosshair;
import me.galnero.features.Interface.EventTimerRW;
import me.galnero.features.Interface.FriendsListUI;
import me.galnero.features.Interface.GPSArrow;
import me.galnero.features.Interface.InventoryHud;
import me.galnero.features.Interface.PlayerRender;
import me.galnero.features.Interface.PotionsHelper;
import me.galnero.features.Interface.Saturation;
import me.galnero.features.Interface.TargetInfo;
import me.galnero.features.Interface.TotemDisplay;
import me.galnero.features.Interface.Watermark;
import me.galnero.features.Other.FullBright;
import me.galnero.features.Other.NoRain;
import me.galnero.features.Other.Spring;
import me.galnero.features.Other.SwingAnimation;
import me.galnero.features.Other.ViewModel;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.FriendManager;
import me.galnero.features.Visuals.BabyLol;
import me.galnero.features.Visuals.BigLol;
import me.galnero.features.Visuals.ChinaHat;
import me.galnero.features.Visuals.CustomCape;
import me.galnero.features.Visuals.FogColor;
import me.galnero.features.Visuals.JumpCircle;
import me.galnero.features.Visuals.PearlTracer;
import me.galnero.gui.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Builds every feature once and hands key presses to them. ChinaHat and CustomCape read the
 * "features" field by reflection.
 */
public class FeatureManager {
    /**
     * Fetched once when the class loads; keyPressed opens the GUI through it.
     */
    public static Minecraft mc = Minecraft.func_71410_x();
    /**
     * Static and appended to by every constructor call, so a second FeatureManager would list each
     * feature twice. List order is the order of the adds below.
     */
    public static List<Feature> features = new ArrayList<>();

    public FeatureManager() {
        // This one FriendManager is both given to FriendsListUI and added as a feature, so the UI
        // and the feature list share the same object.
        FriendManager friendManager = new FriendManager();
        features.add(new AutoRespawn());
        features.add(new AutoSprint());
        features.add(new Watermark());
        features.add(new Coordinates());
        features.add(new ArmorHelper());
        features.add(new TotemDisplay());
        features.add(new InventoryHud());
        features.add(new PotionsHelper());
        features.add(new TargetInfo());
        features.add(new FriendsListUI(friendManager));
        features.add(new EventTimerRW());
        features.add(new Crosshair());
        features.add(new Saturation());
        features.add(new PlayerRender());
        features.add(new GPSArrow());
        features.add(new Colors());
        features.add(friendManager);
        features.add(new FullBright());
        features.add(new NoRain());
        features.add(new Spring());
        features.add(new BabyLol());
        features.add(new BigLol());
        features.add(new SwingAnimation());
        features.add(new ViewModel());
        features.add(new ChinaHat());
        features.add(new CustomCape());
        features.add(new FogColor());
        features.add(new JumpCircle());
        features.add(new PearlTracer());
    }

    /**
     * Returns the list itself, not a copy; changes made through it change what keyPressed walks.
     */
    public static List<Feature> getfeatures() {
        return features;
    }

    /**
     * On a press, RIGHT_SHIFT opens the click GUI and a feature bound to the key toggles.
     */
    public static void keyPressed(int key, int action) {
        // Repeat and release actions return here, so holding a key toggles only once.
        if (action != GLFW.GLFW_PRESS) return;
        // Opening the GUI does not return, so a feature bound to right shift would still toggle in
        // the loop below.
        if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) {
            mc.func_147108_a(new gui());
        }
        // Every match toggles; two features on the same key both flip on one press.
        for (Feature feature : features) {
            if (feature.getKey() == key) {
                feature.toggle();
            }
        }
    }
}
