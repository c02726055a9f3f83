// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    public float field_70760_ar;
    public float field_70761_aq;

    private final Map<Effect, EffectInstance> activeEffects = new LinkedHashMap<>();
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private float absorptionAmount;
    private float swingProgress;

    protected LivingEntity(World world) {
        super(world);
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public void setAbsorptionAmount(float absorptionAmount) {
        this.absorptionAmount = absorptionAmount;
    }

    public void addPotionEffect(EffectInstance effect) {
        activeEffects.put(effect.func_188419_a(), effect);
    }

    public void setSwingProgress(float swingProgress) {
        this.swingProgress = swingProgress;
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }

    public float func_110139_bj() {
        return absorptionAmount;
    }

    public ItemStack func_184586_b(Hand hand) {
        return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
    }

    public abstract ItemStack func_184582_a(EquipmentSlotType slot);

    public Collection<EffectInstance> func_70651_bq() {
        return activeEffects.values();
    }

    public float func_70678_g(float partialTicks) {
        return swingProgress;
    }

    public boolean func_233643_dh_() {
        return health <= 0.0F;
    }

    public abstract HandSide func_184591_cq();

    @Override
    public boolean func_70089_S() {
        return super.func_70089_S() && health > 0.0F;
    }
}
