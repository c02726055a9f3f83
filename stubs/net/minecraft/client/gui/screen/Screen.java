// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

import org.lwjgl.glfw.GLFW;

public abstract class Screen extends AbstractGui {
    private final ITextComponent title;
    protected Minecraft field_230706_i_;
    protected int field_230708_k_;
    protected int field_230709_l_;
    protected final List<Widget> field_230710_m_ = new ArrayList<>();
    protected FontRenderer field_230712_o_;

    protected Screen(ITextComponent title) {
        this.title = title;
    }

    public ITextComponent getTitle() {
        return title;
    }

    /** Sets the screen up at the scaled size, as displayGuiScreen does, then builds its widgets. */
    public void init(Minecraft minecraft, int width, int height) {
        this.field_230706_i_ = minecraft;
        this.field_230712_o_ = minecraft.field_71466_p;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        this.field_230710_m_.clear();
        func_231160_c_();
    }

    protected void func_231160_c_() {
    }

    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        for (Widget widget : field_230710_m_) {
            widget.func_230430_a_(stack, mouseX, mouseY, partialTicks);
        }
    }

    /** Hands the click to the widget under it. */
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        for (Widget widget : new ArrayList<>(field_230710_m_)) {
            if (widget.func_231044_a_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Escape closes the screen. */
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Minecraft first checks whether the screen allows closing on Escape and closes through
        // the screen's own close method; here Escape always closes it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            field_230706_i_.func_147108_a(null);
            return true;
        }
        return false;
    }

    public boolean func_231042_a_(char codePoint, int modifiers) {
        return false;
    }

    public boolean func_231177_au__() {
        return true;
    }

    protected <T extends Widget> T func_230480_a_(T widget) {
        field_230710_m_.add(widget);
        return widget;
    }

    /**
     * Empty here; Minecraft darkens or tiles the area behind the screen.
     */
    public void func_230446_a_(MatrixStack stack) {
    }

    public void func_238652_a_(MatrixStack stack, ITextComponent text, int mouseX, int mouseY) {
        field_230712_o_.func_238405_a_(stack, text.getString(), mouseX + 12, mouseY - 12, 0xFFFFFF);
    }
}
