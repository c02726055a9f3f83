/*
 * Draws a panel of the player's active potion effects, each row showing an icon, name, remaining
 * time and, for effects under an hour, a progress bar. The in-game overlay path draws only when at
 * least one effect is active, while the inventory and chat screens also show a message when there
 * are none. In the chat screen, a click inside the panel starts a drag, mouse drags move the
 * shared static position, and any mouse release ends it. Rendering and hit-testing both read the
 * same x and y, so a moved panel is drawn and clicked at its new place.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.Collection;

import me.galnero.features.Feature;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PotionsHelper extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Top-left anchor of the panel, static so every instance shares it and keeps the dragged
     * position.
     */
    private static int x = 70;
    private static int y = 40;
    /**
     * Row height used only by click hit-testing, while rendering advances each row by
     * EFFECT_HEIGHT plus PADDING, which is 26.
     */
    private static final int ITEM_HEIGHT = 24;
    private static final int WIDTH = 100;
    private static final int ICON_SIZE = 18;
    /**
     * Set by a click inside the panel in chat, cleared by any mouse release, and read by the drag
     * handler.
     */
    private boolean isDragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public PotionsHelper() {
        super("PotionsHelper", 0, "Показывает активные эффекты зелий", Category.Interface, "p");
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        // The Post event fires once per overlay element, so filtering on ALL draws the panel once
        // per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || mc.field_71439_g == null) return;

        Collection<EffectInstance> effects = mc.field_71439_g.func_70651_bq();
        if (effects.isEmpty()) return;

        renderEffects(event.getMatrixStack(), false);
    }

    @SubscribeEvent
    public void onScreenRender(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (mc.field_71439_g == null) return;

        // Only these two screens pass true, so they alone show the empty-effects message.
        if (!(event.getGui() instanceof InventoryScreen) && !(event.getGui() instanceof ChatScreen)) return;

        renderEffects(event.getMatrixStack(), true);
    }

    private void renderEffects(MatrixStack matrices, boolean showEmptyMessage) {
        Collection<EffectInstance> effects = mc.field_71439_g.func_70651_bq();
        // The HUD path passes false and so draws nothing when there are no effects.
        if (effects.isEmpty() && !showEmptyMessage) return;

        final int EFFECT_HEIGHT = 24;
        final int PADDING = 2;
        final int CORNER_RADIUS = 5;

        if (effects.isEmpty()) {
            String message = "Нет активных эффектов";
            int textWidth = mc.field_71466_p.func_78256_a(message) + 25;
            int bgHeight = mc.field_71466_p.field_78288_b + 8;

            int extendedWidth = WIDTH + 40;

            // With WIDTH 100, the box is 140 wide, starting 13 pixels left of x. If the message
            // measures 100, textWidth is 125 and the text starts at x + (140 - 125) / 2 = x + 7.
            DrawHelper.drawRoundedRect(
                    x - 13,
                    y + 17,
                    extendedWidth,
                    bgHeight,
                    CORNER_RADIUS,
                    new Color(0, 0, 0, 160)
            );
            mc.field_71466_p.func_238405_a_(
                    matrices,
                    message,
                    x + (extendedWidth - textWidth) / 2,
                    y + 4,
                    Color.LIGHT_GRAY.getRGB()
            );
            return;
        }

        // Each row is laid out from currentY: background at +25, icon at +3, name at +2, time at
        // +12 and bar at +22.
        int currentY = y;

        for (EffectInstance effect : effects) {
            Effect potionEffect = effect.func_188419_a();

            // An exception in one effect is printed and the loop moves on, but the row advance
            // inside the try is skipped, so the next effect reuses the same Y.
            try {
                DrawHelper.drawRoundedRect(
                        x,
                        currentY + 25,
                        WIDTH,
                        EFFECT_HEIGHT,
                        CORNER_RADIUS,
                        new Color(0, 0, 0, 160)
                );

                // The icon is looked up under the effect's own namespace, so another mod's effect
                // finds its own texture.
                ResourceLocation effectTexture = new ResourceLocation(potionEffect.getRegistryName().func_110624_b(),
                        "textures/mob_effect/" + potionEffect.getRegistryName().func_110623_a() + ".png"
                );
                // Resets the colour tint to opaque white so the icon is drawn in its own colours.
                RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
                mc.func_110434_K().func_110577_a(effectTexture);
                // Passing 18 as both draw size and texture size maps the whole texture onto an
                // 18-pixel square.
                AbstractGui.func_238463_a_(matrices, x + 5, currentY + 3, 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                String name = potionEffect.func_199286_c().getString();
                mc.field_71466_p.func_238405_a_(
                        matrices,
                        name,
                        x + 28,
                        currentY + 2,
                        Color.WHITE.getRGB()
                );

                // Duration is in ticks at 20 per second, so 1250 ticks gives 62 seconds and
                // "1:02".
                String time = formatDuration(effect.func_76459_b() / 20);
                mc.field_71466_p.func_238405_a_(
                        matrices,
                        time,
                        x + 28,
                        currentY + 12,
                        Color.LIGHT_GRAY.getRGB()
                );

                // 72000 ticks is one hour, so longer effects get no bar.
                if (effect.func_76459_b() < 72000) {
                    // The fraction stays near 1 until the end: 600 ticks gives 600 / 620 ≈ 0.968,
                    // which on the 67-pixel track is a 64-pixel bar.
                    float percent = (float)effect.func_76459_b() / (effect.func_76459_b() + 20);
                    int barWidth = (int)((WIDTH - 33) * percent);

                    DrawHelper.drawRect(
                            x + 28,
                            currentY + 22,
                            WIDTH - 33,
                            2,
                            new Color(50, 50, 50, 200)
                    );

                    DrawHelper.drawRect(
                            x + 28,
                            currentY + 22,
                            barWidth,
                            2,
                            getEffectColor(potionEffect)
                    );
                }

                currentY += EFFECT_HEIGHT + PADDING;
            } catch (Exception e) {
                System.err.println("Ошибка отрисовки эффекта: " + e.getMessage());
            }
        }
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // Dragging is only possible while the chat screen is open.
        if (!(event.getGui() instanceof ChatScreen)) return;

        Collection<EffectInstance> effects = mc.field_71439_g.func_70651_bq();
        if (effects.isEmpty()) {
            int totalHeight = ITEM_HEIGHT;

            int extendedClickWidth = WIDTH + 35;

            // With no effects, the hit box runs from x - 15 to x + 135 and covers 24 pixels of
            // height below y.
            if (event.getMouseX() >= x - 15 &&
                    event.getMouseX() <= x + extendedClickWidth &&
                    event.getMouseY() >= y &&
                    event.getMouseY() <= y + totalHeight) {
                isDragging = true;
                // Storing the cursor's offset from the anchor keeps the grabbed point under the
                // cursor while dragging.
                dragOffsetX = (int)event.getMouseX() - x;
                dragOffsetY = (int)event.getMouseY() - y;
                // Cancelling stops the chat screen from also handling the click.
                event.setCanceled(true);
            }
        } else {
            // Three effects give 3 * 24 + 5 = 77 pixels of clickable height.
            int totalHeight = effects.size() * ITEM_HEIGHT + 5;
            if (event.getMouseX() >= x &&
                    event.getMouseX() <= x + WIDTH &&
                    event.getMouseY() >= y &&
                    event.getMouseY() <= y + totalHeight) {
                isDragging = true;
                dragOffsetX = (int)event.getMouseX() - x;
                dragOffsetY = (int)event.getMouseY() - y;
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        isDragging = false;
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        if (isDragging && event.getGui() instanceof ChatScreen) {
            // Grabbed at offset (10, 5) with the mouse at (200, 100), the panel moves to x = 190
            // and y = 95.
            x = (int)event.getMouseX() - dragOffsetX;
            y = (int)event.getMouseY() - dragOffsetY;
            event.setCanceled(true);
        }
    }

    /**
     * 59 gives "59s", 60 gives "1:00" and 125 gives "2:05".
     */
    private String formatDuration(int seconds) {
        if (seconds >= 60) {
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;
            return String.format("%d:%02d", minutes, remainingSeconds);
        }
        return seconds + "s";
    }

    /**
     * Used only to choose the fill colour of the progress bar.
     */
    private Color getEffectColor(Effect effect) {
        return effect.func_188408_i()
                ? new Color(0x55FF55)  // Полезные эффекты - зелёный
                : new Color(0xFF5555); // Вредные эффекты - красный
    }
}
