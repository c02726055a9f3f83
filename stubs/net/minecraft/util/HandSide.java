// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util;

public enum HandSide {
    LEFT,
    RIGHT
}
