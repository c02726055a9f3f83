/*
 * Reshapes the first-person hand animation. On each hand render it reads func_70678_g of
 * field_71439_g for the partial tick and passes it through modifySwingProgress with the speed,
 * range and type settings. It then writes 1 minus the result into FirstPersonRenderer's
 * mainHandHeight or offHandHeight field by reflection. The feature registers itself on the Forge
 * event bus in onEnable and unregisters in onDisable, so the handler runs only while enabled.
 */
package me.galnero.features.Other;

import java.lang.reflect.Field;

import me.galnero.features.Feature;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.gui.settings.FloatSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FirstPersonRenderer;
import net.minecraft.util.Hand;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SwingAnimation extends Feature {

    private final FloatSetting swingSpeed = new FloatSetting("Скорость",1.0,0.1,2.0,0.1);
    private final FloatSetting swingRange = new FloatSetting("Размах",1.0,0.5,1.5,0.1);
    private final ModeSetting animationType = new ModeSetting("Тип анимации", "Обычная", "Быстрая", "Размашистая", "Короткая");
    public SwingAnimation() {
        super("SwingAnimation", 0, "Изменяет анимацию замаха руки", Category.Other, "SwingAnimation");
        addSetting(swingSpeed);
        addSetting(swingRange);
        addSetting(animationType);
    }
    @Override
    public boolean onEnable() {
        MinecraftForge.EVENT_BUS.register(this);
        return super.onEnable();
    }

    @Override
    public void onDisable() {
        MinecraftForge.EVENT_BUS.unregister(this);
        super.onDisable();
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        if (Minecraft.func_71410_x().field_71439_g == null) return;

        float swingProgress = Minecraft.func_71410_x().field_71439_g.func_70678_g(event.getPartialTicks());
        swingProgress = modifySwingProgress(swingProgress, swingSpeed.getValue(), swingRange.getValue(), animationType.getValue());

        FirstPersonRenderer renderer = Minecraft.func_71410_x().func_175597_ag();
        Hand hand = event.getHand();

        // The field is looked up by name on every render call. Any lookup or write failure is
        // caught and its stack trace printed, leaving that hand's value unchanged for the frame.
        try {
            Field field = FirstPersonRenderer.class.getDeclaredField(hand == Hand.MAIN_HAND ?
                    "mainHandHeight" : "offHandHeight");
            field.setAccessible(true);

            field.setFloat(renderer, 1.0f - swingProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides by speed, shapes by type, multiplies by range, then clamps to 0..1. Example with
     * progress 0.25, speed 1.0 and range 1.0: "Быстрая" gives 0.5, "Размашистая" gives sin(0.25π)
     * ≈ 0.71, "Короткая" gives 0.5, and any other type keeps 0.25. With speed 0.5, a progress of
     * 0.6 doubles to 1.2 and clamps to 1.
     */
    private float modifySwingProgress(float progress, double speed, double range, String type) {
        progress = (float) (progress * (1.0 / speed));

        switch (type) {
            case "Быстрая":
                progress = (float) Math.pow(progress, 0.5);
                break;
            case "Размашистая":
                progress = (float) Math.sin(progress * Math.PI);
                break;
            case "Короткая":
                // Rises to 1 at 0.5 and falls back afterwards: 0.75 gives 1 - 0.25 * 2 = 0.5.
                progress = progress < 0.5f ? progress * 2 : 1 - (progress - 0.5f) * 2;
                break;
            default:
                break;
        }

        progress = (float) (progress * range);
        return Math.max(0, Math.min(1, progress));
    }

}
