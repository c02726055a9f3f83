package me.galnero.gui.settings;

import me.galnero.features.Settings;

/**
 * A decimal value. The range and step are given for the slider that shows it.
 */
public class FloatSetting extends Settings {
    private final double value;

    public FloatSetting(String name, double value, double min, double max, double increment) {
        super(name);
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
