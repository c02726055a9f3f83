package me.galnero.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;

import me.galnero.Game;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Drags each HUD panel a long way with the chat screen open and compares the frames before and after.
 */
class PanelDragTest {
    private static final int DX = 200;
    private static final int DY = 100;

    /**
     * Each panel: a point on it at its start position (the grab point, or the point whose drag
     * recentres the panel there), and the area it is drawn in there (left, top, right, bottom).
     */
    private static final Object[][] PANELS = {
        {"Watermark", 105, 25, 0, 0, 60, 25},
        {"Coordinates", 55, 45, 0, 20, 150, 45},
        {"ArmorHelper", 35, 55, 0, 35, 70, 145},
        {"TotemDisplay", 35, 20, 5, 5, 60, 35},
        {"InventoryHud", 100, 340, 0, 290, 190, 370},
        {"PotionsHelper", 75, 45, 50, 35, 200, 60},
        {"TargetInfo", 190, 122, 95, 95, 285, 150},
        {"FriendsListUI", 20, 45, 5, 35, 95, 65},
        {"EventTimerRW", 20, 110, 0, 90, 165, 185},
    };

    @Test
    void draggingWithChatOpenMovesEachPanelAndTheNextFrameDrawsItThere() {
        Game.run("join", "aim none", "chat .friend clear", "screen chat");
        for (Object[] panel : PANELS) {
            Feature feature = Game.feature((String) panel[0]);
            if (!feature.isEnable()) {
                feature.toggle();
            }
            int x = (int) panel[1];
            int y = (int) panel[2];
            int[] area = {(int) panel[3], (int) panel[4], (int) panel[5], (int) panel[6]};
            Game.run("click " + x + " " + y, "frame");
            ByteBuffer start = grab();
            Game.run("drag " + (x + DX) + " " + (y + DY), "frame");
            ByteBuffer moved = grab();
            Game.run("drag " + x + " " + y, "frame");
            ByteBuffer back = grab();
            Game.off(feature);

            String name = feature.getName();
            assertTrue(drawnPixels(start, area) > 0, name);
            assertEquals(0, differences(start, moved, area, DX, DY), name + " moved");
            assertEquals(0, differences(start, back, area, 0, 0), name + " back");
        }
        Game.run("screen none");
    }

    /** The last frame, RGB rows from the bottom of the 1920x1080 window. */
    private static ByteBuffer grab() {
        ByteBuffer rgb = BufferUtils.createByteBuffer(1920 * 1080 * 3);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        GL11.glReadPixels(0, 0, 1920, 1080, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
        return rgb;
    }

    /** The window pixel at (x, y) counted from the top left, as one RGB int. */
    private static int pixel(ByteBuffer frame, int x, int y) {
        int i = ((1079 - y) * 1920 + x) * 3;
        return (frame.get(i) & 0xFF) << 16 | (frame.get(i + 1) & 0xFF) << 8 | frame.get(i + 2) & 0xFF;
    }

    /** Window pixels of a GUI area whose colour is not the corner's (the sky behind the HUD). */
    private static int drawnPixels(ByteBuffer frame, int[] area) {
        int sky = pixel(frame, 1919, 1079);
        int count = 0;
        for (int y = area[1] * 2; y < area[3] * 2; y++) {
            for (int x = area[0] * 2; x < area[2] * 2; x++) {
                count += pixel(frame, x, y) != sky ? 1 : 0;
            }
        }
        return count;
    }

    /** Window pixels of a GUI area in the first frame that differ in the second, shifted by (dx, dy). */
    private static int differences(ByteBuffer first, ByteBuffer second, int[] area, int dx, int dy) {
        int count = 0;
        for (int y = area[1] * 2; y < area[3] * 2; y++) {
            for (int x = area[0] * 2; x < area[2] * 2; x++) {
                count += pixel(first, x, y) != pixel(second, x + dx * 2, y + dy * 2) ? 1 : 0;
            }
        }
        return count;
    }
}
