/*
 * Keeps one target block position, set through `.gps` chat commands. While a target is set and
 * enabled, each full overlay post-render draws a rotated arrow texture above the screen centre
 * with a whole-metre distance label. onChat catches and cancels the commands, then routes them to
 * setTarget, clearTarget, a status report, a size change or the help list. The chat and render
 * handlers share targetPos, the enabled flag and arrowSize. Every reply goes through sendMessage,
 * which rebuilds section-sign colour codes as styled components behind a coloured sender prefix.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import me.galnero.features.Feature;
import me.galnero.features.Setting.Colors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GPSArrow extends Feature {

    private final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Null means no target, so rendering stops and the distance reads as 0.
     */
    private BlockPos targetPos = null;
    /**
     * Only setTarget and clearTarget change this, always together with targetPos.
     */
    private boolean enabled = false;
    /**
     * Edge length in pixels of the drawn arrow; `.gps size` replaces it and the next frame uses
     * the new value.
     */
    private int arrowSize = 32;

    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation("examplemod", "skins/arrow.png");

    public GPSArrow() {
        super("GPSArrow", 0, "Стрелка направления до точки     §c.gps help", Category.Interface, "GPS Arrow");
    }

    // Установка целевой точки
    public void setTarget(BlockPos pos) {
        this.targetPos = pos;
        this.enabled = true;
        // pos must not be null, because its coordinates are read for the confirmation message.
        sendMessage("§aЦелевая точка установлена: §f" + pos.func_177958_n() + ", " + pos.func_177956_o() + ", " + pos.func_177952_p());
    }

    // Очистка целевой точки
    public void clearTarget() {
        this.targetPos = null;
        this.enabled = false;
        sendMessage("§cЦелевая точка очищена");
    }

    // Расчёт расстояния до цели
    public double getDistanceToTarget() {
        // Returns 0 with no target or no player, which callers cannot tell apart from standing on
        // the target.
        if (targetPos == null || mc.field_71439_g == null) return 0;
        Vector3d playerPos = mc.field_71439_g.func_213303_ch();
        // Only the x and z differences count, so height is ignored: player at (3, 70, 4) and
        // target at (0, 10, 0) gives 5.
        return Math.sqrt(Math.pow(playerPos.field_72450_a - targetPos.func_177958_n(), 2) + 
                        Math.pow(playerPos.field_72449_c - targetPos.func_177952_p(), 2));
    }

    // Расчёт угла до цели
    private float calculateYawToTarget() {
        if (targetPos == null || mc.field_71439_g == null) return 0;
        
        Vector3d playerPos = mc.field_71439_g.func_213303_ch();
        double dx = targetPos.func_177958_n() - playerPos.field_72450_a;
        double dz = targetPos.func_177952_p() - playerPos.field_72449_c;
        
        // atan2(dz, dx) is measured from the +x axis, and subtracting 90 shifts it: a target
        // straight along +z gives 90 - 90 = 0, one along +x gives 0 - 90 = -90.
        return (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }

    // Отрисовка стрелки
    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Draws once per frame on the ALL element, and only with a target, a player and enabled
        // set.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || targetPos == null || mc.field_71439_g == null || !enabled) return;

        MatrixStack matrixStack = event.getMatrixStack();
        
        // Рассчитываем угол до цели
        float playerYaw = mc.field_71439_g.field_70177_z;
        float targetYaw = calculateYawToTarget();
        // The gap between the target direction and the player's facing, passed through
        // MathHelper.func_76142_g, becomes the arrow's rotation.
        float angleDiff = MathHelper.func_76142_g(targetYaw - playerYaw);
        
        // Центр экрана (позиция чуть выше центра)
        int screenWidth = mc.func_228018_at_().func_198107_o();
        int screenHeight = mc.func_228018_at_().func_198087_p();
        int arrowX = screenWidth / 2;
        // The arrow centre sits 50 pixels above the screen centre; at a height of 480 that is y
        // 190.
        int arrowY = screenHeight / 2 - 50;
        
        // Отрисовываем стрелку
        drawTexturedArrow(matrixStack, arrowX, arrowY, arrowSize, angleDiff);
        
        // Отображаем расстояние
        double distance = getDistanceToTarget();
        // The cast truncates, so 12.9 blocks shows as 12.
        String distanceText = String.format("§f%dм", (int)distance);
        int textWidth = mc.field_71466_p.func_78256_a(distanceText);
        // Centres the label on the same x as the arrow.
        int textX = (screenWidth - textWidth) / 2;
        // At the default size 32 this puts the label 12 pixels below the arrow centre, inside the
        // arrow's lower half.
        int textY = arrowY + arrowSize / 2 - 4;
        
        mc.field_71466_p.func_238405_a_(matrixStack, distanceText, textX, textY, 0xFFFFFF);
    }
    
    /**
     * Rotates about the arrow centre. It pushes, translates to the centre, rotates around
     * Vector3f.field_229183_f_, then draws the quad offset by half its size so the texture's
     * middle lands on the pivot. The final pop undoes all three for the rest of the overlay.
     */
    private void drawTexturedArrow(MatrixStack matrixStack, int centerX, int centerY, int size, float angle) {
        // Добавляем 180 градусов для переворота стрелки
        float rotationAngle = angle + 180.0F;
        
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(centerX, centerY, 0);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(rotationAngle));
        
        // Blending and alpha testing are on only around this draw so the texture's transparent
        // parts show the game behind it.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableAlphaTest();
        
        // Binds the arrow texture that blit then samples.
        mc.func_110434_K().func_110577_a(ARROW_TEXTURE);
        int halfSize = size / 2;
        
        // Используем вспомогательный метод для рендеринга текстуры
        blit(matrixStack, -halfSize, -halfSize, size, size);
        
        RenderSystem.disableAlphaTest();
        RenderSystem.disableBlend();
        matrixStack.func_227865_b_();
    }
    
    // Вспомогательный метод для рендеринга текстуры
    private void blit(MatrixStack matrixStack, int x, int y, int width, int height) {
        // Width and height serve as both drawn size and texture size with u and v at 0, so the
        // whole bound texture is stretched onto the quad.
        AbstractGui.func_238463_a_(matrixStack, x, y, 0.0F, 0.0F, width, height, width, height);
    }

    @SubscribeEvent
    public void onChat(ClientChatEvent event) {
                // Matching commands are cancelled before any parsing, so malformed `.gps` input is
                // never passed on as chat; any other message goes through untouched.
                String message = event.getMessage();
        
        // Установка цели: .gps set x y z
        if (message.startsWith(".gps set ")) {
            event.setCanceled(true);
            // Splits on single spaces: '.gps set 10' gives x 10, y 64, z 0, but a double space
            // leaves an empty token that fails parsing.
            String[] coords = message.substring(".gps set ".length()).trim().split(" ");
            try {
                // An empty argument list still yields one empty token, which parseInt rejects, so
                // the format hint is shown.
                int x = Integer.parseInt(coords[0]);
                int y = coords.length > 1 ? Integer.parseInt(coords[1]) : 64;
                int z = coords.length > 2 ? Integer.parseInt(coords[2]) : 0;
                setTarget(new BlockPos(x, y, z));
            } catch (NumberFormatException e) {
                sendMessage("§cНеверный формат координат! Используйте: .gps set x [y] [z]");
            }
        } 
        // Очистка цели: .gps clear
        else if (message.equals(".gps clear")) {
            event.setCanceled(true);
            clearTarget();
        } 
        // Статус: .gps status
        else if (message.equals(".gps status")) {
            event.setCanceled(true);
            if (targetPos != null) {
                double distance = getDistanceToTarget();
                sendMessage("§aЦелевая точка: §f" + targetPos.func_177958_n() + ", " + 
                           targetPos.func_177956_o() + ", " + targetPos.func_177952_p() + 
                           " §a(§f" + (int)distance + "м§a)");
            } else {
                sendMessage("§cЦелевая точка не установлена");
            }
        } 
        // Размер: .gps size n
        else if (message.startsWith(".gps size ")) {
            event.setCanceled(true);
            try {
                // Any integer that parses is stored as is, and the next overlay frame draws at
                // that size.
                this.arrowSize = Integer.parseInt(message.substring(".gps size ".length()).trim());
                sendMessage("§aРазмер стрелки установлен: §f" + arrowSize);
            } catch (NumberFormatException e) {
                sendMessage("§cНеверный формат размера!");
            }
        }
        // Помощь: .gps help
        else if (message.equals(".gps help")) {
            event.setCanceled(true);
            sendHelp();
        }
    }

    private void sendHelp() {
        sendMessage("§a===== Помощь по GPS Arrow =====");
        sendMessage("§b.gps set x y z §f- Установить целевую точку");
        sendMessage("§b.gps clear §f- Очистить целевую точку");
        sendMessage("§b.gps status §f- Показать статус");
        sendMessage("§b.gps size n §f- Установить размер стрелки");
        sendMessage("§b.gps help §f- Показать эту справку");
    }

    /**
     * Отправляет сообщение в чат от имени клиента
     */
    private void sendMessage(String message) {
        // Without a player the reply is dropped silently.
        if (mc.field_71439_g == null) return;
        
        // Получаем цвет из глобальной переменной UI цвета
        int nameColor = Colors.uiColor.getColor();
        
        // Логировать цвет для диагностики
        System.out.println("GPSArrow DEBUG: Using global UI color: " + Integer.toHexString(nameColor));
        
        // Создаем корневое сообщение
        StringTextComponent chatMessage = new StringTextComponent("");
        
        // Добавляем имя с цветом
        StringTextComponent sender = new StringTextComponent("HappyVisual");
        // The sender name gets the UI colour and a hover text; the separator is gray and the body
        // keeps its own codes.
        sender.func_240700_a_(style -> style.func_240718_a_(Color.func_240743_a_(nameColor))
                .func_240716_a_(new HoverEvent(HoverEvent.Action.field_230550_a_,
                        new StringTextComponent("GPS Arrow System"))));
        
        // Разделитель
        StringTextComponent separator = new StringTextComponent(" » ");
        separator.func_240699_a_(TextFormatting.GRAY);
        
        // Конвертируем все коды форматирования
        ITextComponent content = convertFormattingCodes(message);
        
        // Собираем полное сообщение
        chatMessage.func_230529_a_(sender).func_230529_a_(separator).func_230529_a_(content);
        
        // Отправляем в чат
        mc.field_71439_g.func_145747_a(chatMessage, mc.field_71439_g.func_110124_au());
    }
    
    /**
     * Обрабатывает и конвертирует все коды форматирования Minecraft (§) в цветные текстовые компоненты
     */
    private ITextComponent convertFormattingCodes(String text) {
        // The lookahead split keeps each section sign at the start of its part: '§aSet: §f1'
        // becomes '§aSet: ' and '§f1', a green piece and a white piece.
        StringTextComponent component = new StringTextComponent("");
        // Разбиваем текст на части перед каждым кодом §
        String[] parts = text.split("(?=§)");
        
        for (String part : parts) {
            if (part.startsWith("§")) {
                if (part.length() >= 2) {
                    // Each piece gets only its own code, so in '§a§lX' the '§a' part is empty and
                    // skipped and X is only bold. A part whose code TextFormatting.func_211165_a
                    // returns null for is dropped with its text, as is a lone section sign.
                    char code = part.charAt(1);
                    TextFormatting formatting = TextFormatting.func_211165_a(code);
                    if (formatting != null) {
                        String content = part.substring(2);
                        if (!content.isEmpty()) {
                            StringTextComponent formattedPart = new StringTextComponent(content);
                            formattedPart.func_240699_a_(formatting);
                            component.func_230529_a_(formattedPart);
                        }
                    }
                }
            } else if (!part.isEmpty()) {
                // Text before the first section sign stays unstyled.
                component.func_230529_a_(new StringTextComponent(part));
            }
        }
        
        return component;
    }
}
