/*
 * Draws a draggable rounded info bar on the in-game overlay: a logo, the fixed name "HappyVisual",
 * and optionally the server address, FPS and ping. Each optional item shows only while its mode
 * setting equals "Показывать". onRender measures every visible piece with
 * StyledFontRenderer.getWidth, sizes the dark background from those widths, then draws left to
 * right by advancing a single currentX cursor. The instance fields x and y are shared state:
 * onRender reads them as the bar's anchor every frame, and onMouseDrag rewrites them while the
 * chat screen is open.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.helpers.common.Lang;
import me.galnero.helpers.styled.StyledFont;
import me.galnero.helpers.styled.StyledFontRenderer;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Watermark extends Feature {
    private static final int OUTLINE_OFFSET_X = 0;
    private static final int OUTLINE_OFFSET_Y = 0;
    /**
     * Text font for the name, separators and values, built once in the static block and reused
     * every frame.
     */
    private static StyledFont font;
    /**
     * Separate font used only for the single "i" glyph drawn before the address.
     */
    private static StyledFont icon;
    /**
     * Logo texture, drawn 13 by 13 pixels to the left of the name.
     */
    private static final ResourceLocation LOGO = new ResourceLocation("examplemod", "skins/logo2.png");

    private ModeSetting showFpsSetting;
    private ModeSetting showIpSetting;
    private ModeSetting showPingSetting;



    static {
        font = new StyledFont("sf-pro-display-medium.otf", 20, 0.0f, 1.0f, 0.5f, Lang.ENG_RU);
        icon = new StyledFont("fullin.ttf", 18, 0.0f, 2.0f, 0.5f, Lang.ENG_RU);
    }

    /**
     * Each setting starts at "Показывать", the exact string onRender compares against, so all
     * three items show until changed; the addSetting calls fix the listed order as FPS, IP, Ping.
     */
    public Watermark() {
        super("Watermark", 0, "Ватермарка с полезной информацией     §2пкм", Category.Interface, "o");


        showIpSetting = new ModeSetting("IP", "Показывать","Показывать","Не показывать");
        showFpsSetting = new ModeSetting("FPS", "Показывать","Показывать","Не показывать");
        showPingSetting = new ModeSetting("Ping", "Показывать","Показывать","Не показывать");

        addSetting(showFpsSetting);
        addSetting(showIpSetting);
        addSetting(showPingSetting);
    }

    /**
     * Top-left anchor of the bar in screen pixels; every drawn position is an offset from these
     * two values.
     */
    int x = 5;
    int y = 10;


    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element, and keeping only ALL draws the bar once per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        MatrixStack matrices = event.getMatrixStack();

        String clientName = "HappyVisual";
        String ipText = getServerIP();
        // Keeps only the first space-separated token of field_71426_K and appends " FPS".
        String fpsText = FeatureManager.mc.field_71426_K.split(" ")[0] + " FPS";
        String pingText = getPing() + " ms";

        boolean showFPS = "Показывать".equals(showFpsSetting.getValue());
        boolean showIP = "Показывать".equals(showIpSetting.getValue());
        boolean showPing = "Показывать".equals(showPingSetting.getValue());

        float clientNameWidth = StyledFontRenderer.getWidth(font, clientName);


        // Hidden items measure 0 and add nothing; extraElements below counts the visible ones and
        // chooses the sizing branch.
        float ipTextWidth = showIP ?StyledFontRenderer.getWidth(font, ipText) : 0;
        float fpsTextWidth = showFPS ? StyledFontRenderer.getWidth(font, fpsText) : 0;
        float pingTextWidth = showPing ? StyledFontRenderer.getWidth(font, pingText) : 0;

        int extraElements = 0;
        if (showIP) extraElements++;
        if (showFPS) extraElements++;
        if (showPing) extraElements++;

        // Calculate total width
        float contentWidth = 30; // Base width for logo
        contentWidth += clientNameWidth; // Client name width

        if (extraElements > 0) {
            contentWidth += 10; // Space after client name
            contentWidth += 10; // Separator width (approximate)

            if (showIP) {
                // The 15 matches the cursor advance after the "i" icon in the drawing code.
                contentWidth += 15 + ipTextWidth; // Icon + text
                if (showFPS || showPing) {
                    contentWidth += 10; // Space after IP
                }
            }

            if (showFPS) {
                contentWidth += fpsTextWidth;
                if (showPing) {
                    contentWidth += 10; // Space after FPS
                }
            }

            if (showPing) {
                contentWidth += pingTextWidth;
            }
        }

        contentWidth += 5; // Right padding
        // Zero or one visible item uses an explicit sum; two or more use contentWidth plus 10.
        // Example with name width 60 and only FPS at 40: 30 + 60 + 10 + 10 + 40 + 5 = 155. With IP
        // at 50 and FPS at 40: contentWidth = 30 + 60 + 20 + 15 + 50 + 10 + 40 + 5 = 230, so the
        // background is 240.
        float backgroundWidth = 0;
        if (extraElements == 0) {
            // Just client name
            backgroundWidth = 30 + clientNameWidth + 5;
        } else if (extraElements == 1) {
            // Just one element: client name + element
            if (showIP) {
                backgroundWidth = 30 + clientNameWidth + 10 + 10 + 15 + ipTextWidth+ 5;
            } else if (showFPS) {
                backgroundWidth = 30 + clientNameWidth + 10 + 10 + fpsTextWidth + 5;
            } else { // showPing
                backgroundWidth = 30 + clientNameWidth + 10 + 10 + pingTextWidth + 5;
            }
        } else {
            backgroundWidth = contentWidth + 10;
        }

        // Translucent black box with corner radius 5 and height 15, starting at y + 9; it is drawn
        // 5 pixels wider than backgroundWidth.
        DrawHelper.drawRoundedRect(x, y+9, backgroundWidth + 5, 15, 5, new Color(0,0,0,160));

        // Resets the tint to opaque white before the logo blit, so leftover color state does not
        // tint the texture.
        RenderSystem.color4f(1, 1, 1, 1);
        FeatureManager.mc.func_110434_K().func_110577_a(LOGO);
        // The logo spans y - 5 to y + 8, above the background's top edge at y + 9.
        IngameGui.func_238463_a_(matrices, x + 5, (y-5), 0, 0, 13, 13, 13, 13);

        // The name and icon use the shared UI color; values are white and separators are white at
        // alpha 100.
        Color mainColor = new Color(Colors.uiColor.getColor());
        float currentX = x + 25;

        // Always draw client name
        StyledFontRenderer.drawString(matrices, font, clientName, currentX, y + 8, mainColor);
        currentX += clientNameWidth;

        // Draw additional elements if enabled
        if (extraElements > 0) {
            // Each separator costs 20 pixels of cursor advance: 10 before and 10 after the "|".
            currentX += 10;
            StyledFontRenderer.drawString(matrices, font, "|", currentX, y + 8, new Color(255, 255, 255, 100));
            currentX += 10;

            if (showIP) {
                // The icon sits one pixel higher (y + 7) than the text baseline at y + 8.
                StyledFontRenderer.drawString(matrices, icon, "i", currentX, y + 7, mainColor);
                currentX += 15;
                StyledFontRenderer.drawString(matrices, font, ipText, currentX, y + 8, Color.WHITE);
                currentX += ipTextWidth;

                // Add separator if needed
                if (showFPS || showPing) {
                    currentX += 10;
                    StyledFontRenderer.drawString(matrices, font, "|", currentX, y + 8, new Color(255, 255, 255, 100));
                    currentX += 10;
                }
            }

            if (showFPS) {
                StyledFontRenderer.drawString(matrices, font, fpsText, currentX, y + 8, Color.WHITE);
                currentX += fpsTextWidth;

                // Add separator if needed
                if (showPing) {
                    currentX += 10;
                    StyledFontRenderer.drawString(matrices, font, "|", currentX, y + 8, new Color(255, 255, 255, 100));
                    currentX += 10;
                }
            }

            if (showPing) {
                StyledFontRenderer.drawString(matrices, font, pingText, currentX, y + 8, Color.WHITE);
            }
        }
    }

    /**
     * Returns "Singleplayer" while field_71439_g is null. Otherwise it returns field_78845_b of
     * func_147104_D() when that is non-null, and falls back to "Singleplayer" or "Unknown"
     * according to func_71356_B().
     */
    private String getServerIP() {
        if (FeatureManager.mc.field_71439_g == null) return "Singleplayer";
        return FeatureManager.mc.func_147104_D() != null ? FeatureManager.mc.func_147104_D().field_78845_b :
                FeatureManager.mc.func_71356_B() ? "Singleplayer" : "Unknown";
    }

    /**
     * Looks up the NetworkPlayerInfo keyed by the id from field_71439_g.func_146103_bH() in
     * func_147114_u(), returning func_178853_c() from it. It returns 0 when either source is null
     * or no entry exists, so the bar then shows "0 ms".
     */
    private int getPing() {
        if (FeatureManager.mc.field_71439_g == null || FeatureManager.mc.func_147114_u() == null) return 0;
        NetworkPlayerInfo info = FeatureManager.mc.func_147114_u()
                .func_175102_a(FeatureManager.mc.field_71439_g.func_146103_bH().getId());
        return info != null ? info.func_178853_c() : 0;
    }


    /**
     * Moves the bar only while field_71462_r is a ChatScreen and the pointer is inside a 400 by 50
     * box from the anchor. The anchor is then placed 100 left of and 15 above the pointer.
     * Example: anchor (5, 10) and a drag at (150, 30) give x = 50, y = 15, so the pointer stays
     * inside the new box and the bar keeps following.
     */
    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent e) {
        if (FeatureManager.mc.field_71462_r instanceof ChatScreen) {
            if (e.getMouseX() > x && e.getMouseX() < x + 400) {
                if (e.getMouseY() > y && e.getMouseY() < y+50) {
                    x = (int) e.getMouseX() - 100;
                    y = (int) e.getMouseY() - 15;
                }
            }
        }
    }
}
