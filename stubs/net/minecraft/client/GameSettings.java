// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.settings.PointOfView;

public class GameSettings {
    public KeyBinding field_151444_V = new KeyBinding();
    public double field_74333_Y = 0.5D;
    private PointOfView pointOfView = PointOfView.FIRST_PERSON;

    public PointOfView func_243230_g() {
        return pointOfView;
    }

    public void setPointOfView(PointOfView pointOfView) {
        this.pointOfView = pointOfView;
    }
}
