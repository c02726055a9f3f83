package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.helpers.common.Lang;
import me.galnero.helpers.styled.StyledFont;
import me.galnero.helpers.styled.StyledFontRenderer;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a one-line HUD box with two parts: three integers read from field_71439_g, and a direction
 * label chosen from its yaw field_70177_z. A separate mode setting turns each part on or off.
 * onRender measures the shown parts with StyledFontRenderer to size the background, then draws
 * them left to right with a faint "|" between them. onRender reads the box position from the
 * instance fields x and y, and onMouseDrag rewrites them while a ChatScreen is open.
 */
@Mod.EventBusSubscriber
public class Coordinates extends Feature {

    /**
     * Static, so one StyledFont is built when the class loads and every instance shares it for
     * measuring and drawing.
     */
    private static StyledFont font =  new StyledFont("sf-pro-display-medium.otf", 20, 0.0F, 1.0F, 0.5F, Lang.ENG_RU); 
    
    private ModeSetting showCoordinatesSetting; 
    private ModeSetting showDirectionSetting;   

    /**
     * Instance fields, unlike the static position in ArmorHelper, so each Coordinates object keeps
     * its own box position.
     */
    int x = 5;
    int y = 30;

    public Coordinates() {
        super("Coordinates", 0, "Показывает координаты игрока     §2пкм", Category.Interface, "c");
        
        showCoordinatesSetting = new ModeSetting("Координаты", "Показывать", "Показывать", "Не показывать");
        showDirectionSetting = new ModeSetting("Направление", "Показывать", "Показывать", "Не показывать");
        
        addSetting(showCoordinatesSetting);
        addSetting(showDirectionSetting);
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || FeatureManager.mc.field_71439_g == null) return;

        MatrixStack matrices = event.getMatrixStack();

        // A part is shown only when its mode value equals "Показывать" exactly. Any other value
        // hides it.
        boolean showCoords = "Показывать".equals(showCoordinatesSetting.getValue());
        boolean showDirection = "Показывать".equals(showDirectionSetting.getValue());

        // When both parts are hidden, nothing is drawn, not even the background.
        if (!showCoords && !showDirection) return;

        // Both strings are built even when one part is hidden, but only the shown parts are
        // measured.
        String coordinatesText = getCoordinates();
        String directionText = getDirection();

        float coordsWidth = showCoords ? StyledFontRenderer.getWidth(font, coordinatesText) : 0;
        float directionWidth = showDirection ? StyledFontRenderer.getWidth(font, directionText) : 0;
        
        int elements = 0;
        if (showCoords) elements++;
        if (showDirection) elements++;
        
        // The width is 10 of leading padding, plus the shown text widths, plus 10 between two
        // parts, plus 10 trailing. For example, widths 80 and 30 give 10 + 80 + 10 + 30 + 10 =
        // 140.
        float totalWidth = 10; 
        if (showCoords) totalWidth += coordsWidth;
        if (showDirection) {
            totalWidth += (elements > 1 ? 10 : 0) + directionWidth; 
        }
        totalWidth += 10; 

        DrawHelper.drawRoundedRect(x, y + 9, totalWidth, 15, 5, new Color(0, 0, 0, 160));

        float currentX = x + 5;
        Color textColor = Color.WHITE;

        if (showCoords) {
            StyledFontRenderer.drawString(matrices, font, coordinatesText, currentX, y + 8, textColor);
            currentX += coordsWidth;
        }

        if (showDirection) {
            // The separator takes 10 pixels on each side, so with both parts shown, the direction
            // starts 20 pixels after the end of the coordinate text.
            if (showCoords) {
                currentX += 10;
                StyledFontRenderer.drawString(matrices, font, "|", currentX, y + 8, new Color(255, 255, 255, 100));
                currentX += 10;
            }
            StyledFontRenderer.drawString(matrices, font, directionText, currentX, y + 8, textColor);
        }
    }

    private String getCoordinates() {
        if (FeatureManager.mc.field_71439_g == null) return "0 0 0";
        // Casting to int truncates toward zero, so 3.7 shows as 3 and -3.7 as -3.
        return String.format("%d %d %d",
            (int) FeatureManager.mc.field_71439_g.func_226277_ct_(), 
            (int) FeatureManager.mc.field_71439_g.func_226278_cu_(), 
            (int) FeatureManager.mc.field_71439_g.func_226281_cx_()
        );
    }

    private String getDirection() {
        if (FeatureManager.mc.field_71439_g == null) return "N";
        float yaw = FeatureManager.mc.field_71439_g.field_70177_z;

        // Java's % keeps the sign of yaw, so -90 stays -90 here and the addition below maps it to
        // 270, while 725 becomes 5.
        yaw = yaw % 360;
        if (yaw < 0) {
            yaw += 360;
        }

        // Eight 45-degree sectors centered on multiples of 45. For example, 90 gives "Запад" and
        // 270 gives "Восток", since 270 falls in 247.5 to 292.5.
        if (yaw >= 337.5 || yaw < 22.5) {
            return "Юг";  
        } else if (yaw >= 22.5 && yaw < 67.5) {
            return "ЮЗ";  
        } else if (yaw >= 67.5 && yaw < 112.5) {
            return "Запад";  
        } else if (yaw >= 112.5 && yaw < 157.5) {
            return "СЗ";  
        } else if (yaw >= 157.5 && yaw < 202.5) {
            return "Север";  
        } else if (yaw >= 202.5 && yaw < 247.5) {
            return "СВ";  
        } else if (yaw >= 247.5 && yaw < 292.5) {
            return "Восток";  
        } else if (yaw >= 292.5 && yaw < 337.5) {
            return "ЮВ";  
        }

        // Reached only when yaw is NaN or infinite, because every finite value after normalization
        // lands in one of the sectors above.
        return "?"; 
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent e) {
        if (FeatureManager.mc.field_71462_r instanceof ChatScreen) {
            // The hit box is a fixed 200 by 30 pixels from x and y, regardless of how wide the
            // drawn box is.
            if (e.getMouseX() > x && e.getMouseX() < x + 200 &&
                e.getMouseY() > y && e.getMouseY() < y + 30) {
                // Puts the pointer 50 pixels right of and 15 pixels below the new top-left corner.
                // The pointer stays inside the hit box, so later drag events keep moving the box.
                x = (int) e.getMouseX() - 50;
                y = (int) e.getMouseY() - 15;
            }
        }
    }
}
