// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EnderPearlEntity extends Entity {
    public EnderPearlEntity(World world) {
        super(world);
    }
}
