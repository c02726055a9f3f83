// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.settings;

public class KeyBinding {
    private boolean pressed;

    public void func_225593_a_(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isKeyDown() {
        return pressed;
    }
}
