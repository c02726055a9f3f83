// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class RayTraceContext {
    private final Vector3d startVec;
    private final Vector3d endVec;

    public RayTraceContext(Vector3d startVec, Vector3d endVec, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.startVec = startVec;
        this.endVec = endVec;
    }

    public Vector3d getStartVec() {
        return startVec;
    }

    public Vector3d getEndVec() {
        return endVec;
    }

    public enum BlockMode {
        COLLIDER
    }

    public enum FluidMode {
        NONE
    }
}
