// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.PlayerModel;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayerEntity> {
    private final PlayerModel<AbstractClientPlayerEntity> model = new PlayerModel<>();

    public PlayerModel<AbstractClientPlayerEntity> func_217764_d() {
        return model;
    }
}
