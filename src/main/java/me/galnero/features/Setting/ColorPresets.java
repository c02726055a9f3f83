/*
 * Keeps a static registry of named color groups, each mapping a color name to an int color, seeded
 * with two groups when the class loads; it is a separate map from ColorSetting.PRESETS.
 */
package me.galnero.features.Setting;

import java.util.HashMap;
import java.util.Map;

public class ColorPresets {
    private static final Map<String, Map<String, Integer>> PRESET_GROUPS = new HashMap<>();

    static {
        // Добавьте свои пресеты здесь
        Map<String, Integer> defaultPresets = new HashMap<>();
        defaultPresets.put("Red", 0xFFFF0000);
        defaultPresets.put("Green", 0xFF00FF00);
        defaultPresets.put("Blue", 0xFF0000FF);
        PRESET_GROUPS.put("Default", defaultPresets);

        Map<String, Integer> pastelPresets = new HashMap<>();
        pastelPresets.put("Pastel Pink", 0xFFFFD1DC);
        pastelPresets.put("Pastel Blue", 0xFFAEC6CF);
        pastelPresets.put("Pastel Green", 0xFFB5EAD7);
        PRESET_GROUPS.put("Pastel", pastelPresets);
    }

    public static void addPresetGroup(String groupName, Map<String, Integer> presets) {
        // Stores the caller's map itself and replaces any group of the same name.
        PRESET_GROUPS.put(groupName, presets);
    }

    public static Map<String, Map<String, Integer>> getAllPresets() {
        // Copies only the outer map; the inner group maps are still the registry's own objects.
        return new HashMap<>(PRESET_GROUPS);
    }

    public static Map<String, Integer> getPresetGroup(String groupName) {
        // An unknown name gives an empty map; a known one gives a copy of that group's entries.
        return new HashMap<>(PRESET_GROUPS.getOrDefault(groupName, new HashMap<>()));
    }
}
