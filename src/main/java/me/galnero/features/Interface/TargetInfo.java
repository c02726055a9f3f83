/*
 * Shows a HUD panel about the living entity under the crosshair: its name, head, held items, armor
 * with durability, numeric HP and an animated health bar. On each client tick end, onTick runs
 * getTarget, which keeps or replaces the shared target field and sets allowRender with timestamp
 * and timer rules. onRender then draws the panel from that state each overlay frame. While the
 * chat screen is open the panel is always drawn, with a placeholder when there is no target, and
 * onMouseDrag lets it be moved. The panel position is static, so every instance shares it.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import me.galnero.features.Feature;
import me.galnero.helpers.common.TimerUtil;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TargetInfo extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private LivingEntity target;
    private final TimerUtil timer = new TimerUtil();
    /**
     * Set true only when a new target is picked up, and false when the target is dropped or
     * nothing is aimed at; onRender needs both this and a non-null target unless chat is open.
     */
    private boolean allowRender;
    /**
     * Fractions from 0 to 1 of the 130 px bar, carried across frames and never reset on a target
     * change, so a new target's bar starts from the previous one's width.
     */
    private float healthAnimation = 0f, absorptionAnimation = 0f;
    private static int x = 100, y = 100;
    private static final int WIDTH = 180, HEIGHT = 45;
    private final float MAX_TARGET_DISTANCE = 6.0F;
    /**
     * Milliseconds after the last crosshair hit on the target before it is dropped; timer is reset
     * on every such hit.
     */
    private final long TARGET_HIDE_DELAY = 5000;
    /**
     * For this many milliseconds after a target is picked up or dropped, getTarget returns the
     * current target unchanged.
     */
    private final long TARGET_CHANGE_COOLDOWN = 500;
    private long lastTargetChangeTime = 0;
    /**
     * Maps item registry paths without namespace to Russian labels: four armor pieces for each of
     * six materials, 24 entries.
     */
    private static final Map<String, String> ARMOR_NAMES = new HashMap<>();
    
    static {
        // Full list of armor names
        ARMOR_NAMES.put("leather_helmet", "Кожаный шлем");
        ARMOR_NAMES.put("leather_chestplate", "Кожаный нагрудник");
        ARMOR_NAMES.put("leather_leggings", "Кожаные поножи");
        ARMOR_NAMES.put("leather_boots", "Кожаные ботинки");
        ARMOR_NAMES.put("chainmail_helmet", "Кольчужный шлем");
        ARMOR_NAMES.put("chainmail_chestplate", "Кольчужный нагрудник");
        ARMOR_NAMES.put("chainmail_leggings", "Кольчужные поножи");
        ARMOR_NAMES.put("chainmail_boots", "Кольчужные ботинки");
        ARMOR_NAMES.put("iron_helmet", "Железный шлем");
        ARMOR_NAMES.put("iron_chestplate", "Железный нагрудник");
        ARMOR_NAMES.put("iron_leggings", "Железные поножи");
        ARMOR_NAMES.put("iron_boots", "Железные ботинки");
        ARMOR_NAMES.put("golden_helmet", "Золотой шлем");
        ARMOR_NAMES.put("golden_chestplate", "Золотой нагрудник");
        ARMOR_NAMES.put("golden_leggings", "Золотые поножи");
        ARMOR_NAMES.put("golden_boots", "Золотые ботинки");
        ARMOR_NAMES.put("diamond_helmet", "Алмазный шлем");
        ARMOR_NAMES.put("diamond_chestplate", "Алмазный нагрудник");
        ARMOR_NAMES.put("diamond_leggings", "Алмазные поножи");
        ARMOR_NAMES.put("diamond_boots", "Алмазные ботинки");
        ARMOR_NAMES.put("netherite_helmet", "Незеритовый шлем");
        ARMOR_NAMES.put("netherite_chestplate", "Незеритовый нагрудник");
        ARMOR_NAMES.put("netherite_leggings", "Незеритовые поножи");
        ARMOR_NAMES.put("netherite_boots", "Незеритовые ботинки");
    }

    public TargetInfo() { 
        super("TargetInfo", 0, 
              "Отображение информации о цели", 
              Category.Interface, "t"); 
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || mc.field_71441_e == null) return;

        // Passing the field back in lets getTarget return it unchanged during the cooldown.
        target = getTarget(target);
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || 
            mc.field_71439_g == null || mc.field_71441_e == null) return;

        // With chat open the panel shows even with no target or a dead one, which gives the drag
        // handler something visible to grab.
        boolean forceShow = mc.field_71462_r instanceof ChatScreen;

        if ((target == null || !allowRender) && !forceShow) return;

        if (target != null && !target.func_70089_S() && !forceShow) return;

        MatrixStack matrixStack = event.getMatrixStack();

        DrawHelper.drawRoundedRect(x, y + 43, WIDTH, HEIGHT, 6, new Color(10, 15, 13, 200));
        
        DrawHelper.drawRoundedOutline(x, y, WIDTH, HEIGHT, 6, 1, new Color(0, 0, 0, 100));

        if (target != null) {
            renderTargetInfo(matrixStack, target);
        } else if (forceShow) {
            renderEmptyState(matrixStack);
        }
    }

    private void renderTargetInfo(MatrixStack matrixStack, LivingEntity target) {
        float hp = target.func_110143_aJ();
        float maxHp = target.func_110138_aP();
        float absorption = target.func_110139_bj();
        float hpPercent = hp / maxHp;

        healthAnimation = MathHelper.func_219799_g(0.1f, healthAnimation, MathHelper.func_76131_a(hpPercent, 0, 1));
        absorptionAnimation = MathHelper.func_219799_g(0.1f, absorptionAnimation, 
                                MathHelper.func_76131_a(absorption / maxHp, 0, 1));

        // The head fills a 32x32 square at the panel's top-left, inset 5 px, and text starts at x
        // + 42, just right of it.
        renderEntityHead(target, x + 5, y + 5, 32, 32);

        int nameWidth = mc.field_71466_p.func_78256_a(target.func_200200_C_().getString());
        mc.field_71466_p.func_238405_a_(matrixStack, target.func_200200_C_().getString(), x + 42, y + 10, -1);

        // Held items start 40 px right of the drawn name, so their position moves with the name's
        // pixel width.
        int handItemsX = x + 42 + nameWidth + 40;
        renderHandItems(matrixStack, target, handItemsX, y + 10, 12);

        // Absorption is added into the shown HP, e.g. hp 14, absorption 4, maxHp 20 gives "HP:
        // 18.0/20.0".
        mc.field_71466_p.func_238405_a_(matrixStack, 
                                        String.format("HP: %.1f/%.1f", hp + absorption, maxHp), 
                                        x + 42, y + 22, 
                                        new Color(203, 203, 203).getRGB());

        // Armor icons sit in a row 12 px above the panel's top edge.
        renderArmorItems(matrixStack, target, x + 5, y - 12);

        DrawHelper.drawRect(x + 42, y + 34, 130, 4, new Color(50, 50, 50, 200));

        Color hpColor = getHealthColor(hpPercent);
        // Fill width is 130 times the animated fraction, e.g. 0.5 gives 65 px, while the colour
        // follows the unanimated hpPercent.
        DrawHelper.drawRect(x + 42, y + 34, 130 * healthAnimation, 4, hpColor);
        
        if (absorption > 0) {
            // The absorption segment starts where the health fill ends and can extend past the 130
            // px track.
            DrawHelper.drawRect(x + 42 + 130 * healthAnimation, y + 34, 
                                130 * absorptionAnimation, 4, new Color(255, 255, 85));
        }
    }

    private void renderHandItems(MatrixStack matrixStack, LivingEntity entity, int x, int y, int size) {
        ItemStack mainHand = entity.func_184586_b(Hand.MAIN_HAND);
        if (!mainHand.func_190926_b()) {
            renderItemStack(matrixStack, mainHand, x, y, size);
            // The off-hand icon moves right by size + 2 only when a main-hand item was drawn, so a
            // lone off-hand item takes the first slot.
            x += size + 2;
        }

        ItemStack offHand = entity.func_184586_b(Hand.OFF_HAND);
        if (!offHand.func_190926_b()) {
            renderItemStack(matrixStack, offHand, x, y, size);
        }
    }

    private void renderItemStack(MatrixStack matrixStack, ItemStack stack, int x, int y, int size) {
        ResourceLocation texture = getItemTexture(stack);
        if (texture != null) {
            RenderSystem.color4f(1, 1, 1, 1);
            mc.func_110434_K().func_110577_a(texture);
            AbstractGui.func_238463_a_(matrixStack, x, y, 0, 0, size, size, size, size);
            
            // Counts above 1 are right-aligned 1 px from the icon's right edge and rest on its
            // bottom edge.
            if (stack.func_190916_E() > 1) {
                String count = String.valueOf(stack.func_190916_E());
                mc.field_71466_p.func_238405_a_(matrixStack, count, 
                                                x + size - mc.field_71466_p.func_78256_a(count) - 1, 
                                                y + size - mc.field_71466_p.field_78288_b, 
                                                Color.WHITE.getRGB());
            }
        }
    }

    private ResourceLocation getItemTexture(ItemStack stack) {
        try {
            String itemId = stack.func_77973_b().getRegistryName().toString();
            // Keeps the part after the first colon and always looks it up under the "minecraft"
            // namespace, e.g. "minecraft:diamond_sword" becomes textures/item/diamond_sword.png;
            // with no colon, indexOf gives -1 and the whole id is used.
            String itemName = itemId.substring(itemId.indexOf(':') + 1);
            return new ResourceLocation("minecraft", "textures/item/" + itemName + ".png");
        } catch (Exception e) {
            // Any exception while building the location gives null, and callers then skip drawing
            // that icon.
            return null;
        }
    }

    /**
     * Thresholds are strict, so exactly 0.5 falls to orange and exactly 0.75 to yellow.
     */
    private Color getHealthColor(float healthPercent) {
        if (healthPercent > 0.75f) {
            return new Color(85, 255, 85);
        } else if (healthPercent > 0.5f) {
            return new Color(255, 255, 85);
        } else if (healthPercent > 0.25f) {
            return new Color(255, 165, 50);
        } else {
            return new Color(255, 50, 50);
        }
    }

    private void renderEmptyState(MatrixStack matrixStack) {
        // x + 90 is the panel's horizontal centre (WIDTH / 2); the backing box pads the text by 2
        // px on each side and starts 2 px above it.
        DrawHelper.drawRect(x + 90 - mc.field_71466_p.func_78256_a("Наведите на игрока") / 2 - 2, 
                            y + 22 - 7, 
                            mc.field_71466_p.func_78256_a("Наведите на игрока") + 4, 
                            12, 
                            new Color(0, 0, 0, 150));
        
        mc.field_71466_p.func_238405_a_(matrixStack, "Наведите на игрока", 
                                        x + 90 - mc.field_71466_p.func_78256_a("Наведите на игрока") / 2, 
                                        y + 22 - 5, 
                                        new Color(150, 150, 150).getRGB());
    }

    private void renderArmorItems(MatrixStack matrixStack, LivingEntity entity, int startX, int y) {
        int currentX = startX;
        int iconSize = 12;
        int textOffset = 2;
        int barHeight = 2;
        int barWidth = iconSize + 4; 
        int barOffsetY = -4; 
        
        // Only slots in the ARMOR group are shown, in the enum's declared order, each packed right
        // after the previous one.
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            if (slot.func_188453_a() != EquipmentSlotType.Group.ARMOR) continue;
            
            ItemStack stack = entity.func_184582_a(slot);
            // Empty stacks and stacks failing the second check are skipped and take no space in
            // the row.
            if (stack.func_190926_b() || !stack.func_77984_f()) continue;
            
            // Remaining share of durability, e.g. damage 100 out of 400 gives 0.75, shown as "75%"
            // in yellow because the colour test is strict.
            float durability = 1.0f - (float) stack.func_77952_i() / stack.func_77958_k();
            Color color = getDurabilityColor(durability);
            
            DrawHelper.drawRect(currentX - 2, y + barOffsetY, barWidth, barHeight,
                new Color(50, 50, 50, 200));
            
            // The fill is cast to whole pixels, e.g. 16 * 0.75 = 12 px of the 16 px bar drawn 4 px
            // above the icon.
            DrawHelper.drawRect(currentX - 2, y + barOffsetY, (int)(barWidth * durability), barHeight, color);
            
            ResourceLocation texture = getArmorTexture(stack);
            if (texture != null) {
                RenderSystem.color4f(1, 1, 1, 1);
                mc.func_110434_K().func_110577_a(texture);
                AbstractGui.func_238463_a_(matrixStack, currentX, y, 0, 0, iconSize, iconSize, iconSize, iconSize);
            }
            
            String text = String.format("%.0f%%", durability * 100);
            mc.field_71466_p.func_238405_a_(matrixStack, text, 
                             currentX + iconSize + textOffset, 
                             y + 2, 
                             color.getRGB()); 
            
            // Advances by the icon, the percent text's pixel width and an 8 px gap, so wider text
            // pushes later pieces right.
            currentX += iconSize + mc.field_71466_p.func_78256_a(text) + 8; 
        }
    }

    private ResourceLocation getArmorTexture(ItemStack stack) {
        try {
            String itemId = stack.func_77973_b().getRegistryName().toString();
            String armorName = itemId.substring(itemId.indexOf(':') + 1);
            return new ResourceLocation("minecraft", "textures/item/" + armorName + ".png");
        } catch (Exception e) {
            return null;
        }
    }

    private Color getDurabilityColor(float durability) {
        if (durability > 0.75f) {
            return new Color(100, 255, 100);
        } else if (durability > 0.5f) {
            return new Color(255, 255, 100);
        } else if (durability > 0.25f) {
            return new Color(255, 165, 50);
        } else {
            return new Color(255, 50, 50);
        }
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent e) {
        // Only a drag that starts inside the panel bounds while chat is open moves it; the panel
        // is then centred on the pointer, e.g. pointer at (200, 150) gives x = 110, y = 128
        // because HEIGHT / 2 rounds down to 22.
        if (mc.field_71462_r instanceof ChatScreen && 
            e.getMouseX() > x && e.getMouseX() < x + WIDTH && 
            e.getMouseY() > y && e.getMouseY() < y + HEIGHT) {
            x = (int)e.getMouseX() - WIDTH / 2;
            y = (int)e.getMouseY() - HEIGHT / 2;
        }
    }

    private LivingEntity getTarget(LivingEntity currentTarget) {
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            allowRender = false;
            return null;
        }

        long currentTime = System.currentTimeMillis();
        
        // During the cooldown the crosshair is ignored, so a hit on another entity cannot replace
        // the target yet and no drop check runs either.
        if (currentTime - lastTargetChangeTime < TARGET_CHANGE_COOLDOWN) {
            return currentTarget;
        }

        RayTraceResult rayTraceResult = mc.field_71476_x;
        LivingEntity newTarget = currentTarget;
        
        if (rayTraceResult != null && rayTraceResult.func_216346_c() == RayTraceResult.Type.ENTITY) {
            Entity entityHit = ((EntityRayTraceResult)rayTraceResult).func_216348_a();
            
            // If the crosshair is on an entity that is not living or not alive, this branch leaves
            // target, timer and allowRender unchanged, and no distance or timeout check runs on
            // that tick.
            if (entityHit instanceof LivingEntity && entityHit.func_70089_S()) {
                newTarget = (LivingEntity)entityHit;
                
                if (target != newTarget) {
                    timer.reset();
                    allowRender = true;
                    lastTargetChangeTime = currentTime;
                } else {
                    // Looking at the same entity again only restarts the hide countdown and does
                    // not start a new cooldown.
                    timer.reset();
                }
            }
        } else if (target != null) {
            double distance = mc.field_71439_g.func_70032_d(target);
            // Once the crosshair leaves the target, it is dropped as soon as it is farther than 6
            // blocks or 5 s have passed since it was last under the crosshair.
            if (distance > MAX_TARGET_DISTANCE || timer.hasReached(TARGET_HIDE_DELAY)) {
                newTarget = null;
                allowRender = false;
                lastTargetChangeTime = currentTime;
            }
        } else {
            allowRender = false;
        }

        return newTarget;
    }

    private void renderEntityHead(LivingEntity entity, float x, float y, float width, float height) {
        if (entity == null) return;

        try {
            // The texture is the one the entity's renderer reports, so non-player entities show
            // part of their own texture; any exception here is swallowed and no head is drawn.
            ResourceLocation skin = mc.func_175598_ae()
                                      .func_78713_a(entity)
                                      .func_110775_a(entity);

            RenderSystem.color4f(1, 1, 1, 1);
            mc.func_110434_K().func_110577_a(skin);
            // Face layer of the skin, then the hat overlay on top
            AbstractGui.func_238466_a_(new MatrixStack(), (int)x, (int)y, (int)width, (int)height, 8, 8, 8, 8, 64, 64);
            AbstractGui.func_238466_a_(new MatrixStack(), (int)x, (int)y, (int)width, (int)height, 40, 8, 8, 8, 64, 64);
        } catch (Exception e) {
        }
    }
}
