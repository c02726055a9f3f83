// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    public float field_70177_z;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public int field_70173_aa;
    public float field_70141_P;
    public float field_70140_Q;

    private final UUID uniqueID = UUID.randomUUID();
    private double posX;
    private double posY;
    private double posZ;
    private Vector3d motion = new Vector3d(0.0, 0.0, 0.0);
    private boolean onGround;
    private boolean invisible;
    private boolean sneaking;
    private boolean sprinting;
    private boolean glowing;
    private boolean removed;
    private String customName;

    protected Entity(World world) {
        this.field_70170_p = world;
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public void setMotion(Vector3d motion) {
        this.motion = motion;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void remove() {
        this.removed = true;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public UUID func_110124_au() {
        return uniqueID;
    }

    public void func_145747_a(ITextComponent message, UUID sender) {
    }

    public double func_226277_ct_() {
        return posX;
    }

    public double func_226278_cu_() {
        return posY;
    }

    public double func_226281_cx_() {
        return posZ;
    }

    public Vector3d func_213303_ch() {
        return new Vector3d(posX, posY, posZ);
    }

    public Vector3d func_213322_ci() {
        return motion;
    }

    public boolean func_233570_aj_() {
        return onGround;
    }

    public ITextComponent func_200200_C_() {
        return new StringTextComponent(customName != null ? customName : getClass().getSimpleName());
    }

    public boolean func_82150_aj() {
        return invisible;
    }

    public float func_213302_cg() {
        return 0.25F;
    }

    public boolean func_213453_ef() {
        return sneaking;
    }

    public boolean func_70051_ag() {
        return sprinting;
    }

    public boolean func_70089_S() {
        return !removed;
    }

    public float func_70032_d(Entity other) {
        double dx = posX - other.posX;
        double dy = posY - other.posY;
        double dz = posZ - other.posZ;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void func_184195_f(boolean glowing) {
        this.glowing = glowing;
    }
}
