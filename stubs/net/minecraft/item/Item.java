// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;

public class Item {
    private final ResourceLocation registryName;

    public Item(String path) {
        this.registryName = new ResourceLocation("minecraft", path);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
