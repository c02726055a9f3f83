/*
 * Creates four shared color settings once at class load and registers them on each Colors
 * instance. Building an instance also adds a "Custom" group to ColorSetting's preset registry. The
 * static helpers recolor the UI, text and accent settings together and leave the background
 * untouched.
 */
package me.galnero.features.Setting;

import java.util.LinkedHashMap;
import java.util.Map;

import me.galnero.features.Feature;

public class Colors extends Feature {

    public static final ColorSetting uiColor;
    public static final ColorSetting textColor;
    public static final ColorSetting accentColor;
    public static final ColorSetting background;

    static {
        // Инициализация статических полей
        uiColor = new ColorSetting("UI Color", 0xFFFF0000);
        textColor = new ColorSetting("Text Color", 0xFFFFFFFF);
        accentColor = new ColorSetting("Accent Color", 0xFF00FF00);
        background = new ColorSetting("Background", 0x99101016);
    }

    public Colors() {
        super("Colors", 0, "Выбор цвета     §2пкм", Category.Settings, "");

        // Добавляем все настройки
        addSetting(uiColor);
        addSetting(textColor);
        addSetting(accentColor);
        addSetting(background);

        // Инициализируем дополнительные пресеты
        initializePresets();
    }

    private void initializePresets() {
        // Можно добавить дополнительные группы пресетов если нужно
        Map<String, Integer> customPresets = new LinkedHashMap<>();
        customPresets.put("Sunset", 0xFFFF4500);
        customPresets.put("Midnight", 0xFF191970);

        // This group exists only after a Colors instance is built; building another one replaces
        // it with equal entries and keeps its position.
        ColorSetting.addPresetGroup("Custom", customPresets);
    }

    public static Map<String, Integer> getPresets() {
        return ColorSetting.getAllPresets();
    }

    public static void applySingleColorPreset(String colorName, int colorValue) {
        uiColor.setColor(colorValue);
        // setColor leaves rainbow mode alone, so a setting in rainbow mode keeps cycling after
        // this.
        textColor.setColor(0xFFFFFFFF);
        accentColor.setColor(colorValue);
    }

    public static void applyColorPreset(String presetName) {
        // Each lookup is independent: a name that is not found leaves that setting's color as it
        // was.
        uiColor.applyPreset(presetName);
        textColor.applyPreset(presetName);
        accentColor.applyPreset(presetName);
    }
}
