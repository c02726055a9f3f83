package me.galnero.features;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

/**
 * A key chosen by name ("F", "F5", "MOUSE_LEFT", or "NONE" for no key).
 */
public class KeyBindSetting extends Settings {
    private static final Map<String, Integer> KEY_CODES = new LinkedHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) {
            KEY_CODES.put(String.valueOf(c), GLFW.GLFW_KEY_A + (c - 'A'));
        }
        for (char c = '0'; c <= '9'; c++) {
            KEY_CODES.put(String.valueOf(c), GLFW.GLFW_KEY_0 + (c - '0'));
        }
        for (int i = 1; i <= 12; i++) {
            KEY_CODES.put("F" + i, GLFW.GLFW_KEY_F1 + (i - 1));
        }
        KEY_CODES.put("MOUSE_LEFT", GLFW.GLFW_MOUSE_BUTTON_LEFT);
        KEY_CODES.put("MOUSE_RIGHT", GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        KEY_CODES.put("MOUSE_MIDDLE", GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
    }

    /**
     * Every name that can be bound.
     */
    public static final Set<String> ALL_KEYS = Collections.unmodifiableSet(KEY_CODES.keySet());

    private String value;

    public KeyBindSetting(String name, String defaultKey) {
        super(name);
        this.value = defaultKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The GLFW key or mouse button code of a name, or -1 for an unknown name.
     */
    public int getKeyCode(String keyName) {
        return KEY_CODES.getOrDefault(keyName, -1);
    }
}
