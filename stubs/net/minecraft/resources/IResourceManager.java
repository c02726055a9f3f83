// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.resources;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    boolean func_219533_b(ResourceLocation location);
}
