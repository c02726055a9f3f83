package me.galnero;

import me.galnero.features.FeatureManager;
import me.galnero.helpers.simplified.Bind;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's start: builds the features and lets key presses reach them.
 */
@Mod("examplemod")
public class HappyVisual {
    public HappyVisual() {
        new FeatureManager();
        MinecraftForge.EVENT_BUS.register(new Bind());
    }
}
