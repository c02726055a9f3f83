// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

/** Draws its message centred on itself; a left click inside it calls onClick. */
public abstract class Widget {
    public int x;
    public int y;
    protected int width;
    protected int height;
    private final ITextComponent message;
    private boolean hovered;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public ITextComponent getMessage() {
        return message;
    }

    /**
     * Draws only the message text, with no button background and no active or visible check,
     * unlike Minecraft's widget.
     */
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        hovered = isMouseOver(mouseX, mouseY);
        String text = message.getString();
        if (!text.isEmpty()) {
            Minecraft.func_71410_x().field_71466_p.func_238405_a_(stack, text,
                    x + (width - Minecraft.func_71410_x().field_71466_p.func_78256_a(text)) / 2, y + (height - 8) / 2,
                    0xFFFFFF);
        }
        func_230443_a_(stack, mouseX, mouseY);
    }

    public void func_230443_a_(MatrixStack stack, int mouseX, int mouseY) {
    }

    public boolean func_230449_g_() {
        return hovered;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // No active or visible check and no click sound here, unlike Minecraft.
        if (button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
