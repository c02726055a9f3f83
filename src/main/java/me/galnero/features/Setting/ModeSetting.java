/*
 * Holds a named setting with a fixed list of string modes. It tracks one active mode and a set of
 * selected modes, and it can also act as a float slider with its own range and step. When listMode
 * is false, toggleMode, setValue and resetToDefault replace the selection with just the chosen
 * mode and make it the active one. When listMode is true, toggleMode adds and removes selections
 * without touching activeMode. The slider bounds stay 0 until setSliderMode runs, so
 * setSliderValue clamps every value to 0 before then. Visibility is asked of the supplier on every
 * isVisible call.
 */
package me.galnero.features.Setting;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import me.galnero.features.Settings;

public class ModeSetting extends Settings {
    /**
     * Backed by the varargs array, so it has a fixed size. Its order gives the indices used by
     * getIndex and setIndex.
     */
    private final List<String> modes;
    private String activeMode;
    /**
     * A HashSet, so iteration order is not the order of modes.
     */
    private final Set<String> selectedModes;
    private boolean listMode;
    /**
     * Visible unless setVisibility replaces it.
     */
    private Supplier<Boolean> visibilitySupplier = () -> true;

    private boolean sliderMode = false;
    private float sliderValue;
    private float min, max, increment;

    public ModeSetting(String name, String defaultMode, String... modes) {
        super(name);
        // The constructor does not check that defaultMode is one of modes.
        this.modes = Arrays.asList(modes);
        this.selectedModes = new HashSet<>();
        this.selectedModes.add(defaultMode);
        this.activeMode = defaultMode;
        this.listMode = false; // По умолчанию - одиночный режим
    }

    // Методы для ползунка:
    public ModeSetting setSliderMode(float min, float max, float defaultVal, float step) {
        this.sliderMode = true;
        this.min = min;
        this.max = max;
        this.sliderValue = defaultVal;
        this.increment = step;
        return this;
    }

    public ModeSetting setAsSlider(float min, float max, float defaultValue, float step) {
        return setSliderMode(min, max, defaultValue, step);
    }

    public boolean isSliderMode() { return sliderMode; }

    public boolean isSlider() { return isSliderMode(); }

    public float getSliderValue() { return sliderValue; }

    /**
     * Returns 0 when the setting is not a slider, even if sliderValue holds something.
     */
    public float getCurrentValue() { return isSliderMode() ? sliderValue : 0f; }

    public void setSliderValue(float value) {
        // Clamps to min..max. With min 0 and max 10, an input of 12 gives 10 and -3 gives 0.
        this.sliderValue = Math.max(min, Math.min(max, value));
    }

    public void setCurrentValue(float value) {
        if (isSliderMode()) {
            setSliderValue(value);
        }
    }

    public float getMin() { return min; }

    public float getSliderMin() { return getMin(); }

    public float getMax() { return max; }

    public float getSliderMax() { return getMax(); }

    public float getIncrement() { return increment; }

    public float getSliderIncrement() { return getIncrement(); }

    // Основные методы:

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    public boolean isListMode() {
        return listMode;
    }

    public List<String> getModes() {
        return modes;
    }

    public Set<String> getSelectedModes() {
        return selectedModes;
    }

    public void toggleMode(String mode) {
        if (!modes.contains(mode)) {
            throw new IllegalArgumentException("Invalid mode: " + mode);
        }

        // Toggling an already selected mode when listMode is false removes it and then adds it
        // back, so the selection does not change. In list mode the set may become empty.
        if (selectedModes.contains(mode)) {
            selectedModes.remove(mode);
            // Гарантируем, что всегда останется хотя бы один режим
            if (selectedModes.isEmpty() && !listMode) {
                selectedModes.add(mode);
            }
        } else {
            // When listMode is false, the add is replaced by clear plus add, and activeMode
            // follows. In list mode activeMode is left as it was.
            selectedModes.add(mode);
            if (!listMode) {
                selectedModes.clear();
                selectedModes.add(mode);
                activeMode = mode;
            }
        }
    }

    public boolean isSelected(String mode) {
        return selectedModes.contains(mode);
    }

    public String getValue() {
        return activeMode;
    }

    /**
     * Unknown values are ignored silently, unlike toggleMode, which throws. In list mode only
     * activeMode changes and the selected set is left alone.
     */
    public void setValue(String value) {
        if (modes.contains(value)) {
            activeMode = value;
            if (!listMode) {
                selectedModes.clear();
                selectedModes.add(value);
            }
        }
    }

    public int getIndex() {
        // Returns -1 if activeMode is not in modes, which an unchecked constructor default allows.
        return modes.indexOf(activeMode);
    }

    public void setIndex(int index) {
        // Out-of-range indices are ignored.
        if (index >= 0 && index < modes.size()) {
            setValue(modes.get(index));
        }
    }

    public boolean containsMode(String mode) {
        return modes.contains(mode);
    }

    public ModeSetting setVisibility(Supplier<Boolean> supplier) {
        this.visibilitySupplier = supplier;
        return this;
    }

    @Override
    public boolean isVisible() {
        return visibilitySupplier.get();
    }

    // Дополнительный метод для сброса к значениям по умолчанию
    public void resetToDefault(String defaultMode) {
        if (!modes.contains(defaultMode)) {
            throw new IllegalArgumentException("Invalid default mode: " + defaultMode);
        }
        // Resets to a single selection whether or not listMode is on.
        activeMode = defaultMode;
        selectedModes.clear();
        selectedModes.add(defaultMode);
    }
}
