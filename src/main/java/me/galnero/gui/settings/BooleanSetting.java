/*
 * Holds one on/off flag for a named setting and converts it to and from Gson JSON. saveToJson
 * appends an object with type, name and value keys to a shared array. loadFromJson reads back only
 * the value key, so matching entries by name is left to the caller.
 */
package me.galnero.gui.settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.galnero.features.Settings;

public class BooleanSetting extends Settings {
    private boolean value;

    public BooleanSetting(String name, boolean defaultVal) {
        super(name);
        this.value = defaultVal;
    }

    public void toggle() { this.value = !this.value; }
    public boolean isEnabled() { return this.value; }
    public void setEnabled(boolean val) { this.value = val; }

    public boolean getValue() { return this.value; }
    public void setValue(boolean value) { this.value = value; }

    public String getValueAsString() {
        return value ? "Вкл" : "Выкл";
    }

    public static void saveToJson(JsonArray settingsArray, BooleanSetting setting) {
        JsonObject boolObj = new JsonObject();
        boolObj.addProperty("type", "boolean");
        boolObj.addProperty("name", setting.getName());
        boolObj.addProperty("value", setting.getValue());
        settingsArray.add(boolObj);
    }

    public static void loadFromJson(JsonObject settingObj, BooleanSetting setting) {
        // If the value key is missing, get returns null and this call throws.
        setting.setValue(settingObj.get("value").getAsBoolean());
    }
}
