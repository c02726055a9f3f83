/*
 * Each test switches panels on through on(), which records them so turnOff closes any screen and
 * switches them off afterwards. A frame is run through runFrame, which returns the vanilla text it
 * drew; box sizes come from scanning that frame's pixels with Game.pixel, and private rules such
 * as getDirection are called by reflection through call. Expected widths are the styled font's
 * measured text plus fixed padding, checked with one pixel of slack.
 */
package me.galnero.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.galnero.Game;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.helpers.common.Lang;
import me.galnero.helpers.styled.StyledFont;
import me.galnero.helpers.styled.StyledFontRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The HUD panels of the Interface category, each turned on, fed state through host commands and
 * read back from the frame: its vanilla text, its pixels (GUI coordinates) or the rule's own method.
 */
class HudPanelsTest {
    private static final String SHOW = "Показывать";
    private static final String HIDE = "Не показывать";
    /** The font Watermark and Coordinates draw with, for measuring their text. */
    private static final StyledFont FONT = new StyledFont("sf-pro-display-medium.otf", 20, 0.0F, 1.0F, 0.5F, Lang.ENG_RU);

    private Minecraft mc;
    /**
     * Every feature passed to on() is recorded, even one already on, so it ends this test switched
     * off.
     */
    private final List<Feature> turnedOn = new ArrayList<>();

    @BeforeEach
    void join() {
        mc = Game.mc();
        Game.run("join");
    }

    @AfterEach
    void turnOff() {
        Game.run("screen none");
        turnedOn.forEach(Game::off);
    }

    private Feature on(String name) {
        Feature feature = Game.feature(name);
        if (!feature.isEnable()) {
            feature.toggle();
        }
        turnedOn.add(feature);
        return feature;
    }

    private List<FontRenderer.DrawnText> frame() {
        return mc.runFrame(0, 0);
    }

    /** The vanilla text drawn, each line with its colour when asked. */
    private static List<String> texts(List<FontRenderer.DrawnText> drawn, boolean colour) {
        List<String> texts = new ArrayList<>();
        for (FontRenderer.DrawnText text : drawn) {
            // %06x of the colour's low 24 bits drops the alpha byte: 0xFF55FF55 prints as 55ff55.
            texts.add(colour ? String.format("%s %06x", text.text, text.color & 0xFFFFFF) : text.text);
        }
        return texts;
    }

    private List<String> texts() {
        return texts(frame(), false);
    }

    private List<String> coloured() {
        return texts(frame(), true);
    }

    private static ModeSetting setting(Feature feature, String name) {
        // get throws when no setting has that name, and the cast fails if it is not a mode
        // setting.
        return (ModeSetting) feature.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().get();
    }

    private static Object call(Object owner, String method, Object... args) throws ReflectiveOperationException {
        // Takes the first method the owner's own class declares with that name, whatever its
        // parameters; inherited methods are not searched.
        for (Method m : owner.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(owner, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static float width(String text) {
        return StyledFontRenderer.getWidth(FONT, text);
    }

    /** Where a panel's box ends on a row of a new frame: one past its rightmost pixel, 0 when none. */
    private int rightEdge(int row) {
        frame();
        // x 959 is the last column of the 960-wide GUI and counts as background; the scan walks
        // left to the first pixel that differs.
        int background = Game.pixel(959, row);
        for (int x = 958; x >= 0; x--) {
            if (Game.pixel(x, row) != background) {
                return x + 1;
            }
        }
        return 0;
    }

    @Test
    void watermarkBoxHoldsNameIpFpsAndPingEachHiddenByItsSetting() {
        Feature watermark = on("Watermark");
        ModeSetting ip = setting(watermark, "IP");
        ModeSetting fps = setting(watermark, "FPS");
        ModeSetting ping = setting(watermark, "Ping");
        float name = width("HappyVisual");
        // The box starts at x 5 and spans y 4..19; each part adds its text and fixed gaps.
        fps.setValue(HIDE);
        // With only the IP part shown the padding is 80; FPS or ping alone take 65, all three 110
        // and none 45.
        ping.setValue(HIDE);
        assertEquals(name + width("Singleplayer") + 80, rightEdge(12), 1);
        Game.run("server 1.2.3.4 42");
        assertEquals(name + width("1.2.3.4") + 80, rightEdge(12), 1);
        ip.setValue(HIDE);
        ping.setValue(SHOW);
        assertEquals(name + width("42 ms") + 65, rightEdge(12), 1);
        ping.setValue(HIDE);
        fps.setValue(SHOW);
        // The FPS text is the first word of the debug string plus " FPS", read again before each
        // check since the count can change between frames.
        String fpsText = mc.field_71426_K.split(" ")[0] + " FPS";
        assertEquals(name + width(fpsText) + 65, rightEdge(12), 1);
        ip.setValue(SHOW);
        ping.setValue(SHOW);
        fpsText = mc.field_71426_K.split(" ")[0] + " FPS";
        assertEquals(name + width("1.2.3.4") + width(fpsText) + width("42 ms") + 110, rightEdge(12), 1);

        ip.setValue(HIDE);
        fps.setValue(HIDE);
        ping.setValue(HIDE);
        assertEquals(name + 45, rightEdge(12), 1);
        // The styled name is drawn in the UI colour.
        int uiColor = new Color(Colors.uiColor.getColor()).getRGB() & 0xFFFFFF;
        boolean named = false;
        // Scans row 15 across the name's width from x 30; one pixel exactly in the UI colour is
        // enough.
        for (int x = 30; x < 30 + name; x++) {
            named |= Game.pixel(x, 15) == uiColor;
        }
        assertTrue(named);
        ip.setValue(SHOW);
        fps.setValue(SHOW);
        ping.setValue(SHOW);
    }

    @Test
    void coordinatesBoxHoldsWholeBlocksAndDirectionEachHiddenByItsSetting() {
        Feature coordinates = on("Coordinates");
        ModeSetting position = setting(coordinates, "Координаты");
        ModeSetting direction = setting(coordinates, "Направление");
        // tp x y z yaw: 10.7, 64.9, 3.2 show as whole blocks 10 64 3, and yaw 90 gives Запад.
        Game.run("tp 10.7 64.9 3.2 90");
        // The box starts at x 5 and spans y 24..39.
        assertEquals(5 + width("10 64 3") + width("Запад") + 30, rightEdge(31), 1);
        position.setValue(HIDE);
        assertEquals(5 + width("Запад") + 20, rightEdge(31), 1);
        direction.setValue(HIDE);
        // With both parts hidden no box is drawn, so rightEdge finds no pixel and gives 0.
        assertEquals(0, rightEdge(31));
        position.setValue(SHOW);
        assertEquals(5 + width("10 64 3") + 20, rightEdge(31), 1);
        direction.setValue(SHOW);
    }

    @Test
    void directionWordsCoverEightSectorsOfTheYaw() throws ReflectiveOperationException {
        Feature coordinates = Game.feature("Coordinates");
        // Sectors are 45 degrees wide and centred on multiples of 45: 22.4 stays in the first,
        // 22.5 opens the next. Yaws outside 0..360 are folded in, so 765 acts as 45 (765 - 720),
        // -90 as 270 and -22.6 as 337.4.
        float[] yaws = {0, 22.4F, 22.5F, 67.5F, 90, 112.5F, 157.5F, 180, 202.5F, 247.5F, -90, 292.5F, 337.4F, 337.5F,
            -22.6F, 765};
        String[] words = {"Юг", "Юг", "ЮЗ", "Запад", "Запад", "СЗ", "Север", "Север", "СВ", "Восток", "Восток", "ЮВ",
            "ЮВ", "Юг", "ЮВ", "ЮЗ"};
        for (int i = 0; i < yaws.length; i++) {
            mc.field_71439_g.field_70177_z = yaws[i];
            assertEquals(words[i], call(coordinates, "getDirection"), "yaw " + yaws[i]);
        }
    }

    @Test
    void armorHelperShowsEachSlotsDurabilityColouredByItsBand() {
        on("ArmorHelper");
        assertEquals(Collections.emptyList(), texts());
        // give slot item count damage maxDamage, slots 39 to 36 from helmet to boots. The helmet
        // has 363 - 100 = 263 of 363 left, shown as 72%; the others have 59, 21 and 20 of 100
        // left.
        Game.run("give 39 iron_helmet 1 100 363", "give 38 iron_chestplate 1 41 100", "give 37 iron_leggings 1 79 100",
                "give 36 iron_boots 1 80 100");
        List<FontRenderer.DrawnText> drawn = frame();
        // The bands these values fix: 72 green, 59 and 21 yellow, 20 red.
        assertEquals(Arrays.asList("72% 55ff55", "59% ffff55", "21% ffff55", "20% ff5555"), texts(drawn, true));
        // Helmet to boots, a row of 24 each from y 46.
        for (int i = 0; i < 4; i++) {
            assertEquals(46 + 24 * i, drawn.get(i).y);
        }
    }

    @Test
    void totemDisplayCountsTotemsInEverySlotColouredByCount() {
        on("TotemDisplay");
        assertEquals(Collections.singletonList("x0 ff5555"), coloured());
        // Stone in slot 1 is not counted; totems in slots 0, 20 (two) and 40 add up to 4. Zero
        // shows red, 1 to 3 orange, 4 green.
        Game.run("give 1 stone 5", "give 0 totem_of_undying");
        assertEquals(Collections.singletonList("x1 ffa500"), coloured());
        Game.run("give 20 totem_of_undying 2");
        assertEquals(Collections.singletonList("x3 ffa500"), coloured());
        Game.run("give 40 totem_of_undying");
        assertEquals(Collections.singletonList("x4 55ff55"), coloured());
    }

    @Test
    void inventoryHudShowsTheMainSlotsAsAGridWithCountsAboveOne() {
        on("InventoryHud");
        Game.run("give 0 stone 7", "give 9 stone 5", "give 20 dirt", "give 35 diamond 64");
        // Empties the item renderer's record so renderedItems holds only the next frame's items.
        mc.func_175599_af().clear();
        // Each count is drawn by the item overlay and again by the panel.
        assertEquals(Arrays.asList("5", "5", "64", "64"), texts());
        PlayerInventory inventory = mc.field_71439_g.field_71071_by;
        // Only the 27 main slots from 9 to 35 are drawn: the stone in slot 0 appears nowhere, and
        // the single dirt gets no count.
        assertEquals(Arrays.asList(inventory.func_70301_a(9), inventory.func_70301_a(20), inventory.func_70301_a(35)),
                mc.func_175599_af().renderedItems);
        // Slot squares of 16 px, 18 apart from (15, 305), are much darker than the gaps around them.
        for (int slot = 0; slot < 27; slot++) {
            // A point near the middle of each square, stepping 18 px from (23, 312), inside the 16
            // px square that starts at (15, 305).
            int x = 23 + slot % 9 * 18;
            int y = 312 + slot / 9 * 18;
            int square = brightness(Game.pixel(x, y)) * 4;
            // 9 px right or below lands in the gap past the square's edge; the square must be
            // under three quarters of the gap's brightness.
            assertTrue(square < brightness(Game.pixel(x + 9, y)) * 3, "slot " + slot);
            assertTrue(square < brightness(Game.pixel(x, y + 9)) * 3, "slot " + slot);
        }
    }

    private static int brightness(int rgb) {
        return (rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF);
    }

    @Test
    void potionsHelperListsEffectsWithTimeAndABarByKind() {
        on("PotionsHelper");
        // effect name seconds, with bad for a harmful one: 65 s shows as 1:05, 45 s as 45s.
        Game.run("effect speed 45", "effect poison 65 bad");
        List<FontRenderer.DrawnText> drawn = frame();
        assertEquals(Arrays.asList("speed", "45s", "poison", "1:05"), texts(drawn, false));
        assertEquals(26, drawn.get(2).y - drawn.get(0).y);
        // The bars, one 26 px row apart at y 63 and 89, are green for the good effect and red for
        // the bad one.
        assertEquals(0x55FF55, Game.pixel(100, 63));
        assertEquals(0xFF5555, Game.pixel(100, 89));

        // Rejoining drops the effects; then the empty line shows only while a screen is open.
        Game.run("join");
        assertEquals(Collections.emptyList(), texts());
        Game.run("screen inventory");
        assertEquals(Collections.singletonList("Нет активных эффектов"), texts());
        Game.run("screen chat");
        assertEquals(Collections.singletonList("Нет активных эффектов"), texts());
    }

    /** TargetInfo keeps its target for 500 ms after a change: waits that out. */
    private static void pastTargetChange() throws InterruptedException {
        Thread.sleep(550);
    }

    @Test
    void targetInfoShowsThePlayerPickedAtTheTickAndDropsItBeyondSixBlocks() throws InterruptedException {
        on("TargetInfo");
        pastTargetChange();
        Game.run("screen chat");
        assertEquals(Collections.singletonList("Наведите на игрока"), texts());
        // spawn name x y z health: Bob at 3 blocks with 15 health plus 4 absorption reads
        // 19.0/20.0, and his 400-durability helmet with 100 taken reads 75%.
        Game.run("screen none", "spawn Bob 3 64 0 15", "aim Bob");
        PlayerEntity bob = (PlayerEntity) find("Bob");
        bob.setAbsorptionAmount(4);
        ItemStack helmet = new ItemStack(Items.byName("iron_helmet"), 1);
        helmet.setMaxDamage(400);
        helmet.setDamage(100);
        bob.field_71071_by.setInventorySlotContents(39, helmet);
        // Nothing before a tick: the target is picked at the tick, not at the frame.
        assertEquals(Collections.emptyList(), texts());
        Game.run("tick");
        assertEquals(Arrays.asList("Bob ffffff", "HP: 19.0/20.0 cbcbcb", "75% ffff64"), coloured());

        // Within 500 ms of the change the target stays even out of range.
        Game.run("aim none", "tp 10 64 0", "tick");
        assertEquals("Bob", texts().get(0));
        pastTargetChange();
        // Bob stands at x 3: from x 9 he is 6 blocks away and kept, from 9.1 just past six and
        // dropped.
        Game.run("tp 9 64 0", "tick");
        assertEquals("Bob", texts().get(0));
        Game.run("tp 9.1 64 0", "tick");
        assertEquals(Collections.emptyList(), texts());
    }

    @Test
    void targetInfoKeepsTheTargetFiveSecondsAfterTheCrosshairLeaves() throws InterruptedException {
        on("TargetInfo");
        pastTargetChange();
        Game.run("spawn Bob 2 64 0", "aim Bob", "tick", "aim none");
        long seen = System.currentTimeMillis();
        Thread.sleep(4500);
        Game.run("tick");
        assertEquals("Bob", texts().get(0));
        // Waits until 5.1 s after the tick that last saw Bob, so the 5 s hold has run out by the
        // next tick.
        Thread.sleep(Math.max(0, seen + 5100 - System.currentTimeMillis()));
        Game.run("tick");
        assertEquals(Collections.emptyList(), texts());
    }

    private Entity find(String name) {
        for (Entity entity : mc.field_71441_e.func_217416_b()) {
            if (entity.func_200200_C_().getString().equals(name)) {
                return entity;
            }
        }
        throw new IllegalArgumentException(name);
    }

    @Test
    void friendsListShowsEachFriendOnlineOrOfflineFromTheTabList() {
        Feature manager = Game.feature("FriendManager");
        // The friend list is filled through FriendManager's commands, so it is switched on here
        // and back off at the end if it was off.
        boolean managerWasOn = manager.isEnable();
        if (!managerWasOn) {
            manager.toggle();
        }
        on("FriendsListUI");
        Game.run("chat .friend clear", "screen chat");
        assertEquals(Collections.singletonList("Нет друзей"), texts());
        Game.run("screen none");
        assertEquals(Collections.emptyList(), texts());

        // Only Bob is spawned, and bob is shown online although added in lower case, so the online
        // match ignores case, unlike .friend remove.
        Game.run("spawn Bob 2 64 0", "chat .friend add bob", "chat .friend add Dan");
        List<String> hud = texts();
        assertEquals(5, hud.size());
        assertEquals("Друзья (2)", hud.get(0));
        assertEquals("Онлайн", hud.get(hud.indexOf("bob") + 1));
        assertEquals("Оффлайн", hud.get(hud.indexOf("Dan") + 1));
        Game.run("screen inventory");
        List<String> twice = new ArrayList<>(hud);
        twice.addAll(hud);
        assertEquals(twice, texts());
        Game.run("chat .friend clear");
        if (!managerWasOn) {
            manager.toggle();
        }
    }

    @Test
    void eventTimerListsTheNextFiveEventsSortedByTimeLeft() {
        on("EventTimerRW");
        List<String> lines = coloured();
        assertEquals("§7Ближайшие ивенты: ffffff", lines.get(0));
        assertEquals(6, lines.size());
        // Groups 2 to 6 hold hours, minutes, the minutes and seconds of the m/s form, and bare
        // seconds; unit gives each one's worth in seconds, so 1ч 2м adds up to 3720. Сейчас!
        // matches none of them and gives 0; group 7 is the colour.
        Pattern format = Pattern.compile("(.+): (?:(\\d+)ч (\\d+)м|(\\d+)м (\\d+)s|(\\d+)s|Сейчас!) (\\w+)");
        int[] unit = {3600, 60, 60, 1, 1};
        long previous = 0;
        List<String> names = new ArrayList<>();
        for (String line : lines.subList(1, 6)) {
            Matcher m = format.matcher(line);
            assertTrue(m.matches(), line);
            names.add(m.group(1));
            long left = 0;
            for (int g = 2; g <= 6; g++) {
                left += m.group(g) == null ? 0 : Long.parseLong(m.group(g)) * unit[g - 2];
            }
            assertTrue(left >= previous, line);
            previous = left;
            // At most 300 s left is red, at most 900 s yellow, more is white.
            assertEquals(left <= 300 ? "ff0000" : left <= 900 ? "ffff00" : "ffffff", m.group(7), line);
        }
        assertEquals(new HashSet<>(Arrays.asList("Аир дроп", "Битва с боссом", "Талисман", "Шахта дворфов",
                "Защита особняка")), new HashSet<>(names));
    }

    @Test
    void eventCountdownFormatAndColourBands() throws ReflectiveOperationException {
        Feature timer = Game.feature("EventTimerRW");
        long[] seconds = {3725, 3600, 125, 60, 59, 0};
        // 3725 s is 1 h and 125 s, shown as 1ч 2м: once hours show, seconds are dropped; below an
        // hour minutes and seconds show, below a minute seconds only, and 0 gives Сейчас!.
        String[] shown = {"1ч 2м", "1ч 0м", "2м 5s", "1м 0s", "59s", "Сейчас!"};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(shown[i], call(timer, "formatTimeRemaining", seconds[i]));
        }
        assertEquals(Color.RED, call(timer, "getTimeColor", 300L));
        assertEquals(Color.YELLOW, call(timer, "getTimeColor", 301L));
        assertEquals(Color.YELLOW, call(timer, "getTimeColor", 900L));
        assertEquals(Color.WHITE, call(timer, "getTimeColor", 901L));
    }

    @Test
    void crosshairReplacesTheVanillaOneWithTwoRingsInFirstPerson() {
        // crosshairsDrawn counts vanilla crosshair draws: one frame adds one.
        int vanilla = mc.crosshairsDrawn;
        frame();
        assertEquals(vanilla + 1, mc.crosshairsDrawn);
        on("Crosshair");
        for (int i = 0; i < 100; i++) {
            frame();
        }
        // Still only one more after 100 frames with Crosshair on, so the vanilla crosshair is no
        // longer drawn.
        assertEquals(vanilla + 1, mc.crosshairsDrawn);
        int background = Game.pixel(470, 270);
        int uiColor = new Color(Colors.uiColor.getColor()).getRGB() & 0xFFFFFF;
        // Around the centre (480, 270): fully charged, the cooldown arc closes the ring.
        assertEquals(uiColor, Game.pixel(481, 268));
        assertEquals(uiColor, Game.pixel(480, 272));
        assertEquals(uiColor, Game.pixel(478, 270));
        // A quarter charge draws the arc from the top clockwise to the right, over a full dark ring.
        mc.field_71439_g.setCooledAttackStrength(0.25F);
        for (int i = 0; i < 100; i++) {
            frame();
        }
        // Back to full before the assertions, so a failing one leaves no quarter charge behind.
        mc.field_71439_g.setCooledAttackStrength(1.0F);
        // (481, 268) lies up and right of the centre, in the charged quarter; the points below and
        // left share the dark ring colour under it.
        assertEquals(uiColor, Game.pixel(481, 268));
        int ring = Game.pixel(480, 272);
        assertTrue(brightness(ring) < brightness(background));
        assertEquals(ring, Game.pixel(478, 270));

        // F5 moves to third person, where neither crosshair is drawn; two more presses cycle back
        // to first person.
        Game.run("key F5");
        frame();
        assertEquals(vanilla + 1, mc.crosshairsDrawn);
        assertEquals(background, Game.pixel(481, 268));
        assertEquals(background, Game.pixel(480, 272));
        Game.run("key F5", "key F5");
    }

    @Test
    void saturationDrawsItsIconsOnTheFoodBar() {
        on("Saturation");
        assertEquals(Arrays.asList(), saturationIcons("food 20 0"));
        // Ten icons from x 560 leftwards, 8 apart: u 16 is a full one, u 25 a half.
        assertEquals(Arrays.asList("560 490 16", "552 490 16", "544 490 25"), saturationIcons("food 20 5"));
        // Saturation 5 gave two full icons and a half, two points each; 20 fills all ten.
        assertEquals(10, saturationIcons("food 20 20").size());
    }

    private List<String> saturationIcons(String food) {
        Game.run(food);
        // blits holds x, y, u and a fourth value that is 27 for every icon; it is cleared first so
        // only this frame's icons are read.
        List<int[]> blits = mc.field_71456_v.blits;
        blits.clear();
        frame();
        List<String> icons = new ArrayList<>();
        for (int[] blit : blits) {
            assertEquals(27, blit[3]);
            icons.add(blit[0] + " " + blit[1] + " " + blit[2]);
        }
        return icons;
    }

    @Test
    void playerRenderDrawsThePlayerModelOnTheOverlay() {
        // Counter before the frame: one frame with PlayerRender adds one model draw, of the player
        // itself.
        int drawn = InventoryScreen.entityDrawCount;
        on("PlayerRender");
        frame();
        assertEquals(drawn + 1, InventoryScreen.entityDrawCount);
        assertSame(mc.field_71439_g, InventoryScreen.lastDrawnEntity);
    }
}
