package me.galnero.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import me.galnero.Game;
import me.galnero.config.ConfigManager;
import me.galnero.features.Feature;
import me.galnero.features.Setting.ColorSetting;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.features.Visuals.FogColor;

import org.junit.jupiter.api.Test;

/**
 * Drives the click GUI as a player does: guiX = 280 and guiY = 170 in the 960x540 scaled window.
 * Category names sit at y 105..130; feature rows start at y 128 and are 30 px apart.
 */
class ClickGuiTest {
    private static final String INTERFACE = "click 385 120";
    private static final String SETTINGS = "click 465 120";
    private static final String OTHER = "click 537 120";
    private static final String VISUALS = "click 600 120";

    private static void openGui() {
        Game.run("join", "key RIGHT_SHIFT");
        assertTrue(Game.mc().field_71462_r instanceof gui);
    }

    @Test
    void aCategoryClickShowsThatCategorysFeatures() {
        openGui();
        Feature watermark = Game.feature("Watermark");
        Game.run(INTERFACE, "click 400 140");
        assertTrue(watermark.isEnable());
        Game.run("click 400 140");
        assertFalse(watermark.isEnable());
    }

    @Test
    void theWheelScrollsALongCategoryAsFarAsItsLastFeature() {
        openGui();
        Game.run(INTERFACE, "frame");
        // Interface has 13 features and shows 10, so four steps down stop at the fourth feature.
        Game.run("scroll 400 200 -1", "scroll 400 200 -1", "scroll 400 200 -1", "scroll 400 200 -1",
                "click 400 140");
        Feature totems = Game.feature("TotemDisplay");
        assertTrue(totems.isEnable());
        Game.run("scroll 400 200 1", "click 400 140");
        assertTrue(Game.feature("ArmorHelper").isEnable());
        Game.off(totems);
        Game.off(Game.feature("ArmorHelper"));
    }

    @Test
    void theSettingsPanelSetsModesIntegersListsAndSliders() {
        FogColor fog = (FogColor) Game.feature("FogColor");
        openGui();
        // FogColor is the third Visuals row; a right click opens its panel at x 640..820.
        Game.run(VISUALS, "click 400 200 1", "click 660 200");
        assertEquals("Сильный", fog.fogPreset.getValue());
        Game.run("click 730 285");
        assertEquals(55, fog.fogStart.getValue());

        fog.colorSource.setListMode(true);
        Game.run("click 700 365");
        assertTrue(fog.colorSource.isSelected("Небо"));
        assertTrue(fog.colorSource.isSelected("Основной"));
        Game.run("click 700 365");
        assertFalse(fog.colorSource.isSelected("Небо"));
        fog.colorSource.setListMode(false);

        // A click outside the panel closes it, so its options no longer take clicks.
        Game.run("click 900 300", "click 660 160");
        assertEquals("Сильный", fog.fogPreset.getValue());
        fog.fogPreset.setValue("Средний");
        fog.fogStart.setValue(50);

        // ViewModel is the seventh Other row; its first slider spans -5..5 over x 660..800.
        ModeSetting rightX = (ModeSetting) Game.feature("ViewModel").getSettings().get(0);
        Game.run(OTHER, "click 400 320 1", "click 765 167");
        assertEquals(2.5F, rightX.getSliderValue(), 1e-4);
        rightX.setSliderValue(0.0F);
    }

    @Test
    void theColorsPanelPicksPresetsAndCyclesItsRows() {
        ColorSetting ui = Colors.uiColor;
        int color = ui.getRawColor();
        openGui();
        Game.run(SETTINGS, "click 400 140 1", "click 716 145");
        assertEquals(0xFFFF0000, ui.getRawColor());
        assertEquals(ColorSetting.getTransitionColor(0xFFFF0000), ui.getTransitionColor());

        // 18 presets fill six rows, so the three rows below start at y 315.
        Game.run("click 700 325");
        assertEquals(1, ui.getRainbowMode());
        Game.run("click 700 325", "click 700 325");
        assertEquals(0, ui.getRainbowMode());
        Game.run("click 700 345");
        assertEquals(0.4F, ui.getRainbowSpeed(), 1e-4);
        Game.run("click 760 345", "click 760 345");
        assertEquals(0.6F, ui.getRainbowSpeed(), 1e-4);
        boolean smooth = ui.isSmoothTransition();
        Game.run("click 700 365");
        assertEquals(!smooth, ui.isSmoothTransition());

        ui.setSmoothTransition(smooth);
        ui.setRainbowSpeed(0.5F);
        ui.setColor(color);
    }

    @Test
    void theConfigPanelSavesLoadsAndDeletesNamedConfigs() {
        File dir = new File(Game.mc().field_71412_D, "config/HappyVisual");
        Feature watermark = Game.feature("Watermark");
        FogColor fog = (FogColor) Game.feature("FogColor");
        openGui();
        watermark.toggle();
        fog.fogStart.setValue(70);

        // The name holds a c: typing it must not close the panel.
        Game.run("key C", "click 200 415", "type my config", "click 160 390");
        assertTrue(new File(dir, "my config.json").isFile());
        int row = Arrays.asList(ConfigManager.getConfigList()).indexOf("my config");
        assertTrue(row >= 0);

        watermark.toggle();
        fog.fogStart.setValue(20);
        Game.run("click 200 " + (110 + 22 * row), "click 230 390");
        assertTrue(watermark.isEnable());
        assertEquals(70, fog.fogStart.getValue());

        // A backspace in the name field drops the list pick, so delete cannot act on a config
        // other than the one highlighted.
        Game.run("click 200 415", "type 2", "click 160 390");
        int second = Arrays.asList(ConfigManager.getConfigList()).indexOf("my config2");
        Game.run("click 200 " + (110 + 22 * second), "click 200 415", "key BACKSPACE", "click 200 450");
        assertTrue(new File(dir, "my config.json").isFile());
        assertTrue(new File(dir, "my config2.json").delete());
        row = Arrays.asList(ConfigManager.getConfigList()).indexOf("my config");
        Game.run("click 200 " + (110 + 22 * row), "click 200 450");
        assertFalse(new File(dir, "my config.json").exists());

        // Closing and opening the panel drops the pick, so a save goes to "default".
        Game.run("key C", "key C", "click 160 390");
        assertTrue(new File(dir, "default.json").delete());
        watermark.toggle();
        fog.fogStart.setValue(50);
    }
}
