// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.util.ResourceLocation;

public abstract class RenderType {
    public static final RenderType field_228614_Q_ = new Type("lines", null);

    private final String name;
    private final ResourceLocation texture;

    /**
     * Only a name and a texture here; the game's types also carry a vertex format, a draw mode and
     * render states.
     */
    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType func_228634_a_(ResourceLocation texture) {
        return new Type("entity_solid", texture);
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    // Same name and texture: the same render type (so a buffer map finds it again).
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RenderType)) {
            return false;
        }
        RenderType other = (RenderType) o;
        return name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "(" + texture + ")";
    }

    private static final class Type extends RenderType {
        Type(String name, ResourceLocation texture) {
            super(name, texture);
        }
    }
}
