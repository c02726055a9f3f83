// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // Packed (u, v) = (0, 10): u in the low 16 bits, v in the high 16 bits.
    public static final int field_229196_a_ = 0 | 10 << 16;
}
