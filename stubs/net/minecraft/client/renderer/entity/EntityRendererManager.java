// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

public class EntityRendererManager {
    private final PlayerRenderer playerRenderer = new PlayerRenderer();
    private final EntityRenderer<Entity> otherRenderer = new EntityRenderer<Entity>() {
    };

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
        // All players share one renderer whatever their skin model, and all other entities share
        // one plain renderer.
        if (entity instanceof PlayerEntity) {
            return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderer;
        }
        return otherRenderer;
    }

    public PlayerRenderer getPlayerRenderer() {
        return playerRenderer;
    }
}
