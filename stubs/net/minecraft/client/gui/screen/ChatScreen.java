// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class ChatScreen extends Screen {
    public ChatScreen(String defaultText) {
        super(new StringTextComponent("Chat"));
    }
}
