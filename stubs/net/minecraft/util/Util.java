// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util;

import java.net.URI;

public class Util {
    private Util() {
    }

    public static OS func_110647_a() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void func_195642_a(URI uri) {
            System.out.println("[OPEN] " + uri);
        }
    }
}
