// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.Locale;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer() {
    }

    /**
     * Abstract in the game; here players get the default skin and others a path built from the
     * class name.
     */
    public ResourceLocation func_110775_a(T entity) {
        if (entity instanceof PlayerEntity) {
            return DefaultPlayerSkin.func_177335_a();
        }
        String name = entity.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        return new ResourceLocation("minecraft", "textures/entity/" + name + ".png");
    }
}
