/*
 * Passes each Forge key event's key and action to FeatureManager.keyPressed, but only when the two
 * mc fields checked are set and the third is null.
 */
package me.galnero.helpers.simplified;

import me.galnero.features.FeatureManager;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Bind {
    @SubscribeEvent
    public void bind(InputEvent.KeyInputEvent e){
        if (FeatureManager.mc.field_71439_g != null && FeatureManager.mc.field_71441_e != null && FeatureManager.mc.field_71462_r == null) {
            FeatureManager.keyPressed(e.getKey(), e.getAction());
        }
    }
}
