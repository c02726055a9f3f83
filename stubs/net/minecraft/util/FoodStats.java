// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util;

public class FoodStats {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int func_75116_a() {
        return foodLevel;
    }

    public float func_75115_e() {
        return saturationLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setFoodSaturationLevel(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
