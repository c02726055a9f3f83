// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.byName("air"), 0);

    private final Item item;
    private final int count;
    private int damage;
    private int maxDamage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() {
        return this == EMPTY || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? EMPTY.item : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public int func_77958_k() {
        return maxDamage;
    }

    public int func_77952_i() {
        return damage;
    }

    public boolean func_77984_f() {
        return maxDamage > 0;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public void setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
    }
}
