package me.galnero.features;

/**
 * Base of every feature setting: a name shown in the settings panel and matched by configs.
 */
public class Settings {
    private final String name;

    public Settings(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return true;
    }
}
