// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    public final List<ItemStack> renderedItems = new ArrayList<>();

    /**
     * Only records the stack.
     */
    public void func_175042_a(ItemStack stack, int x, int y) {
        renderedItems.add(stack);
    }

    /**
     * Count text only; the game also draws durability bars and cooldown shading.
     */
    public void func_180453_a(FontRenderer fontRenderer, ItemStack stack, int x, int y, String text) {
        if (stack.func_190916_E() > 1 || text != null) {
            String s = text != null ? text : String.valueOf(stack.func_190916_E());
            int width = fontRenderer.func_78256_a(s);
            fontRenderer.func_238405_a_(new MatrixStack(), s, x + 19 - 2 - width, y + 6 + 3, 0xFFFFFF);
        }
    }

    public void clear() {
        renderedItems.clear();
    }
}
