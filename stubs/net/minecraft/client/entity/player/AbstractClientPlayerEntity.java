// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

public class AbstractClientPlayerEntity extends PlayerEntity {
    public AbstractClientPlayerEntity(ClientWorld world, GameProfile gameProfile) {
        super(world, gameProfile);
    }
}
