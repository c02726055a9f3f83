/*
 * Sends message as a StringTextComponent by calling func_145747_a on field_71439_g, with that
 * object's func_110124_au result as the second argument, and does nothing while field_71439_g is
 * null.
 */
package me.galnero.features;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;

public class ChatHelper {

    public static void sendMessage(String message) {
        // Проверяем, что игрок существует
        if (Minecraft.func_71410_x().field_71439_g != null) {
            Minecraft.func_71410_x().field_71439_g.func_145747_a(
                new StringTextComponent(message),
                Minecraft.func_71410_x().field_71439_g.func_110124_au()
            );
        }
    }
}
