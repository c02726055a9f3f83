/*
 * Round-trips feature settings through ConfigManager's named JSON configs, and checks that a
 * config without a modules array, a missing name or a broken entry leaves the rest alone. The
 * tests change features and the shared UI colour of the one running game, so each puts the values
 * back before it returns. The second test expects FogColor's start at 50 and Watermark off when it
 * begins.
 */
package me.galnero.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.galnero.Game;
import me.galnero.features.Feature;
import me.galnero.features.Setting.ColorSetting;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.features.Visuals.FogColor;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {

    /**
     * Writes raw JSON as config/HappyVisual/<name>.json under the game directory, where loadConfig
     * finds the tests' names, so a test can feed it files that saveConfig would not produce.
     */
    private static Path write(String name, String json) throws IOException {
        Path dir = Game.mc().field_71412_D.toPath().resolve("config/HappyVisual");
        Files.createDirectories(dir);
        return Files.write(dir.resolve(name + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Restores the values the other tests expect; the UI colour's original raw value is passed in
     * because it is only known from reading it at the start of the test.
     */
    private static void setDefaults(FogColor fog, ModeSetting rightX, ColorSetting ui, int color) {
        fog.fogPreset.setValue("Средний");
        fog.fogStart.setValue(50);
        rightX.setSliderValue(0.0F);
        ui.setColor(color);
        ui.setRainbowMode(0);
        ui.setRainbowSpeed(0.5F);
    }

    @Test
    void savedModeIntegerColourAndSliderSettingsComeBack() {
        FogColor fog = (FogColor) Game.feature("FogColor");
        ModeSetting rightX = (ModeSetting) Game.feature("ViewModel").getSettings().get(0);
        ColorSetting ui = Colors.uiColor;
        int color = ui.getRawColor();
        fog.fogPreset.setValue("Слабый");
        fog.fogStart.setValue(33);
        rightX.setSliderValue(1.5F);
        ui.setColor(0xFF123456);
        ui.setRainbowMode(2);
        ui.setRainbowSpeed(1.3F);
        // Saved first, then overwritten in memory by setDefaults, so the checks below can only
        // pass if loadConfig read each value back from the file.
        ConfigManager.saveConfig("rules");

        setDefaults(fog, rightX, ui, color);
        ConfigManager.loadConfig("rules");

        assertEquals("Слабый", fog.fogPreset.getValue());
        assertEquals(33, fog.fogStart.getValue());
        assertEquals(1.5F, rightX.getSliderValue(), 1e-4);
        assertEquals(0xFF123456, ui.getRawColor());
        assertEquals(2, ui.getRainbowMode());
        assertEquals(1.3F, ui.getRainbowSpeed(), 1e-4);

        ConfigManager.deleteConfig("rules");
        setDefaults(fog, rightX, ui, color);
    }

    @Test
    void aBadFileOrEntryOrAMissingNameChangesNothingElse() throws IOException {
        Feature watermark = Game.feature("Watermark");
        FogColor fog = (FogColor) Game.feature("FogColor");

        // Neither a file lacking "modules" nor a name with no file may throw or change any
        // feature.
        write("nomodules", "{\"features\": []}");
        ConfigManager.loadConfig("nomodules");
        ConfigManager.loadConfig("missing");
        assertFalse(watermark.isEnable());
        assertEquals(50, fog.fogStart.getValue());

        // The Watermark entry lacks "enabled" and is skipped; the FogColor entry still applies.
        write("badentry", "{\"modules\": [{\"name\": \"Watermark\"}, {\"name\": \"FogColor\", \"enabled\": false,"
                + " \"settings\": [{\"name\": \"Начало тумана\", \"type\": \"integer\", \"value\": 44,"
                + " \"min\": 10, \"max\": 100}]}]}");
        ConfigManager.loadConfig("badentry");
        assertFalse(watermark.isEnable());
        assertEquals(44, fog.fogStart.getValue());
        assertFalse(fog.isEnable());

        ConfigManager.deleteConfig("nomodules");
        ConfigManager.deleteConfig("badentry");
        fog.fogStart.setValue(50);
    }
}
