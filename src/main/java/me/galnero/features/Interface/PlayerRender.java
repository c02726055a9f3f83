/*
 * Draws the local player's model on the HUD during each full overlay post-render by calling
 * InventoryScreen.func_228187_a_ with the fixed arguments 35, 200, 50, 55 and 55.
 */
package me.galnero.features.Interface;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerRender extends Feature {

    public PlayerRender() {
        super("PlayerRender", 0, "Красивый рендер игрока (с инвой)", Category.Interface, "o");
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        InventoryScreen.func_228187_a_(35, 200, 50, 55.0F, 55.0F, FeatureManager.mc.field_71439_g);
    }
}
