/*
 * On each TickEvent while the feature is toggled on, calls func_71004_bE on field_71439_g when
 * that field is non-null and its func_233643_dh_ returns true.
 */
package me.galnero.features.Helper;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AutoRespawn extends Feature {

    public AutoRespawn() {
        super("AutoRespawn", 0,"Автоматически респавнит", Category.Helper, "o");
    }

    @SubscribeEvent
    public void onTick(TickEvent e) {
        if (isToggled()) {
            if (FeatureManager.mc.field_71439_g != null && FeatureManager.mc.field_71439_g.func_233643_dh_()) {
                // Any exception from the call is caught and dropped, so the attempt simply repeats
                // on later ticks while the condition holds.
                try {
                    FeatureManager.mc.field_71439_g.func_71004_bE();
                }
                catch (Exception ex){

                }
            }
        }
    }
}
