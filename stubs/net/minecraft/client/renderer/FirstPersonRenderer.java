// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

public class FirstPersonRenderer {
    private float mainHandHeight = 1.0F;
    private float offHandHeight = 1.0F;

    public float getMainHandHeight() {
        return mainHandHeight;
    }

    public float getOffHandHeight() {
        return offHandHeight;
    }
}
