/*
 * Counts how many items of one kind the local player carries across every inventory slot and draws
 * the total as an icon with an "x<count>" label on each full overlay pass. The count is recomputed
 * every frame in renderTotemCounter, which onRenderOverlay calls only when a player exists. The
 * label colour follows the count, and while chat is open, dragging inside the box moves it, using
 * static coordinates shared by all instances.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import me.galnero.features.Feature;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TotemDisplay extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static int totemX = 10;
    private static int totemY = 10;
    private static final int TOTEM_WIDTH = 50;
    private static final int TOTEM_HEIGHT = 20;
    private static final int ICON_SIZE = 16;

    public TotemDisplay() {
        super("TotemDisplay", 0, 
              "Показывает количество тотемов в инвентаре", 
              Category.Interface, "t");
    }

    private int countTotemsInInventory() {
        if (mc.field_71439_g == null) return 0;
        
        int totalCount = 0;
        PlayerInventory inventory = mc.field_71439_g.field_71071_by;
        
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            
            // Stack sizes are summed, so two stacks of one give 2; only item identity is compared.
            if (!stack.func_190926_b() && stack.func_77973_b() == Items.field_190929_cY) {
                totalCount += stack.func_190916_E();
            }
        }
        
        return totalCount;
    }

    private void renderTotemCounter(MatrixStack matrices) {
        int totemCount = countTotemsInInventory();
        
        DrawHelper.drawRoundedRect(totemX, totemY + 20, 45, TOTEM_HEIGHT, 5, new Color(0, 0, 0, 160));
        
        try {
            ResourceLocation totemTexture = new ResourceLocation("minecraft", "textures/item/totem_of_undying.png");
            
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F); 
            mc.func_110434_K().func_110577_a(totemTexture); 
            
            mc.field_71456_v.func_238463_a_(matrices, totemX + 5, totemY + 2, 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        } catch (Exception e) {
            // A texture failure is only logged, and the count text is still drawn after it.
            System.err.println("Ошибка загрузки текстуры тотема: " + e.getMessage());
        }
        
        String countText = "x" + totemCount;
        Color textColor;
        
        // Red for none, orange for 1 to 3, green for 4 or more.
        if (totemCount == 0) {
            textColor = new Color(255, 85, 85);
        } else if (totemCount <= 3) {
            textColor = new Color(255, 165, 0); 
        } else {
            textColor = new Color(85, 255, 85); 
        }
        
        mc.field_71466_p.func_238405_a_(matrices, countText, totemX + 25, totemY + 6, textColor.getRGB());
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) { 
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return; 
        
        if (mc.field_71439_g == null) return;
        
        MatrixStack matrices = event.getMatrixStack();
        
        renderTotemCounter(matrices);
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent e) {
        if (mc.field_71462_r instanceof ChatScreen) { 
            if (e.getMouseX() > totemX && e.getMouseX() < totemX + TOTEM_WIDTH && 
                e.getMouseY() > totemY && e.getMouseY() < totemY + TOTEM_HEIGHT) {
                // The offsets 25 and 10 are half of TOTEM_WIDTH and TOTEM_HEIGHT, centring the box
                // on the pointer.
                totemX = (int)e.getMouseX() - 25;
                totemY = (int)e.getMouseY() - 10;
            }
        }
    }
}
