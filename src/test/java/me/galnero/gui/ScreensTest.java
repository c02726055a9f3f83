/*
 * Drives two of the mod's screens through the client from Game.mc(), sending input as Game.run
 * command strings and reading back the text each frame drew. One test checks the title screen's
 * replacement and its two link buttons. The other applies a ColorPickerScreen preset and checks
 * that it returns to the screen that opened it. Both put back what they change before they end.
 */
package me.galnero.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.galnero.Game;
import me.galnero.features.Setting.ColorSetting;
import me.galnero.features.Setting.Colors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;

import org.junit.jupiter.api.Test;

class ScreensTest {
    private final Minecraft mc = Game.mc();

    /**
     * Runs one frame with the mouse at the given point and keeps only each string's text, in
     * drawing order.
     */
    private List<String> drawn(int mouseX, int mouseY) {
        List<String> texts = new ArrayList<>();
        for (FontRenderer.DrawnText text : mc.runFrame(mouseX, mouseY)) {
            texts.add(text.text);
        }
        return texts;
    }

    @Test
    void theTitleScreenIsTheCustomOneAndItsTwoButtonsOpenTheirLinks() throws Exception {
        mc.func_147108_a(new MainMenuScreen());
        assertTrue(mc.field_71462_r instanceof CustomMainMenuScreen);

        // 50 px buttons 15 px above the bottom: Discord at x 15, Telegram at x 75.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // Click x 40 falls inside Discord's 15 to 65. Click x 70 falls in the gap before Telegram
        // at 75 and prints nothing. Click x 100 falls inside Telegram's 75 to 125.
        Game.run("click 40 500", "click 70 500", "click 100 500");
        System.setOut(out);
        assertEquals(Arrays.asList("[OPEN] https://discord.gg/exampleinvite", "[OPEN] https://t.me/example_user"),
                Arrays.asList(new String(printed.toByteArray(), StandardCharsets.UTF_8).split("\\R")));

        // The hovered button's tooltip, then the title letter by letter, its shadow first.
        List<String> texts = drawn(100, 500);
        assertEquals("Перейти в Telegram", texts.get(0));
        assertEquals("HappyVisualHappyVisual", String.join("", texts.subList(1, texts.size())));
        Game.run("join");
    }

    @Test
    void theColorPickerAppliesAClickedPresetAndReturnsToTheScreenThatOpenedIt() {
        // The three settings' colours are saved here and written back at the end, since the preset
        // click changes them.
        ColorSetting[] colors = {Colors.uiColor, Colors.textColor, Colors.accentColor};
        int[] before = new int[3];
        for (int i = 0; i < 3; i++) {
            before[i] = colors[i].getRawColor();
        }
        Game.run("join", "screen inventory");
        Screen parent = mc.field_71462_r;
        mc.func_147108_a(new ColorPickerScreen(parent));
        List<String> texts = drawn(0, 0);
        List<String> buttons = new ArrayList<>(Colors.getPresets().keySet());
        buttons.add("Back");
        assertEquals(18 + 1, buttons.size());
        assertEquals(buttons, texts.subList(1, texts.size()));

        // Rows are 24 px apart from y 50: Blue is the fourth.
        Game.run("click 480 130");
        assertSame(parent, mc.field_71462_r);
        for (ColorSetting color : colors) {
            assertEquals(0xFF0000FF, color.getRawColor());
        }
        mc.func_147108_a(new ColorPickerScreen(parent));
        Game.run("click 480 515");
        assertSame(parent, mc.field_71462_r);
        assertEquals(0xFF0000FF, Colors.uiColor.getRawColor());

        for (int i = 0; i < 3; i++) {
            colors[i].setColor(before[i]);
        }
        Game.run("screen none");
    }
}
