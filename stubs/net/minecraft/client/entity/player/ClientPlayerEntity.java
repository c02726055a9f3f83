// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.text.ITextComponent;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public final List<String> chatLog = new ArrayList<>();
    public ITextComponent lastMessage;
    public int respawnCount;

    public ClientPlayerEntity(ClientWorld world, GameProfile gameProfile) {
        super(world, gameProfile);
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        String text = message.getString();
        System.out.println("[CHAT] " + text);
        chatLog.add(text);
        lastMessage = message;
    }

    /**
     * Minecraft sends a respawn request to the server here; this stub just restores full health
     * locally.
     */
    public void func_71004_bE() {
        setHealth(func_110138_aP());
        respawnCount++;
    }
}
