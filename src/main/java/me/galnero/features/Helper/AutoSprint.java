package me.galnero.features.Helper;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AutoSprint extends Feature {

    public AutoSprint() {
        super("AutoSprint", 0,"Автоматический бег", Category.Helper, "o");
    }

    /**
     * Receives every tick kind and phase.
     */
    @SubscribeEvent
    public void onTick(TickEvent e) {
        if (isToggled()) {
            // Set to true on each tick while toggled; onDisable sets it back to false.
            FeatureManager.mc.field_71474_y.field_151444_V.func_225593_a_(true);
        }
    }

    @Override
    public void onDisable() {
        // Lets go of the sprint key, so turning the feature off stops the sprint.
        FeatureManager.mc.field_71474_y.field_151444_V.func_225593_a_(false);
    }
}
