// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class Effect {
    private final ResourceLocation registryName;
    private final String displayName;
    private final boolean beneficial;

    public Effect(ResourceLocation registryName, String displayName, boolean beneficial) {
        this.registryName = registryName;
        this.displayName = displayName;
        this.beneficial = beneficial;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public ITextComponent func_199286_c() {
        return new StringTextComponent(displayName);
    }

    public boolean func_188408_i() {
        return beneficial;
    }
}
