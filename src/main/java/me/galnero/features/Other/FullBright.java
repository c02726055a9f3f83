/*
 * Forces field_74333_Y on field_71474_y to 1000.0 while enabled and puts the previous value back
 * on disable. onEnable saves the old value into originalGamma before overwriting it, and the
 * player tick handler writes 1000.0 again whenever the value has changed.
 */
package me.galnero.features.Other;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FullBright extends Feature {


    /**
     * Assigned only when field_71474_y is non-null at enable time; onDisable writes it back.
     */
    private double originalGamma;
    public FullBright() {
        super("FullBright", 0, "Будет все видно в темноте", Category.Other, "v");
    }

    @Override
    public boolean onEnable() {
        if (FeatureManager.mc.field_71474_y != null) {
            originalGamma = FeatureManager.mc.field_71474_y.field_74333_Y;
            FeatureManager.mc.field_71474_y.field_74333_Y = 1000.0;
        }
        return true;
    }

    @Override
    public void onDisable() {
        if (FeatureManager.mc.field_71474_y != null) {
            FeatureManager.mc.field_71474_y.field_74333_Y = originalGamma;
        }
    }


    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only ticks of the player equal to field_71439_g reapply the value, and it is written
        // only when it differs from 1000.0.
        if (event.player == FeatureManager.mc.field_71439_g) {
            if (FeatureManager.mc.field_71474_y != null && FeatureManager.mc.field_71474_y.field_74333_Y != 1000.0) {
                FeatureManager.mc.field_71474_y.field_74333_Y = 1000.0;
            }
        }
    }
}
