// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.settings;

public enum PointOfView {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    /** The next view, as F5 cycles them. */
    public PointOfView next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
