/*
 * After each world render, passes 0.0f to func_72894_k on field_71441_e while the feature is
 * toggled on, skipping frames where field_71441_e or field_71439_g is null.
 */
package me.galnero.features.Other;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NoRain extends Feature {
    public NoRain() {
        super("NoRain", 0, "Сегодня без дождика", Category.Other, "v");
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        if (FeatureManager.mc.field_71441_e == null || FeatureManager.mc.field_71439_g == null) return;

        if (isToggled()) {
            FeatureManager.mc.field_71441_e.func_72894_k(0.0f);
        }
    }
}
