/*
 * Draws a HUD panel for inventory slots 39, 38, 37 and 36 of field_71439_g. Each slot gets a
 * 16-pixel icon, and items with durability also get a percentage and a colored bar. onRender gets
 * each icon from getArmorTexture, which maps the item's registry path to a texture in this mod's
 * namespace and falls back to a barrier image. onRender and onMouseDrag share the static x and y,
 * so dragging while a ChatScreen is open moves the whole panel.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import me.galnero.features.Feature;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ArmorHelper extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final String MODID = "examplemod";
    private static final String TEXTURE_PATH = "textures/armor/";
    /**
     * Top-left anchor of the panel. Because it is static, every instance draws at the same
     * position, and onMouseDrag rewrites both values.
     */
    private static int x = 5;
    private static int y = 40;
    private static final int ITEM_HEIGHT = 24;
    private static final int WIDTH = 60;
    private static final int ICON_SIZE = 16;
    /**
     * Added to y only for the background rectangle, so the background is drawn 100 pixels lower
     * than the icons, which start at y + 5.
     */
    private static final int backgroundOffsetY = 100;
    /**
     * Moves the percentage text up 3 pixels from currentY + ICON_SIZE / 4, so it sits at currentY
     * + 1.
     */
    private static final int durabilityTextOffsetY = -3;

    /**
     * Keyed by texture file name, such as "iron_helmet.png". It holds the first ResourceLocation
     * built for each name, and getArmorTexture returns that cached object on later calls.
     */
    private static final Map<String, ResourceLocation> TEXTURE_CACHE = new HashMap<>();
    
    // Соответствие названий предметов брони их текстурам
    private static final Map<String, String> ARMOR_TEXTURE_MAP = new HashMap<>();
    
    static {
        // Special
        ARMOR_TEXTURE_MAP.put("barrier", "barrier");
        
        // Leather Armor
        ARMOR_TEXTURE_MAP.put("leather_helmet", "leather_helmet");
        ARMOR_TEXTURE_MAP.put("leather_chestplate", "leather_chestplate");
        ARMOR_TEXTURE_MAP.put("leather_leggings", "leather_leggings");
        ARMOR_TEXTURE_MAP.put("leather_boots", "leather_boots");
        
        // Chainmail Armor
        ARMOR_TEXTURE_MAP.put("chainmail_helmet", "chainmail_helmet");
        ARMOR_TEXTURE_MAP.put("chainmail_chestplate", "chainmail_chestplate");
        ARMOR_TEXTURE_MAP.put("chainmail_leggings", "chainmail_leggings");
        ARMOR_TEXTURE_MAP.put("chainmail_boots", "chainmail_boots");
        
        // Iron Armor
        ARMOR_TEXTURE_MAP.put("iron_helmet", "iron_helmet");
        ARMOR_TEXTURE_MAP.put("iron_chestplate", "iron_chestplate");
        ARMOR_TEXTURE_MAP.put("iron_leggings", "iron_leggings");
        ARMOR_TEXTURE_MAP.put("iron_boots", "iron_boots");
        
        // Golden Armor
        ARMOR_TEXTURE_MAP.put("golden_helmet", "golden_helmet");
        ARMOR_TEXTURE_MAP.put("golden_chestplate", "golden_chestplate");
        ARMOR_TEXTURE_MAP.put("golden_leggings", "golden_leggings");
        ARMOR_TEXTURE_MAP.put("golden_boots", "golden_boots");
        
        // Diamond Armor
        ARMOR_TEXTURE_MAP.put("diamond_helmet", "diamond_helmet");
        ARMOR_TEXTURE_MAP.put("diamond_chestplate", "diamond_chestplate");
        ARMOR_TEXTURE_MAP.put("diamond_leggings", "diamond_leggings");
        ARMOR_TEXTURE_MAP.put("diamond_boots", "diamond_boots");
        
        // Netherite Armor
        ARMOR_TEXTURE_MAP.put("netherite_helmet", "netherite_helmet");
        ARMOR_TEXTURE_MAP.put("netherite_chestplate", "netherite_chestplate");
        ARMOR_TEXTURE_MAP.put("netherite_leggings", "netherite_leggings");
        ARMOR_TEXTURE_MAP.put("netherite_boots", "netherite_boots");
    }

    public ArmorHelper() {
        super("ArmorHelper", 0, "Показывает прочность вашей брони", Category.Interface, "a");
    }

    /**
     * Trace: the registry name "minecraft:iron_helmet" gives armorName "iron_helmet", textureName
     * "iron_helmet.png" and the location examplemod:textures/armor/iron_helmet.png. A path missing
     * from ARMOR_TEXTURE_MAP, such as "elytra", falls back to "barrier.png".
     */
    private ResourceLocation getArmorTexture(ItemStack stack) {
        String itemId = stack.func_77973_b().getRegistryName().toString();
        // When there is no colon, indexOf returns -1, so adding 1 gives 0 and the whole id is
        // kept.
        String armorName = itemId.substring(itemId.indexOf(':') + 1);
        String textureName = ARMOR_TEXTURE_MAP.getOrDefault(armorName, "barrier") + ".png";
        
        // Проверяем существование текстуры
        ResourceLocation texture = new ResourceLocation(MODID, TEXTURE_PATH + textureName);
        // This check runs on every call, before the cache is consulted. On a false result, a
        // message is logged and the vanilla barrier location is returned without being cached.
        if (!mc.func_195551_G().func_219533_b(texture)) {
            System.err.println("Текстура не найдена для " + armorName + ". Используется: " + textureName);
            return new ResourceLocation("minecraft", "textures/item/barrier.png");
        }
        
        // computeIfAbsent keeps the first location stored for a name, so once a name is cached,
        // the newly built texture is discarded.
        return TEXTURE_CACHE.computeIfAbsent(textureName, k -> texture);
    }
    
    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        // Draws only in the Post phase of the ALL overlay element, and skips drawing entirely
        // while field_71439_g is null.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || mc.field_71439_g == null) return;

        MatrixStack matrices = event.getMatrixStack();
        PlayerInventory inventory = mc.field_71439_g.field_71071_by;

        int displayItemCount = 4;
        // Four rows of 24 pixels plus 5 pixels of padding give a height of 101. onMouseDrag
        // repeats the same formula for its hit box.
        int totalHeight = (displayItemCount * ITEM_HEIGHT) + 5;
        DrawHelper.drawRoundedRect(x, y + backgroundOffsetY, WIDTH, totalHeight, 5, new Color(0, 0, 0, 160));

        int currentY = y + 5;
        int[] armorSlots = {39, 38, 37, 36}; // Helmet, Chestplate, Leggings, Boots
        
        for (int slot : armorSlots) {
            ItemStack stack = inventory.func_70301_a(slot);
            try {
                // An empty slot (func_190926_b true) gets the vanilla barrier icon without calling
                // getArmorTexture.
                ResourceLocation texture = stack.func_190926_b() 
                    ? new ResourceLocation("minecraft", "textures/item/barrier.png")
                    : getArmorTexture(stack);
                
                // Resets the tint to opaque white so the icon is drawn in its own colors, not in a
                // color left set by earlier drawing.
                RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
                mc.func_110434_K().func_110577_a(texture);
                IngameGui.func_238463_a_(matrices, x + 5, currentY, 0, 0, 
                    ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);

                // The percentage and bar are drawn only for a non-empty stack whose func_77984_f
                // is true. Every other slot gets only the grey track drawn in the else branch.
                if (!stack.func_190926_b() && stack.func_77984_f()) {
                    int maxDurability = stack.func_77958_k();
                    int currentDurability = maxDurability - stack.func_77952_i();
                    // Example: func_77958_k of 363 and func_77952_i of 100 give 263 / 363 * 100 ≈
                    // 72.45. The float cast keeps the division from truncating.
                    float durabilityPercent = (float) currentDurability / maxDurability * 100;

                    Color color;
                    // Above 60 percent is green, above 20 up to 60 is yellow, and 20 or below is
                    // red. So 72.45 is green.
                    if (durabilityPercent > 60) {
                        color = new Color(85, 255, 85);
                    } else if (durabilityPercent > 20) {
                        color = new Color(255, 255, 85);
                    } else {
                        color = new Color(255, 85, 85);
                    }

                    // %.0f rounds, so 72.45 shows as "72%" and 99.6 as "100%".
                    String percentText = String.format("%.0f%%", durabilityPercent);
                    mc.field_71466_p.func_238405_a_(matrices, percentText, x + 25, 
                        currentY + (ICON_SIZE / 4) + durabilityTextOffsetY, color.getRGB());

                    int barWidth = 30;
                    // The cast truncates, so 30 * 0.7245 ≈ 21.7 gives a 21-pixel fill.
                    int filledWidth = (int) (barWidth * (durabilityPercent / 100));
                    DrawHelper.drawRect(x + 25, currentY + ICON_SIZE - 2, barWidth, 4, 
                        new Color(50, 50, 50, 200));
                    // Drawn after the grey track at the same position, so the colored fill covers
                    // the track's left part.
                    DrawHelper.drawRect(x + 25, currentY + ICON_SIZE - 2, filledWidth, 4, color);
                } else {
                    DrawHelper.drawRect(x + 25, currentY + ICON_SIZE - 2, 30, 4, 
                        new Color(50, 50, 50, 200));
                }

                // Rows advance by ITEM_HEIGHT, so the icons start at y + 5, y + 29, y + 53 and y +
                // 77.
                currentY += ITEM_HEIGHT;
            } catch (Exception e) {
                System.err.println("Ошибка отрисовки: " + e.getMessage());
            }
        }
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent e) {
        if (mc.field_71462_r instanceof ChatScreen) {
            // Matches totalHeight in onRender: 101.
            int estimatedHeight = (ITEM_HEIGHT * 4) + 5;
            // A drag moves the panel only when the pointer is strictly inside the box from x to x
            // + 60 and y to y + 101, checked against the current position on each event.
            if (e.getMouseX() > x && e.getMouseX() < (x + WIDTH) &&
                e.getMouseY() > y && e.getMouseY() < (y + estimatedHeight)) {
                // Centers the panel horizontally on the pointer and puts the pointer 15 pixels
                // below the top. The pointer therefore stays inside the box, and later drag events
                // keep moving the panel.
                x = (int) e.getMouseX() - (WIDTH / 2);
                y = (int) e.getMouseY() - 15;
            }
        }
    }
}
