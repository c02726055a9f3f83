/*
 * Watches GuiOpenEvent on the Forge bus and replaces any MainMenuScreen about to open with a new
 * CustomMainMenuScreen.
 */
package me.galnero.gui;

import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEventHandler {
    @SubscribeEvent
    public static void onGuiOpen(GuiOpenEvent event) {
        // CustomMainMenuScreen is itself a MainMenuScreen, so opening one also matches and is
        // swapped for a fresh instance.
        if (event.getGui() instanceof MainMenuScreen) {
            event.setGui(new CustomMainMenuScreen());
        }
    }
}
