// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final ActiveRenderInfo activeRenderInfo = new ActiveRenderInfo();

    public ActiveRenderInfo func_215316_n() {
        return activeRenderInfo;
    }
}
