/*
 * Draws the 27 main-inventory slots as a 9 by 3 grid of item icons on a rounded gradient panel
 * during each full overlay post-render. While the chat screen is open, the player can drag the
 * panel. Two static fields hold its position and are shared by the render and drag handlers, so a
 * drag moves the next frame's drawing.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import me.galnero.features.Feature;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class InventoryHud extends Feature {

    public InventoryHud() {
        super("InventoryHud", 0, "Отображает инвентарь в стильном HUD", Category.Interface, "i");
    }


    private static final Minecraft mc = Minecraft.func_71410_x();
    private static int InventoryHudX = 10;
    /**
     * Top-left of the draggable area; the slot grid starts 5 pixels inside it and the background
     * panel is drawn from about 62 pixels below this y.
     */
    private static int InventoryHudY = 300;

    private static final java.awt.Color BACKGROUND_COLOR = new java.awt.Color(0, 0, 0, 150);
    private static final java.awt.Color SECONDARY_COLOR = new java.awt.Color(50, 50, 50, 150);
    private static final java.awt.Color ITEM_BG_COLOR = new java.awt.Color(0, 0, 0, 100);
    private static final java.awt.Color LIGHT_TRANSPARENT = new java.awt.Color(255, 255, 255, 5);

    /**
     * With step 255 the ratio is (255 % 255) / 255 = 0, so each entry is just its first colour at
     * that colour's alpha: background, secondary, secondary, background.
     */
    private final java.awt.Color[] gradientColors = {
            twoColorEffect(BACKGROUND_COLOR, SECONDARY_COLOR, 255),
            twoColorEffect(SECONDARY_COLOR, BACKGROUND_COLOR, 255),
            twoColorEffect(SECONDARY_COLOR, BACKGROUND_COLOR, 255),
            twoColorEffect(BACKGROUND_COLOR, SECONDARY_COLOR, 255)
    };

    private java.awt.Color twoColorEffect(java.awt.Color color1, java.awt.Color color2, int step) {
        // Step is taken modulo 255, so 255 and 0 both return the first colour and 127 gives a
        // near-even mix.
        float ratio = (step % 255) / 255f;
        int red = (int) (color1.getRed() * (1 - ratio) + color2.getRed() * ratio);
        int green = (int) (color1.getGreen() * (1 - ratio) + color2.getGreen() * ratio);
        int blue = (int) (color1.getBlue() * (1 - ratio) + color2.getBlue() * ratio);
        return new java.awt.Color(red, green, blue, color1.getAlpha());
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || mc.field_71439_g == null || mc.field_71441_e == null) return;

        MatrixStack matrices = event.getMatrixStack();
        // The finally block pops this matrix and turns blending off even if drawing throws.
        RenderSystem.pushMatrix();

        try {
            float rectWidth = 180f;
            float rectHeight = 67f;

            // Визуальный эффект фона
            DrawHelper.drawRoundedGradientRect((InventoryHudX - 1), (InventoryHudY + 63), (rectWidth - 8), rectHeight, 2, gradientColors);
            DrawHelper.drawRoundedGradientBlurredRect(InventoryHudX, (InventoryHudY + 62), (rectWidth - 10), (rectHeight - 2.5f), 3, 6, gradientColors);
            DrawHelper.drawRoundedRect((InventoryHudX - 0.5f), (InventoryHudY + 62.5f), (rectWidth - 9), (rectHeight - 1), 2, LIGHT_TRANSPARENT);

            NonNullList<ItemStack> inventory = mc.field_71439_g.field_71071_by.field_70462_a;

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            float startX = InventoryHudX + 5;
            float startY = InventoryHudY + 5;

            // Слоты от 9 до 35 (основной инвентарь)
            for (int i = 9; i < 36; i++) {
                // Slot 9 maps to row 0, col 0; slot 20 to row 1, col 2, drawn 41 and 23 pixels
                // from the corner; slot 35 ends the grid at row 2, col 8.
                int row = (i - 9) / 9;
                int col = (i - 9) % 9;
                float x = startX + col * 18;
                float y = startY + row * 18;

                ItemStack item = inventory.get(i);
                // The slot backdrop sits 15.5 pixels below the icon drawn at the same x.
                DrawHelper.drawRoundedRect(x, y + 15.5f, 16, 16, 1, ITEM_BG_COLOR);

                if (!item.func_190926_b()) {
                    RenderSystem.pushMatrix();
                    RenderSystem.translatef(x, y, 0);
                    RenderSystem.scalef(1.0F, 1.0F, 1.0F);

                    mc.func_175599_af().func_175042_a(item, 0, 0);
                    mc.func_175599_af().func_180453_a(mc.field_71466_p, item, 0, 0, null);

                    // Отображаем количество, если больше 1
                    if (item.func_190916_E() > 1) {
                        String countString = String.valueOf(item.func_190916_E());

                        matrices.func_227860_a_();
                        // Moving to z 300 draws the count over the rendered item.
                        matrices.func_227861_a_(0, 0, 300);
                        // Subtracting the text width from 17 right-aligns the count at 17 pixels
                        // from the slot's left edge, 9 pixels down.
                        mc.field_71466_p.func_238421_b_(matrices, countString, 17 - mc.field_71466_p.func_78256_a(countString), 9, 0xFFFFFF);
                        matrices.func_227865_b_();
                    }

                    RenderSystem.popMatrix();
                }
            }

        } finally {
            RenderSystem.disableBlend();
            RenderSystem.popMatrix();
        }
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent e) {
        // Dragging works only while the chat screen is open.
        if (mc.field_71462_r instanceof ChatScreen) {
            int mouseX = (int) e.getMouseX();
            int mouseY = (int) e.getMouseY();
            // The hit box is 180 by 80 from the corner, and a hit recentres it on the cursor: with
            // corner (10, 300), a drag at (100, 320) moves it to (10, 280).
            if (mouseX > InventoryHudX && mouseX < InventoryHudX + 180 && mouseY > InventoryHudY && mouseY < InventoryHudY + 80) {
                InventoryHudX = mouseX - 90;
                InventoryHudY = mouseY - 40;
            }
        }
    }
}
