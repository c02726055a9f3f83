package me.galnero.features.Interface;

import com.mojang.blaze3d.systems.RenderSystem;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Saturation extends Feature {

    public Saturation() {
        super("Saturation", 0, "Отображение насыщенния", Category.Interface, "o");
    }

    @SubscribeEvent
    public void onRender(final RenderGameOverlayEvent.Post event) {
        if (!this.isToggled()) {
            return;
        }
        if (event.getType() != RenderGameOverlayEvent.ElementType.FOOD) return;

        final PlayerEntity player = FeatureManager.mc.field_71439_g;
        if (player != null) {
            final float saturationLevel = player.func_71024_bL().func_75115_e();
            // Anchored 80 pixels right of screen centre and 40 above the bottom edge.
            final int iconXPos = FeatureManager.mc.func_228018_at_().func_198107_o() / 2 + 80;
            final int iconYPos = FeatureManager.mc.func_228018_at_().func_198087_p() - 40;
            RenderSystem.enableBlend();
            FeatureManager.mc.func_110434_K().func_110577_a(AbstractGui.field_230665_h_);
            // Ten icons drawn right to left, 8 pixels apart, each worth 2 points. Icon i is full
            // when the level reaches 2i + 2 and half when it reaches 2i + 1. E.g. 5.0 gives two
            // full and one half, while 3.5 gives one full and one half.
            for (int i = 0; i < 10; ++i) {
                if (i * 2 + 2 <= saturationLevel) {
                    FeatureManager.mc.field_71456_v.func_238474_b_(event.getMatrixStack(), iconXPos - i * 8, iconYPos - 10, 16, 27, 9, 9);
                }
                else if (i * 2 + 1 <= saturationLevel) {
                    FeatureManager.mc.field_71456_v.func_238474_b_(event.getMatrixStack(), iconXPos - i * 8, iconYPos - 10, 25, 27, 9, 9);
                }
            }
            RenderSystem.disableBlend();
        }
    }

}
