// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.entity.player;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.FoodStats;
import net.minecraft.util.HandSide;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    public double field_71091_bM;
    public double field_71096_bN;
    public double field_71097_bO;
    public double field_71094_bP;
    public double field_71095_bQ;
    public double field_71085_bR;
    public float field_71107_bF;
    public float field_71109_bG;

    private final GameProfile gameProfile;
    private final FoodStats foodStats = new FoodStats();
    private final Set<PlayerModelPart> wornParts = EnumSet.of(PlayerModelPart.CAPE);
    private float cooledAttackStrength = 1.0F;
    private HandSide primaryHand = HandSide.RIGHT;

    public PlayerEntity(World world, GameProfile gameProfile) {
        super(world);
        this.gameProfile = gameProfile;
    }

    public void setWearing(PlayerModelPart part, boolean wearing) {
        if (wearing) {
            wornParts.add(part);
        } else {
            wornParts.remove(part);
        }
    }

    public void setCooledAttackStrength(float cooledAttackStrength) {
        this.cooledAttackStrength = cooledAttackStrength;
    }

    public void setPrimaryHand(HandSide primaryHand) {
        this.primaryHand = primaryHand;
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public float func_184825_o(float adjustTicks) {
        return cooledAttackStrength;
    }

    public GameProfile func_146103_bH() {
        return gameProfile;
    }

    public boolean func_175148_a(PlayerModelPart part) {
        return wornParts.contains(part);
    }

    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        switch (slot) {
            case MAINHAND:
                return field_71071_by.func_70301_a(field_71071_by.currentItem);
            case OFFHAND:
                return field_71071_by.func_70301_a(40);
            case FEET:
                return field_71071_by.func_70301_a(36);
            case LEGS:
                return field_71071_by.func_70301_a(37);
            case CHEST:
                return field_71071_by.func_70301_a(38);
            default:
                return field_71071_by.func_70301_a(39);
        }
    }

    @Override
    public HandSide func_184591_cq() {
        return primaryHand;
    }

    @Override
    public UUID func_110124_au() {
        return gameProfile.getId();
    }

    @Override
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(gameProfile.getName());
    }

    @Override
    public float func_213302_cg() {
        return 1.8F;
    }
}
