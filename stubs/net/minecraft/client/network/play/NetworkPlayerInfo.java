// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.ResourceLocation;

public class NetworkPlayerInfo {
    private final GameProfile gameProfile;
    private final int responseTime;

    public NetworkPlayerInfo(GameProfile gameProfile, int responseTime) {
        this.gameProfile = gameProfile;
        this.responseTime = responseTime;
    }

    public int func_178853_c() {
        return responseTime;
    }

    public GameProfile func_178845_a() {
        return gameProfile;
    }

    /**
     * Always Steve here; the game uses the loaded skin or a UUID-based default.
     */
    public ResourceLocation func_178837_g() {
        return new ResourceLocation("minecraft", "textures/entity/steve.png");
    }
}
