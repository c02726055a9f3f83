// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

/** The title screen; the stand-in builds no widgets of its own. */
public class MainMenuScreen extends Screen {
    public MainMenuScreen() {
        super(new StringTextComponent("Title"));
    }

    @Override
    protected void func_231160_c_() {
    }
}
