// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo {
    public Vector3d projectedView = new Vector3d(0, 0, 0);

    public Vector3d func_216785_c() {
        return projectedView;
    }
}
