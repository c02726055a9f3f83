/*
 * Replaces the main menu's setup and drawing with a full-screen background image, two image
 * buttons in the bottom-left corner that open external invite links, and a large title drawn one
 * character at a time with a shadow and a colour gradient. The render method does not call super.
 * Because of that, only the background, the widgets in field_230710_m_ and the title are drawn, in
 * that order.
 */
package me.galnero.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URI;
import java.net.URISyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.ImageButton;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.text.StringTextComponent;

public class CustomMainMenuScreen extends MainMenuScreen {
    private static final ResourceLocation CUSTOM_BACKGROUND = new ResourceLocation("examplemod", "skins/main_men.png");
    private static final ResourceLocation TELEGRAM_BUTTON = new ResourceLocation("examplemod", "skins/telegram.png");  
    private static final ResourceLocation DISCORD_BUTTON = new ResourceLocation("examplemod", "skins/discord.png");

    
    @Override
protected void func_231160_c_() {
    // super runs first, so the inherited widgets exist before the two extra buttons are added
    // after them.
    super.func_231160_c_();
    
    // Кнопки в левом нижнем углу экрана
    int buttonSize = 50; // размер кнопки
    int padding = 15;    // отступ от края
    int spacing = 10;    // расстояние между кнопками
    
    // Расчет позиции по Y (внизу экрана)
    int yPos = this.field_230709_l_ - buttonSize - padding;

    // Позиция X для первой кнопки
    int xPos = padding;
    
    // Кнопка Discord (слева)
    this.func_230480_a_(new ImageButton(xPos, yPos, buttonSize, buttonSize, 0, 0, buttonSize, DISCORD_BUTTON, 
            buttonSize, buttonSize, button -> {
        // URISyntaxException occurs only for a malformed address. In that case the trace is
        // printed and nothing is opened.
        try {
            Util.func_110647_a().func_195642_a(new URI("https://discord.gg/exampleinvite"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }) {
        // The anonymous subclass draws its tooltip through the outer screen
        // (CustomMainMenuScreen.this), and only while func_230449_g_() returns true.
        @Override
        public void func_230443_a_(MatrixStack matrixStack, int mouseX, int mouseY) {
            if (this.func_230449_g_()) {
                CustomMainMenuScreen.this.func_238652_a_(matrixStack, new StringTextComponent("Присоединиться к Discord"), mouseX, mouseY);
            }
        }
    });
    
    // Кнопка Telegram (рядом с Discord)
    this.func_230480_a_(new ImageButton(xPos + buttonSize + spacing, yPos, buttonSize, buttonSize, 0, 0, buttonSize, TELEGRAM_BUTTON, 
            buttonSize, buttonSize, button -> {
        try {
            Util.func_110647_a().func_195642_a(new URI("https://t.me/example_user"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }) {
        @Override
        public void func_230443_a_(MatrixStack matrixStack, int mouseX, int mouseY) {
            if (this.func_230449_g_()) {
                CustomMainMenuScreen.this.func_238652_a_(matrixStack, new StringTextComponent("Перейти в Telegram"), mouseX, mouseY);
            }
        }
    });
}



    @Override
public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
    RenderSystem.enableTexture();
    // The texture must be bound before the blit that follows, because that call draws whatever
    // texture is bound. The image is stretched to exactly the screen's width and height.
    Minecraft.func_71410_x().func_110434_K().func_110577_a(CUSTOM_BACKGROUND);
    func_238463_a_(matrixStack, 0, 0, 0, 0, this.field_230708_k_, this.field_230709_l_, this.field_230708_k_, this.field_230709_l_);
    
    // Рисуем кнопки
    for (Widget widget : this.field_230710_m_) {
        widget.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
    
    // Рисуем надпись
    renderCustomTitle(matrixStack);
}

private void renderCustomTitle(MatrixStack matrixStack) {
    // There are two pushes and two pops. The inner pair undoes the shadow's offset and scale. The
    // outer pair undoes the main pass's offset and scale, so the caller's matrix is left
    // unchanged.
    matrixStack.func_227860_a_(); // Сохраняем текущее состояние матрицы
    
    float scale = 4.5F; // Увеличиваем размер надписи
    String title = "HappyVisual";
    // The unscaled text width is multiplied by the scale to get the on-screen width. A 60-pixel
    // string becomes 270, which on a 480-wide screen puts titleX at 105.
    float titleWidth = this.field_230712_o_.func_78256_a(title) * scale;
    float titleX = (this.field_230708_k_ - titleWidth) / 2; // Центрируем надпись по горизонтали
    float titleY = this.field_230709_l_ / 5.0F; // Пятая часть высоты экрана - позиция надписи по вертикали 

    // Рендер тени (черная тень)
    matrixStack.func_227860_a_(); 
    // The translate comes before the scale, so the 4 and 7 offsets are in screen pixels and are
    // not enlarged.
    matrixStack.func_227861_a_(titleX + 4, titleY + 7, 0); // Смещаем тень немного правее и ниже
    matrixStack.func_227862_a_(scale, scale, 1.0F); // Применяем увеличение

    for (int i = 0; i < title.length(); i++) {
        // Each character is placed at the unscaled width of the text before it, so glyph spacing
        // matches normal string layout inside the scaled space. 0x80000000 is black at half alpha.
        this.field_230712_o_.func_238421_b_(matrixStack, String.valueOf(title.charAt(i)), 
            this.field_230712_o_.func_78256_a(title.substring(0, i)), 0, 0x80000000); // Рендерим тень черным цветом
    }

    matrixStack.func_227865_b_(); // Восстанавливаем состояние

    // Рендер основной надписи с градиентом
    matrixStack.func_227861_a_(titleX, titleY, 0); 
    matrixStack.func_227862_a_(scale, scale, 1.0F); // Увеличиваем масштаб по обеим осям

    for (int i = 0; i < title.length(); i++) {
        // For an 11-character title, i = 5 gives 5 / 10 = 0.5, the middle of the gradient.
        float progress = (float) i / (title.length() - 1); // Прогресс по строке для градиента
        int color = blendColors(0xFF6F7A80, 0xFF849097, progress); // Градиент
        this.field_230712_o_.func_238421_b_(matrixStack, String.valueOf(title.charAt(i)), 
            this.field_230712_o_.func_78256_a(title.substring(0, i)), 0, color);
    }

    matrixStack.func_227865_b_(); // Восстанавливаем состояние
}



    /**
     * Blends each RGB channel linearly and truncates the result through the int cast. The alpha
     * bits of both inputs are ignored, so the top byte of the result is zero. For example, red
     * channels 0x6F (111) and 0x84 (132) at a ratio of 0.5 give 121.5, which becomes 121.
     */
    private int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0F - ratio;
        int r = (int) (((color1 >> 16) & 0xFF) * inverseRatio + ((color2 >> 16) & 0xFF) * ratio);
        int g = (int) (((color1 >> 8) & 0xFF) * inverseRatio + ((color2 >> 8) & 0xFF) * ratio);
        int b = (int) ((color1 & 0xFF) * inverseRatio + (color2 & 0xFF) * ratio);
        return (r << 16) | (g << 8) | b;
    }
    
}
