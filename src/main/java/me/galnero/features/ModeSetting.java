/*
 * Holds one choice from a fixed list of named modes, keeping the chosen position index and its
 * string value in step. The choice can change by index, by value or by cycling to the next entry.
 * Each path throws on anything outside the list, and all of this class's setters keep value equal
 * to modes.get(index).
 */
package me.galnero.features;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ModeSetting extends Settings {
    private final List<String> modes;
    private int index;
    private String value;

    public ModeSetting(String name, String defaultMode, String... modes) {
        super(name);
        // Refused because with no modes no valid value exists, and cycle would take an int modulo
        // 0.
        if (modes.length == 0) {
            throw new IllegalArgumentException("At least one mode must be provided");
        }
        
        // Arrays.asList gives a fixed-size list backed by the modes array, so adding or removing
        // entries through getModes throws.
        this.modes = Arrays.asList(modes);
        // With duplicate names, indexOf picks the first occurrence, both here and in setValue.
        int defaultIndex = this.modes.indexOf(defaultMode);

        if (defaultIndex == -1) {
            throw new IllegalArgumentException("Default mode '" + defaultMode + "' not found in modes list");
        }
        
        this.index = defaultIndex;
        this.value = defaultMode;
    }

    // Геттеры
    public List<String> getModes() {
        return modes;
    }

    public int getIndex() {
        return index;
    }

    // Методы для изменения состояния
    public void setIndex(int index) {
        // The valid range is 0 to modes.size() - 1. Anything else throws and leaves index and
        // value unchanged.
        if (index >= 0 && index < modes.size()) {
            this.index = index;
            this.value = modes.get(index);
        } else {
            throw new IndexOutOfBoundsException("Mode index out of bounds");
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        int index = modes.indexOf(value);
        if (index == -1) {
            throw new IllegalArgumentException("Invalid mode value: " + value);
        }
        this.index = index;
        this.value = value;
    }

    public String getMode() {
        return value;
    }

    public void setMode(String mode) {
        setValue(mode);
    }

    public void cycle() {
        // Wraps around: with three modes, index 2 goes to (2 + 1) % 3 = 0.
        setIndex((index + 1) % modes.size());
    }

    public boolean is(String mode) {
        return Objects.equals(value, mode);
    }

    public boolean isMode(String mode) {
        return is(mode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModeSetting that = (ModeSetting) o;
        // Compares modes, index and value but not the name given to the superclass, so two
        // settings with different names and the same state are equal. hashCode uses the same three
        // fields.
        return index == that.index && 
               Objects.equals(modes, that.modes) && 
               Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(modes, index, value);
    }

    @Override
    public String toString() {
        return "ModeSetting{" +
                "name='" + getName() + '\'' +
                ", modes=" + modes +
                ", index=" + index +
                ", value='" + value + '\'' +
                '}';
    }
}
