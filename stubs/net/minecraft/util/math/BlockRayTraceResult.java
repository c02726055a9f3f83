// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
    private final Type type;

    public BlockRayTraceResult(Type type, Vector3d hitVec) {
        super(hitVec);
        this.type = type;
    }

    @Override
    public Type func_216346_c() {
        return type;
    }
}
