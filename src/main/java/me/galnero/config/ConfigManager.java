/*
 * Saves and restores the enabled state and setting values of the features returned by
 * FeatureManager as pretty-printed JSON files in a "HappyVisual" folder under the game's config
 * directory, and lists or deletes those files by name. saveConfig walks each feature and sends
 * each setting, by its runtime class, to a save helper that writes a typed JSON object. loadConfig
 * reads a file back, matches features and settings by name, and calls a load helper only when the
 * stored "type" and the runtime class agree. Errors are caught per file, per feature and per
 * setting and printed, so one bad entry skips only itself. A config name always maps to
 * "<name>.json" in the one shared directory.
 */
package me.galnero.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.ColorSetting;
import me.galnero.features.Setting.IntegerSetting;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.features.Settings;
import me.galnero.gui.settings.BooleanSetting;

import net.minecraft.client.Minecraft;

public class ConfigManager {
    /**
     * Resolved once, when the class is first used, from the running client's game directory; every
     * public method builds its paths from it.
     */
    private static final Path CONFIG_DIR = Paths.get(
            Minecraft.func_71410_x().field_71412_D.getPath(),
            "config",
            "HappyVisual"
    );

    /**
     * Used only for writing; loading parses with a fresh JsonParser, so the pretty-printing
     * affects file layout only.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The name is used verbatim as the file name, and an existing file of that name is
     * overwritten.
     */
    public static void saveConfig(String name) {
        try {
            // Only saving creates the directory; loading, deleting and listing treat a missing
            // directory as "no configs".
            if (!Files.exists(CONFIG_DIR)) {
                Files.createDirectories(CONFIG_DIR);
            }

            Path configFile = CONFIG_DIR.resolve(name + ".json");
            JsonObject config = new JsonObject();
            JsonArray modulesArray = new JsonArray();

            // The per-module try means a module that throws is left out of the array while the
            // others are still saved.
            for (Feature module : FeatureManager.getfeatures()) {
                try {
                    JsonObject moduleObj = new JsonObject();
                    moduleObj.addProperty("name", module.getName());
                    moduleObj.addProperty("enabled", module.isEnable());

                    JsonArray settingsArray = new JsonArray();
                    for (Settings setting : module.getSettings()) {
                        try {
                            // A setting of any class other than these four is silently left out of
                            // the file.
                            if (setting instanceof ColorSetting) {
                                saveColorSetting(settingsArray, (ColorSetting) setting);
                            } else if (setting instanceof ModeSetting) {
                                saveModeSetting(settingsArray, (ModeSetting) setting);
                            } else if (setting instanceof IntegerSetting) {
                                saveIntegerSetting(settingsArray, (IntegerSetting) setting);
                            } else if (setting instanceof BooleanSetting) {
                                saveBooleanSetting(settingsArray, (BooleanSetting) setting);
                            }
                        } catch (Exception e) {
                            // Only this setting is lost; the module's other settings are still
                            // written.
                            System.err.println("Error saving setting " + setting.getName() + ": " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    // A module with nothing saved gets no "settings" key, and loadConfig checks
                    // for that key before loading settings.
                    if (settingsArray.size() > 0) {
                        moduleObj.add("settings", settingsArray);
                    }
                    modulesArray.add(moduleObj);

                } catch (Exception e) {
                    System.err.println("Error saving module " + module.getName() + ": " + e.getMessage());
                    e.printStackTrace();
                }
            }

            config.add("modules", modulesArray);

            // The file is opened only after the whole JSON tree is built, so a failure while
            // building leaves any earlier file untouched; UTF-8 matches the reader in loadConfig.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(configFile.toFile()), StandardCharsets.UTF_8)) {
                writer.write(GSON.toJson(config));
            }

        } catch (Exception e) {
            System.err.println("Critical error saving config: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * "rainbowMode" is read back with getAsInt and "color" with getAsInt, so both must stay
     * integral for a round trip.
     */
    private static void saveColorSetting(JsonArray settingsArray, ColorSetting colorSetting) {
        JsonObject colorObj = new JsonObject();
        colorObj.addProperty("type", "color");
        colorObj.addProperty("name", colorSetting.getName());
        colorObj.addProperty("color", colorSetting.getRawColor());
        colorObj.addProperty("rainbowMode", colorSetting.getRainbowMode());
        colorObj.addProperty("rainbowSpeed", colorSetting.getRainbowSpeed());
        colorObj.addProperty("smoothTransition", colorSetting.isSmoothTransition());
        settingsArray.add(colorObj);
    }

    /**
     * Slider mode writes only the numeric range and value; otherwise either "selectedModes" (list
     * mode) or "mode" is written, plus the full "modes" list, which loadModeSetting does not read.
     */
    private static void saveModeSetting(JsonArray settingsArray, ModeSetting modeSetting) {
        JsonObject modeObj = new JsonObject();
        modeObj.addProperty("type", "mode");
        modeObj.addProperty("name", modeSetting.getName());
        modeObj.addProperty("listMode", modeSetting.isListMode());

        if (modeSetting.isSliderMode()) {
            modeObj.addProperty("sliderMode", true);
            modeObj.addProperty("sliderValue", modeSetting.getSliderValue());
            modeObj.addProperty("min", modeSetting.getMin());
            modeObj.addProperty("max", modeSetting.getMax());
            modeObj.addProperty("increment", modeSetting.getIncrement());
        } else {
            if (modeSetting.isListMode()) {
                JsonArray selectedModes = new JsonArray();
                for (String mode : modeSetting.getSelectedModes()) {
                    selectedModes.add(mode);
                }
                modeObj.add("selectedModes", selectedModes);
            } else {
                modeObj.addProperty("mode", modeSetting.getValue());
            }
            JsonArray modesArray = new JsonArray();
            for (String mode : modeSetting.getModes()) {
                modesArray.add(mode);
            }
            modeObj.add("modes", modesArray);
        }
        settingsArray.add(modeObj);
    }

    /**
     * min and max are stored with the value so loadIntegerSetting can clamp against them.
     */
    private static void saveIntegerSetting(JsonArray settingsArray, IntegerSetting intSetting) {
        JsonObject intObj = new JsonObject();
        intObj.addProperty("type", "integer");
        intObj.addProperty("name", intSetting.getName());
        intObj.addProperty("value", intSetting.getValue());
        intObj.addProperty("min", intSetting.getMin());
        intObj.addProperty("max", intSetting.getMax());
        settingsArray.add(intObj);
    }

    private static void saveBooleanSetting(JsonArray settingsArray, BooleanSetting booleanSetting) {
        JsonObject boolObj = new JsonObject();
        boolObj.addProperty("type", "boolean");
        boolObj.addProperty("name", booleanSetting.getName());
        boolObj.addProperty("value", booleanSetting.getValue());
        settingsArray.add(boolObj);
    }

    /**
     * A missing file only prints a message; features absent from the file keep their current
     * state.
     */
    public static void loadConfig(String name) {
        try {
            Path configFile = CONFIG_DIR.resolve(name + ".json");

            if (!Files.exists(configFile)) {
                System.out.println("Config " + name + " not found");
                return;
            }

            JsonObject config;
            try (Reader reader = new InputStreamReader(new FileInputStream(configFile.toFile()), StandardCharsets.UTF_8)) {
                // A root that is not a JSON object throws here and is caught by the outer handler,
                // so nothing is applied.
                config = new JsonParser().parse(reader).getAsJsonObject();
            }

            // If "modules" is absent this is null and the loop throws, caught below, so nothing is
            // applied.
            JsonArray modulesArray = config.getAsJsonArray("modules");

            for (JsonElement element : modulesArray) {
                try {
                    JsonObject moduleObj = element.getAsJsonObject();
                    // An entry lacking "name" or "enabled" throws inside the per-module try and is
                    // skipped.
                    String moduleName = moduleObj.get("name").getAsString();
                    boolean enabled = moduleObj.get("enabled").getAsBoolean();

                    // The first feature with a matching name wins; entries naming unknown features
                    // are ignored. The enabled state is applied before the settings.
                    for (Feature module : FeatureManager.getfeatures()) {
                        if (module.getName().equals(moduleName)) {
                            // toggle is called only on a mismatch, e.g. stored true and already
                            // enabled means no call, so loading the same file twice changes
                            // nothing the second time.
                            if (enabled != module.isEnable()) {
                                module.toggle();
                            }

                            if (moduleObj.has("settings")) {
                                loadModuleSettings(module, moduleObj.getAsJsonArray("settings"));
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    System.err.println("Error loading module: " + e.getMessage());
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            System.err.println("Error loading config: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each setting entry has its own try, so one malformed entry does not stop the rest of the
     * module.
     */
    private static void loadModuleSettings(Feature module, JsonArray settingsArray) {
        for (JsonElement settingElement : settingsArray) {
            try {
                JsonObject settingObj = settingElement.getAsJsonObject();
                String settingName = settingObj.get("name").getAsString();
                String settingType = settingObj.get("type").getAsString();

                for (Settings setting : module.getSettings()) {
                    if (setting.getName().equals(settingName)) {
                        // If the stored type and the runtime class disagree, nothing is applied,
                        // yet the loop still breaks, so a later setting with the same name is not
                        // tried.
                        if (settingType.equals("color") && setting instanceof ColorSetting) {
                            loadColorSetting(settingObj, (ColorSetting) setting);
                        } else if (settingType.equals("mode") && setting instanceof ModeSetting) {
                            loadModeSetting(settingObj, (ModeSetting) setting);
                        } else if (settingType.equals("integer") && setting instanceof IntegerSetting) {
                            loadIntegerSetting(settingObj, (IntegerSetting) setting);
                        } else if (settingType.equals("boolean") && setting instanceof BooleanSetting) {
                            loadBooleanSetting(settingObj, (BooleanSetting) setting);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                System.err.println("Error loading setting: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private static void loadColorSetting(JsonObject settingObj, ColorSetting colorSetting) {
        // All four keys are required and applied in order; if, say, "rainbowSpeed" is missing,
        // color and rainbow mode are already set when the exception skips the rest.
        colorSetting.setColor(settingObj.get("color").getAsInt());
        colorSetting.setRainbowMode(settingObj.get("rainbowMode").getAsInt());
        colorSetting.setRainbowSpeed(settingObj.get("rainbowSpeed").getAsFloat());
        colorSetting.setSmoothTransition(settingObj.get("smoothTransition").getAsBoolean());
    }

    private static void loadModeSetting(JsonObject settingObj, ModeSetting modeSetting) {
        // The slider branch needs all four numeric keys; a file written in slider mode has no list
        // or "mode" fields to fall back on.
        if (settingObj.has("sliderMode") && settingObj.get("sliderMode").getAsBoolean()) {
            modeSetting.setSliderMode(
                    settingObj.get("min").getAsFloat(),
                    settingObj.get("max").getAsFloat(),
                    settingObj.get("sliderValue").getAsFloat(),
                    settingObj.get("increment").getAsFloat()
            );
            modeSetting.setSliderValue(settingObj.get("sliderValue").getAsFloat());
        } else {
            // An absent "listMode" counts as false.
            boolean listMode = settingObj.has("listMode") && settingObj.get("listMode").getAsBoolean();
            modeSetting.setListMode(listMode);

            if (listMode && settingObj.has("selectedModes")) {
                JsonArray selectedModes = settingObj.getAsJsonArray("selectedModes");
                // The collection returned by getSelectedModes is cleared first, and the stored
                // names are then applied through toggleMode one by one.
                modeSetting.getSelectedModes().clear();
                for (JsonElement mode : selectedModes) {
                    modeSetting.toggleMode(mode.getAsString());
                }
            } else if (settingObj.has("mode")) {
                modeSetting.setValue(settingObj.get("mode").getAsString());
            }
        }
    }

    private static void loadIntegerSetting(JsonObject settingObj, IntegerSetting intSetting) {
        int value = settingObj.get("value").getAsInt();
        int min = settingObj.get("min").getAsInt();
        int max = settingObj.get("max").getAsInt();

        // Clamped to the stored range, not the setting's own: value 15 with min 0, max 10 gives
        // min(10,15)=10 then max(0,10)=10. If the stored min exceeds max, min wins: min 5, max 3,
        // value 4 gives 3, then 5.
        int safeValue = Math.max(min, Math.min(max, value));

        intSetting.setValue(safeValue);
    }

    private static void loadBooleanSetting(JsonObject settingObj, BooleanSetting booleanSetting) {
        booleanSetting.setValue(settingObj.get("value").getAsBoolean());
    }

    /**
     * Deleting a name with no file is a silent no-op; a file removed between the check and the
     * delete raises an IOException that is caught and printed.
     */
    public static void deleteConfig(String configName) {
        try {
            Path configFile = CONFIG_DIR.resolve(configName + ".json");
            if (Files.exists(configFile)) {
                Files.delete(configFile);
                System.out.println("Config " + configName + " deleted");
            }
        } catch (IOException e) {
            System.err.println("Error deleting config " + configName + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Names come back without the ".json" suffix, in whatever order listFiles yields, so they can
     * be passed straight to loadConfig or deleteConfig.
     */
    public static String[] getConfigList() {
        try {
            if (!Files.exists(CONFIG_DIR)) {
                return new String[0];
            }
            // listFiles returns null when the path is not a readable directory, which is mapped to
            // an empty array.
            File[] files = CONFIG_DIR.toFile().listFiles((dir, name) -> name.endsWith(".json"));
            if (files == null) return new String[0];

            // The suffix is cut by length, e.g. "pvp.json" becomes "pvp"; any entry whose name
            // ends in ".json" is listed, directories included.
            return Arrays.stream(files)
                    .map(file -> file.getName().substring(0, file.getName().length() - ".json".length()))
                    .toArray(String[]::new);
        } catch (Exception e) {
            System.err.println("Error getting config list: " + e.getMessage());
            return new String[0];
        }
    }
}
