/*
 * Sets fog distances and fog color from user settings through two Forge client event handlers. On
 * each fog render, updateFogValues turns the chosen preset (or the two custom integer settings)
 * into the start and end values kept in currentFogStart and currentFogEnd, which are then written
 * to OpenGL as GL_FOG_START and GL_FOG_END. On each fog color event, the selected color source is
 * turned into a packed integer whose red, green and blue bytes are scaled to 0..1 and set on the
 * event.
 */
package me.galnero.features.Visuals;

import me.galnero.features.Feature;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.IntegerSetting;
import me.galnero.features.Setting.ModeSetting;

import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public class FogColor extends Feature {

    // ── Пресеты тумана ────────────────────────────────────────────────────────
    public final ModeSetting fogPreset = new ModeSetting(
            "Пресет тумана", "Средний",
            "Слабый", "Средний", "Сильный", "Пользовательский"
    );
    /**
     * Used only under the custom preset, where it is divided by 100, so its range 10..100 gives a
     * start of 0.1..1.0.
     */
    public final IntegerSetting fogStart = new IntegerSetting("Начало тумана", 50, 10, 100);
    /**
     * Used as the fog end value exactly as set under the custom preset.
     */
    public final IntegerSetting fogEnd = new IntegerSetting("Дальность тумана", 130, 50, 500);

    // ── Выбор цвета ───────────────────────────────────────────────────────────
    public final ModeSetting colorSource = new ModeSetting(
            "Цвет", "Основной",
            "Основной", "Небо", "Закат"
    );

    // ── Внутреннее состояние ──────────────────────────────────────────────────
    private float currentFogStart;
    private float currentFogEnd;

    public FogColor() {
        super("FogColor", 0, "Регулировка тумана и цвета неба     §2пкм", Category.Visuals, "F");

        addSetting(fogPreset);
        addSetting(fogStart);
        addSetting(fogEnd);
        addSetting(colorSource);

        // Fills the fog fields before any render event arrives.
        updateFogValues();
    }

    private void updateFogValues() {
        // There is no default branch, so a preset name not listed here leaves the previous start
        // and end values in place.
        switch (fogPreset.getValue()) {
            case "Слабый":
                currentFogStart = 0.3f;
                currentFogEnd = 250.0f;
                break;
            case "Средний":
                currentFogStart = 0.5f;
                currentFogEnd = 200.0f;
                break;
            case "Сильный":
                currentFogStart = 0.7f;
                currentFogEnd = 130.0f;
                break;
            case "Пользовательский":
                // For example, a setting of 50 gives 50 / 100f = 0.5.
                currentFogStart = fogStart.getValue() / 100f;
                currentFogEnd = fogEnd.getValue();
                break;
        }
    }

    @SubscribeEvent
    public void onFogRender(EntityViewRenderEvent.RenderFogEvent e) {
        // Recomputed on every event, so a changed setting takes effect on the next rendered frame.
        updateFogValues();

        GL11.glFogf(GL11.GL_FOG_START, currentFogStart);
        GL11.glFogf(GL11.GL_FOG_END, currentFogEnd);
    }

    @SubscribeEvent
    public void onFogColors(EntityViewRenderEvent.FogColors e) {
        int color = getColorFromSource(colorSource.getValue());
        // Only the low 24 bits are read and the top byte is dropped; for 0xFFFF9966 this gives red
        // 255/255 = 1.0, green 153/255 = 0.6 and blue 102/255 = 0.4.
        float red = (color >> 16 & 255) / 255f;
        float green = (color >> 8 & 255) / 255f;
        float blue = (color & 255) / 255f;

        e.setRed(red);
        e.setGreen(green);
        e.setBlue(blue);
    }

    private int getColorFromSource(String source) {
        switch (source) {
            case "Основной":
                return Colors.uiColor.getColor();
            case "Небо":
                return 0xFF88CCEE;
            case "Закат":
                return 0xFFFF9966;
            // An unknown source name gives all channels at 255, so each component becomes 1.0.
            default:
                return 0xFFFFFFFF;
        }
    }
}
