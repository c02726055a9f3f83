/*
 * Replaces the CROSSHAIRS overlay by cancelling it. In first person with field_71439_g present, it
 * instead draws two circle outlines at the screen center: a grey ring and a uiColor arc whose size
 * follows the value smoothed across frames in cooled.
 */
package me.galnero.features.Interface;

import java.awt.Color;

import me.galnero.features.Feature;
import me.galnero.features.Setting.Colors;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Crosshair extends Feature {
	/**
	 * Carries the arc value from frame to frame, starting at 0.
	 */
	private float cooled;

	public Crosshair() {
		super("Crosshair",0, "Кастомный прицел", Category.Interface, "o"); 
	}

	private final Minecraft mc = Minecraft.func_71410_x();

	@SubscribeEvent
	public void onRender(RenderGameOverlayEvent.Pre event) {
		if (event.getType() != RenderGameOverlayEvent.ElementType.CROSSHAIRS) {
			return;
		}
		// Cancelled before the view check, so nothing is drawn in its place outside first person
		// or while field_71439_g is null.
		event.setCanceled(true);
		if (mc.field_71439_g != null && mc.field_71474_y.func_243230_g() == PointOfView.FIRST_PERSON) {
			int width = mc.func_228018_at_().func_198107_o();
			int height = mc.func_228018_at_().func_198087_p();
			float x = width / 2.0f;
			float y = height / 2.0f;
			// The charge times 360 is the arc in degrees, clamped to the range 0..720.
			float cooledAtt = MathHelper.func_76131_a(mc.field_71439_g.func_184825_o(0.5f) * 360, 0.0f, 720.0f);
			// The new value comes from func_219799_g with 0.1f, the previous cooled and cooledAtt,
			// so it depends on the earlier frame as well as the current charge.
			cooled = MathHelper.func_219799_g(0.1f, cooled, cooledAtt);
			// Truncated to whole degrees, so 254.9 draws 254.
			int progress = (int) cooled;
			int thickness = 3;
			Color color =  new Color(Colors.uiColor.getColor());
			// The grey ring uses 360 and is drawn first, so the colored arc of length progress is
			// layered over it.
			DrawHelper.drawCircleOutline(x, y, 4, thickness, 360, 1, new Color(30, 30, 30, 125));
			DrawHelper.drawCircleOutline(x, y, 4, thickness, progress, 1, color);
		}
	}
}
