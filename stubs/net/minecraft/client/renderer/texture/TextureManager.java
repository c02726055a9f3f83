// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public final List<ResourceLocation> boundTextures = new ArrayList<>();
    private ResourceLocation lastBound;

    public void func_110577_a(ResourceLocation location) {
        lastBound = location;
        boundTextures.add(location);
    }

    public ResourceLocation getLastBound() {
        return lastBound;
    }

    public void clear() {
        boundTextures.clear();
    }
}
