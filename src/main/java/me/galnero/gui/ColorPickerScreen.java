/*
 * Shows each colour preset from Colors.getPresets() as a button and draws a colour swatch beside
 * each one. The setup method and the render method walk the same map with the same start (50) and
 * step (24). The swatches stay level with their buttons only while both passes see the entries in
 * the same order.
 */
package me.galnero.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Map;

import me.galnero.features.Setting.Colors;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class ColorPickerScreen extends Screen {
    private final Screen parent;

    public ColorPickerScreen(Screen parent) {
        super(new StringTextComponent("Color Picker"));
        this.parent = parent;
    }

    @Override
    protected void func_231160_c_() {
        int y = 50;
        for (Map.Entry<String, Integer> entry : Colors.getPresets().entrySet()) {
            // The 200-wide button is placed at field_230708_k_ / 2 - 100, which centres it on that
            // midpoint. At 400 it spans 100 to 300.
            this.func_230480_a_(new Button(this.field_230708_k_ / 2 - 100, y, 200, 20, 
                new StringTextComponent(entry.getKey()), button -> {
                    // The lambda captures this entry's key, so each button applies its own preset
                    // before it hands the stored parent to func_147108_a.
                    Colors.applyColorPreset(entry.getKey());
                    this.field_230706_i_.func_147108_a(parent);
                }));
            y += 24;
        }

        this.func_230480_a_(new Button(this.field_230708_k_ / 2 - 100, this.field_230709_l_ - 30, 200, 20,
            new StringTextComponent("Back"), button -> {
                this.field_230706_i_.func_147108_a(parent);
            }));
    }

    @Override
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float ticks) {
        this.func_230446_a_(stack);
        this.func_238471_a_(stack, this.field_230712_o_, "Select Color", this.field_230708_k_ / 2, 20, 0xFFFFFF);
      
        int y = 50;
        for (Map.Entry<String, Integer> entry : Colors.getPresets().entrySet()) {
            // The swatch is a 20x10 box starting 10 pixels past the button's right edge (midpoint
            // + 100). It is filled with the preset's Integer as its colour.
            this.func_238467_a_(stack, this.field_230708_k_ / 2 + 110, y + 5, 
                this.field_230708_k_ / 2 + 130, y + 15, entry.getValue());
            y += 24;
        }
      
        // super runs last, after the background, heading and swatches are drawn.
        super.func_230430_a_(stack, mouseX, mouseY, ticks);
    }
}
