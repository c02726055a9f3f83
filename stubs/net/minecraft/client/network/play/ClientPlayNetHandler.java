// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.network.play;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPlayNetHandler {
    private final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public ClientPlayNetHandler() {
    }

    /**
     * Entries are added directly here; the game fills its list from server packets.
     */
    public void addPlayerInfo(NetworkPlayerInfo info) {
        playerInfoMap.put(info.func_178845_a().getId(), info);
    }

    public void removePlayerInfo(UUID id) {
        playerInfoMap.remove(id);
    }

    public NetworkPlayerInfo func_175102_a(UUID id) {
        return playerInfoMap.get(id);
    }

    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfoMap.values();
    }
}
