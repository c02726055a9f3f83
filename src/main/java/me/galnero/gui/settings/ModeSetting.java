/*
 * Stores a fixed, non-empty list of named choices and tracks the current one in two fields, index
 * and mode. Every setter updates both together, so they agree. cycle steps forward and wraps,
 * setMode matches an exact string, and setIndex rejects out-of-range indexes. sliderMode only
 * records a display preference and returns this for chaining.
 */
package me.galnero.gui.settings;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.galnero.features.Settings;

public class ModeSetting extends Settings {
    private final List<String> modes;
    private int index;
    private String mode;

    private boolean sliderMode = false;

    public ModeSetting(String name, String... modes) {
        super(name);
        if (modes == null || modes.length == 0) throw new IllegalArgumentException("Modes cannot be empty");
        // Arrays.asList returns a fixed-size list, so callers of getModes cannot add or remove
        // choices.
        this.modes = Arrays.asList(modes);
        this.mode = this.modes.get(0);
        this.index = 0;
    }

    public void cycle() {
        // With three modes, index 2 becomes (2+1)%3 = 0, wrapping to the first.
        index = (index + 1) % modes.size();
        mode = modes.get(index);
    }

    public boolean setMode(String mode) {
        int newIndex = modes.indexOf(mode);
        if (newIndex != -1) {
            this.index = newIndex;
            this.mode = mode;
            return true;
        }
        return false;
    }

    public void setIndex(int index) {
        if (index < 0 || index >= modes.size()) throw new IndexOutOfBoundsException("Mode index out of bounds");
        this.index = index;
        this.mode = modes.get(index);
    }

    public List<String> getModes() {
        return this.modes;
    }

    public int getIndex() {
        return index;
    }

    public String getMode() {
        return mode;
    }

    public boolean isSelected(String mode) {
        return Objects.equals(this.mode, mode);
    }

    public void toggleMode(String mode) {
        // An unknown name falls back to advancing one step.
        if (!setMode(mode)) cycle();
    }

    public ModeSetting setSliderMode(boolean sliderMode) {
        this.sliderMode = sliderMode;
        return this;
    }

    public boolean isSliderMode() {
        return this.sliderMode;
    }

    public String getValue() {
        return mode;
    }
}
