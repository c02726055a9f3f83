/*
 * Holds a switchable function's name, bound key, description, category and settings list, and
 * flips its on state through toggle. Enabling runs onEnable before registering on the Forge event
 * bus; disabling unregisters first and then runs onDisable, so both hooks run while the handlers
 * are off the bus.
 */
package me.galnero.features;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;

/**
 * One switchable function of the client. While it is on, it is registered on the Forge event bus,
 * so its @SubscribeEvent handlers run only then.
 */
public class Feature {

    public enum Category {
        Helper, Interface, Settings, Other, Visuals
    }

    private final String name;
    /**
     * Compared with the key code given to FeatureManager.keyPressed; each feature whose key
     * matches toggles on one press.
     */
    private final int key;
    private final String desc;
    private final Category category;
    /**
     * Filled by subclasses through addSetting; getSettings hands out this same list, so callers
     * see later additions.
     */
    private final List<Settings> settings = new ArrayList<>();
    private boolean enable;

    public Feature(String name, int key, String desc, Category category, String tag) {
        this.name = name;
        this.key = key;
        this.desc = desc;
        this.category = category;
    }

    public void toggle() {
        enable = !enable;
        if (enable) {
            onEnable();
            MinecraftForge.EVENT_BUS.register(this);
        } else {
            MinecraftForge.EVENT_BUS.unregister(this);
            onDisable();
        }
    }

    public boolean onEnable() {
        return true;
    }

    public void onDisable() {
    }

    public void addSetting(Settings setting) {
        settings.add(setting);
    }

    public List<Settings> getSettings() {
        return settings;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isToggled() {
        return isEnable();
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public Category getCategory() {
        return category;
    }
}
