// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Items {
    private static final Map<String, Item> BY_NAME = new HashMap<>();

    public static final Item field_190929_cY = byName("totem_of_undying");
    public static final Item field_185160_cR = byName("elytra");

    private Items() {
    }

    public static Item byName(String path) {
        return BY_NAME.computeIfAbsent(path, Item::new);
    }
}
