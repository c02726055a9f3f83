/*
 * Shifts each first-person hand by user-set offsets. On every hand render it works out whether the
 * hand is on the right or left side and passes the matching X, Y and Z slider values to
 * func_227861_a_ on the event's matrix stack. It registers itself on the Forge event bus in
 * onEnable and removes itself in onDisable, so offsets apply only while enabled.
 */
package me.galnero.features.Other;

import me.galnero.features.Feature;
import me.galnero.features.Setting.ModeSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ViewModel extends Feature {

    /**
     * The three right-side sliders apply to whichever hand is on the right; the left ones below
     * receive -10f and 10f instead of -5f and 5f.
     */
    private final ModeSetting rightX = new ModeSetting("RightX","0.0").setAsSlider(-5f,5f,0f,0.1f);
    private final ModeSetting rightY = new ModeSetting("RightY","0.0").setAsSlider(-5f,5f,0f,0.1f);
    private final ModeSetting rightZ = new ModeSetting("RightZ","0.0").setAsSlider(-5f,5f,0f,0.1f);
    private final ModeSetting leftX = new ModeSetting("LeftX","0.0").setAsSlider(-10f,10f,0f,0.1f);
    private final ModeSetting leftY = new ModeSetting("LeftY","0.0").setAsSlider(-10f,10f,0f,0.1f);
    private final ModeSetting leftZ = new ModeSetting("LeftZ","0.0").setAsSlider(-10f,10f,0f,0.1f);
    public ViewModel() {
        super("ViewModel", 0, "Меняет расположение рук     §2пкм      §eBETA", Category.Other, "ViewModel");
        addSetting(rightX);
        addSetting(rightY);
        addSetting(rightZ);
        addSetting(leftX);
        addSetting(leftY);
        addSetting(leftZ);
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
        // Side detection reads func_184591_cq from field_71439_g, so nothing is shifted until it
        // exists.
        if (Minecraft.func_71410_x().field_71439_g == null) return;

        Hand hand = event.getHand();
        HandSide mainArm = Minecraft.func_71410_x().field_71439_g.func_184591_cq();

        // MAIN_HAND with RIGHT, or OFF_HAND with LEFT, counts as the right side. For example, when
        // func_184591_cq returns LEFT, MAIN_HAND gets the left sliders and OFF_HAND gets the right
        // ones.
        boolean isRightHand = (hand == Hand.MAIN_HAND && mainArm == HandSide.RIGHT) ||
                (hand == Hand.OFF_HAND && mainArm == HandSide.LEFT);

        if (isRightHand) {
            event.getMatrixStack().func_227861_a_(rightX.getCurrentValue(), rightY.getCurrentValue(), rightZ.getCurrentValue());
        } else {
            event.getMatrixStack().func_227861_a_(leftX.getCurrentValue(), leftY.getCurrentValue(), leftZ.getCurrentValue());
        }
    }
}
