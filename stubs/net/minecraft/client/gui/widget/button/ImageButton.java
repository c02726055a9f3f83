// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui.widget.button;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

/** Binds its texture where the game would draw it; shows no text. */
public class ImageButton extends Button {
    private final ResourceLocation texture;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffText,
                       ResourceLocation texture, int textureWidth, int textureHeight, IPressable onPress) {
        super(x, y, width, height, new StringTextComponent(""), onPress);
        this.texture = texture;
    }

    @Override
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        super.func_230430_a_(stack, mouseX, mouseY, partialTicks);
    }
}
