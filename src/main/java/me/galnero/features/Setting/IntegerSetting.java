package me.galnero.features.Setting;

import me.galnero.features.Settings;

/**
 * A whole number with the range its slider spans. The value is stored as given; the callers keep
 * it inside the range.
 */
public class IntegerSetting extends Settings {
    private int value;
    private final int min;
    private final int max;

    public IntegerSetting(String name, int value, int min, int max) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
