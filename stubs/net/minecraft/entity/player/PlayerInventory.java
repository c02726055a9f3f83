// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class PlayerInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.withSize(36, ItemStack.EMPTY);
    // Feet, legs, chest, head: slots 36..39.
    private final NonNullList<ItemStack> armorInventory = NonNullList.withSize(4, ItemStack.EMPTY);
    private ItemStack offHand = ItemStack.EMPTY;
    public int currentItem;

    public int func_70302_i_() {
        return 41;
    }

    public ItemStack func_70301_a(int index) {
        if (index < 36) {
            return field_70462_a.get(index);
        }
        if (index < 40) {
            return armorInventory.get(index - 36);
        }
        return offHand;
    }

    public void setInventorySlotContents(int index, ItemStack stack) {
        if (index < 36) {
            field_70462_a.set(index, stack);
        } else if (index < 40) {
            armorInventory.set(index - 36, stack);
        } else {
            offHand = stack;
        }
    }
}
