// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;

public abstract class World {
    public float rainStrength;
    // Flat world: every block with y < groundLevel is solid, the rest is air.
    public int groundLevel = 64;

    public void func_72894_k(float strength) {
        this.rainStrength = strength;
    }

    public float getRainStrength() {
        return rainStrength;
    }

    public boolean func_175623_d(BlockPos pos) {
        return pos.func_177956_o() >= groundLevel;
    }

    /**
     * Only the y of both ends is tested, against the plane y = groundLevel; Minecraft instead
     * walks each block the segment crosses and tests its shape.
     */
    public BlockRayTraceResult func_217299_a(RayTraceContext context) {
        Vector3d start = context.getStartVec();
        Vector3d end = context.getEndVec();
        if (start.field_72448_b < groundLevel) {
            return new BlockRayTraceResult(RayTraceResult.Type.BLOCK, start);
        }
        if (end.field_72448_b < groundLevel) {
            double t = (start.field_72448_b - groundLevel) / (start.field_72448_b - end.field_72448_b);
            Vector3d hit = new Vector3d(
                    start.field_72450_a + (end.field_72450_a - start.field_72450_a) * t,
                    groundLevel,
                    start.field_72449_c + (end.field_72449_c - start.field_72449_c) * t);
            return new BlockRayTraceResult(RayTraceResult.Type.BLOCK, hit);
        }
        return new BlockRayTraceResult(RayTraceResult.Type.MISS, end);
    }
}
