// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;

public class InventoryScreen extends Screen {
    /** The entity the last drawEntityOnScreen call was given, and how many calls there were. */
    public static LivingEntity lastDrawnEntity;
    public static int entityDrawCount;

    public InventoryScreen(PlayerEntity player) {
        super(new StringTextComponent("Inventory"));
    }

    public static void func_228187_a_(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        lastDrawnEntity = entity;
        entityDrawCount++;
    }
}
