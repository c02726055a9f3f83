/*
 * Each test joins as Alex with FriendManager and GPSArrow switched on and the friend list cleared,
 * so it starts with no friends whatever an earlier test left. Commands go in through Game.run, and
 * answers returns just the chat lines the player received during its own commands by slicing the
 * log from its earlier size. Sent chat, saved files, attack results and drawn HUD text are read
 * back from the game, and the key tests press a real F with xdotool and poll GLFW until the window
 * reports it.
 */
package me.galnero.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.galnero.Game;
import me.galnero.features.Interface.GPSArrow;
import me.galnero.features.Setting.FriendManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.StringTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Types the chat commands of FriendManager and GPSArrow as the player would.
 */
class ChatCommandsTest {
    private Minecraft mc;
    private FriendManager friends;

    @BeforeEach
    void joinWithBothFeaturesOn() {
        mc = Game.mc();
        // Alex becomes the player's own name, the one that ".friend add Alex" is refused for.
        Game.run("join Alex");
        friends = (FriendManager) Game.feature("FriendManager");
        if (!friends.isEnable()) {
            friends.toggle();
        }
        if (!Game.feature("GPSArrow").isEnable()) {
            Game.feature("GPSArrow").toggle();
        }
        Game.run("chat .friend clear");
    }

    /** The chat lines the player got while the commands ran. */
    private List<String> answers(String... commands) {
        ClientPlayerEntity player = mc.field_71439_g;
        // subList is a view over the log from this size on, so it holds only the lines added by
        // these commands.
        int from = player.chatLog.size();
        Game.run(commands);
        return player.chatLog.subList(from, player.chatLog.size());
    }

    private static List<String> lines(String... lines) {
        return Arrays.asList(lines);
    }

    @Test
    void friendCommandsAnswerInChatAndAreNotSent() {
        // A new name, another, a duplicate, an empty name after the trailing space and the
        // player's own name; the last two share one refusal line.
        assertEquals(lines("HappyVisual » Добавлен друг: Bob", "HappyVisual » Добавлен друг: Dan",
                "HappyVisual » Bob уже в вашем списке друзей.", "HappyVisual » Нельзя добавить себя или пустое имя!",
                "HappyVisual » Нельзя добавить себя или пустое имя!"),
                answers("chat .friend add Bob", "chat .friend add Dan", "chat .friend add Bob", "chat .friend add ",
                        "chat .friend add Alex"));
        // Names are compared exactly.
        assertEquals(lines("HappyVisual » Удален друг: Dan", "HappyVisual » BOB не найден в списке друзей."),
                answers("chat .friend remove Dan", "chat .friend remove BOB"));
        assertEquals(lines("HappyVisual » Ваши друзья (1):", "HappyVisual » - Bob",
                "HappyVisual » Защита друзей: ВЫКЛЮЧЕНA"), answers("chat .friend list", "chat .friend protect"));
        assertEquals(lines("HappyVisual » Все друзья были удалены из списка.", "HappyVisual » Ваш список друзей пуст."),
                answers("chat .friend clear", "chat .friend list"));
        // bind without a key prints help; its fourth line reports the key as not set.
        assertEquals("HappyVisual » Текущая клавиша: Не назначена", answers("chat .friend bind").get(3));
        // The key name is upper-cased before the lookup, so zz comes back as ZZ, and f is saved as
        // F the same way.
        assertEquals(lines("HappyVisual » Неизвестная клавиша: ZZ",
                "HappyVisual » Используйте команду .friend bind без параметров для просмотра справки"),
                answers("chat .friend bind zz"));
        assertEquals(11, answers("chat .friend help").size());

        // A bare ".friend add" with no trailing space gets no answer and is sent as typed, like
        // plain text; only these two lines are added to sentChat.
        int sent = mc.sentChat.size();
        assertEquals(Collections.emptyList(), answers("chat .friend add", "chat hello"));
        assertEquals(lines(".friend add", "hello"), mc.sentChat.subList(sent, mc.sentChat.size()));
    }

    @Test
    void answersSplitAtEachColourCode() {
        Game.run("chat .friend add Bob");
        StringTextComponent message = (StringTextComponent) mc.field_71439_g.lastMessage;
        // The third sibling holds the text after the prefix, split where the colour code changes:
        // green 0x55FF55 for the label, white for the name.
        StringTextComponent content = (StringTextComponent) message.getSiblings().get(2);
        StringTextComponent first = (StringTextComponent) content.getSiblings().get(0);
        StringTextComponent second = (StringTextComponent) content.getSiblings().get(1);
        assertEquals("Добавлен друг: ", first.getText());
        assertEquals(0x55FF55, first.getStyle().getColor().getColor());
        assertEquals("Bob", second.getText());
        assertEquals(0xFFFFFF, second.getStyle().getColor().getColor());
    }

    @Test
    void friendsAndTheBoundKeyAreSavedAndLoadedAtTheNextStart() throws IOException {
        Game.run("chat .friend add Bob", "chat .friend bind f");
        Path config = mc.field_71412_D.toPath().resolve("config");
        // Friends are written as a JSON array indented by two spaces and the key as a JSON string,
        // both under config in the game directory.
        assertEquals("[\n  \"Bob\"\n]", new String(Files.readAllBytes(config.resolve("galnero_friends.json")),
                StandardCharsets.UTF_8));
        assertEquals("\"F\"", new String(Files.readAllBytes(config.resolve("galnero_friend_keybind.json")),
                StandardCharsets.UTF_8));

        FriendManager nextStart = new FriendManager();
        assertEquals(Collections.singleton("Bob"), nextStart.getFriends());
        assertEquals("F", nextStart.addFriendKey.getValue());

        // Files cut short by an interrupted save load as nothing, and the start goes on.
        Files.write(config.resolve("galnero_friends.json"), "[\n  \"Bob\"".getBytes(StandardCharsets.UTF_8));
        Files.write(config.resolve("galnero_friend_keybind.json"), "\"F".getBytes(StandardCharsets.UTF_8));
        // Cut-short JSON gives an empty friend set and key NONE instead of failing the
        // constructor.
        FriendManager afterACutSave = new FriendManager();
        assertEquals(Collections.emptySet(), afterACutSave.getFriends());
        assertEquals("NONE", afterACutSave.addFriendKey.getValue());
        Game.run("chat .friend bind", "chat .friend clear");
    }

    @Test
    void protectionCancelsAttacksOnFriendsOnly() {
        // The protection setting is shared with later tests, so it is switched back off at the
        // end.
        friends.preventFriendAttack.setValue("Вкл");
        // Bob at 2, 64, 0 and Eve at 0, 64, 2 both stand near the player; only Bob is made a
        // friend.
        Game.run("spawn Bob 2 64 0", "spawn Eve 0 64 2", "chat .friend add Bob", "aim Bob");
        mc.lastAttacked = null;
        // 480, 270 is the centre of the 960 by 540 GUI, where the crosshair is.
        assertEquals(lines("HappyVisual » Нельзя атаковать друга: Bob"), answers("click 480 270"));
        assertNull(mc.lastAttacked);
        Game.run("aim Eve", "click 480 270");
        assertEquals("Eve", mc.lastAttacked.func_200200_C_().getString());
        friends.preventFriendAttack.setValue("Выкл");
    }

    @Test
    void theBoundKeyHeldOnThePlayerAddsItOncePerPress() throws Exception {
        Game.run("chat .friend bind f", "spawn Carl 2 64 0", "aim Carl");
        xdotool("keydown", true);
        // Three ticks with F held give one add: a press counts once, however many ticks it lasts.
        List<String> held = answers("tick", "tick", "tick");
        xdotool("keyup", false);
        assertEquals(lines("HappyVisual » Добавлен друг: Carl"), held);

        // The release is seen at a tick, so the next press counts again.
        Game.run("tick", "aim none");
        xdotool("keydown", true);
        List<String> nothing = answers("tick");
        xdotool("keyup", false);
        assertEquals(lines("HappyVisual » Наведите на игрока чтобы добавить его в друзья!"), nothing);

        // Typing the key's letter in an open screen adds no one.
        Game.run("tick", "chat .friend clear", "aim Carl", "screen chat");
        xdotool("keydown", true);
        List<String> typed = answers("tick");
        xdotool("keyup", false);
        Game.run("tick", "screen none");
        // With the chat screen open the held F reaches no feature, so there is no line and no
        // friend.
        assertEquals(Collections.emptyList(), typed);
        assertFalse(friends.isFriend("Carl"));
    }

    /** Presses or releases F on the X display and waits until the window has seen it. */
    private void xdotool(String action, boolean down) throws Exception {
        // xdotool must exit with 0; then up to 200 polls 10 ms apart, about two seconds, wait for
        // GLFW to see the key in the wanted state before the final check.
        assertEquals(0, new ProcessBuilder("xdotool", action, "f").inheritIO().start().waitFor());
        long handle = mc.func_228018_at_().func_198092_i();
        for (int i = 0; i < 200 && (GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_F) == GLFW.GLFW_PRESS) != down; i++) {
            Thread.sleep(10);
            GLFW.glfwPollEvents();
        }
        assertEquals(down, GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_F) == GLFW.GLFW_PRESS);
    }

    @Test
    void gpsCommandsSetShowAndClearTheTarget() {
        GPSArrow gps = (GPSArrow) Game.feature("GPSArrow");
        // A bare x gives 7, 64, 0; a non-number x and a non-number size are refused with their
        // format lines.
        assertEquals(lines("HappyVisual » Целевая точка установлена: 7, 64, 0",
                "HappyVisual » Неверный формат координат! Используйте: .gps set x [y] [z]",
                "HappyVisual » Целевая точка установлена: 3, 70, 4", "HappyVisual » Целевая точка: 3, 70, 4 (5м)",
                "HappyVisual » Размер стрелки установлен: 20", "HappyVisual » Неверный формат размера!"),
                answers("chat .gps set 7", "chat .gps set abc", "chat .gps set 3 70 4", "chat .gps status",
                        "chat .gps size 20", "chat .gps size big"));
        assertEquals(6, answers("chat .gps help").size());

        Game.run("tp 0 64 0 0");
        // With the player at 0, 64, 0 the target 3, 70, 4 shows as 5 m, which is sqrt(3² + 4²):
        // the height gap of 6 is left out.
        assertTrue(drawn().contains("§f5м"));
        assertEquals(lines("HappyVisual » Целевая точка очищена", "HappyVisual » Целевая точка не установлена"),
                answers("chat .gps clear", "chat .gps status"));
        assertFalse(drawn().contains("§f5м"));
        assertEquals(0.0D, gps.getDistanceToTarget());
        Game.run("chat .gps size 32");
    }

    private List<String> drawn() {
        List<String> texts = new java.util.ArrayList<>();
        for (FontRenderer.DrawnText text : mc.runFrame(0, 0)) {
            texts.add(text.text);
        }
        return texts;
    }

    @Test
    void chatHelperShowsItsLineAndDropsItWithoutAPlayer() {
        ClientPlayerEntity player = mc.field_71439_g;
        ChatHelper.sendMessage("hi");
        assertEquals("hi", player.chatLog.get(player.chatLog.size() - 1));
        mc.field_71439_g = null;
        // With no player the line is dropped without an exception, so the log's last line stays
        // hi.
        ChatHelper.sendMessage("lost");
        mc.field_71439_g = player;
        assertEquals("hi", player.chatLog.get(player.chatLog.size() - 1));
    }
}
