/*
 * Keeps a set of player names marked as friends. The user can edit it through ".friend" chat
 * commands, or by aiming at a player and pressing a bound key. It can also cancel attack clicks
 * aimed at a listed player. The set and the chosen key each live in their own JSON file under the
 * config folder, written on every change and read back in the constructor. Three event handlers
 * drive it: the client tick polls the key through GLFW, the click handler checks the ray trace
 * target against the set, and the chat handler swallows matching commands before they are sent.
 */
package me.galnero.features.Setting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import me.galnero.features.Feature;
import me.galnero.features.KeyBindSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class FriendManager extends Feature {

    /**
     * Names are stored exactly as given, so matching is case-sensitive: "Steve" and "steve" are
     * separate entries.
     */
    private final Set<String> friends = new HashSet<>();
    private final Minecraft mc = Minecraft.func_71410_x();
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Both files sit in a "config" folder under the path from mc.field_71412_D, and saving creates
     * that folder when it is missing.
     */
    private final Path configFile = Paths.get(
            mc.field_71412_D.getPath(),
            "config",
            "galnero_friends.json"
    );

    private final Path keybindConfigFile = Paths.get(
            mc.field_71412_D.getPath(),
            "config",
            "galnero_friend_keybind.json"
    );

    /**
     * Records whether the key was already down on the last polled tick, so holding the key adds
     * the target once instead of every tick.
     */
    private boolean addFriendKeyPressed = false;

    public final ModeSetting preventFriendAttack;
    public final KeyBindSetting addFriendKey;

    private boolean waitingForKeyBind = false;

    public FriendManager() {
        super("FriendManager", 0, "Управление друзьями    §2пкм    §c.friend help", Category.Settings, "Friends");

        this.preventFriendAttack = new ModeSetting("Защита друзей", "Выкл", "Вкл", "Выкл");
        this.addFriendKey = new KeyBindSetting("Кнопка добавления", "NONE");

        // Both settings are created before loading because loadKeybind writes the saved key into
        // addFriendKey. A missing or rejected file leaves the defaults.
        loadFriends();
        loadKeybind();

        addSetting(this.preventFriendAttack);
        addSetting(this.addFriendKey);
    }

    /**
     * "NONE" means no key is bound, and a code of -1 means getKeyCode could not resolve the name;
     * both count as not pressed. Names starting with "MOUSE_" are polled as mouse buttons and all
     * others as keyboard keys, on the same window handle.
     */
    private boolean isAddFriendKeyPressed() {
        String selectedKey = addFriendKey.getValue();
        if (selectedKey.equals("NONE")) {
            return false;
        }

        int keyCode = addFriendKey.getKeyCode(selectedKey);
        if (keyCode == -1) {
            return false;
        }

        if (selectedKey.startsWith("MOUSE_")) {
            return GLFW.glfwGetMouseButton(mc.func_228018_at_().func_198092_i(), keyCode) == GLFW.GLFW_PRESS;
        } else {
            return GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), keyCode) == GLFW.GLFW_PRESS;
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase so the key is polled once per client tick, only while a
        // player exists, since adding a friend needs the player's own name, and only with no
        // screen open, so typing the key's letter in chat adds no one.
        if (event.phase != TickEvent.Phase.END || mc.field_71439_g == null
                || mc.field_71462_r != null) return;

        // Edge detection example: the key reads down, down, up, down across four ticks. That adds
        // a friend on the first and fourth ticks only, since the flag stays true until a tick sees
        // the key released.
        boolean keyPressed = isAddFriendKeyPressed();
        if (keyPressed && !addFriendKeyPressed) {
            addFriendKeyPressed = true;
            addTargetedPlayerToFriends();
        } else if (!keyPressed) {
            addFriendKeyPressed = false;
        }
    }

    /**
     * Needs the current ray trace hit to be an entity and that entity to be a player. Aiming at a
     * block, at air or at any other entity only prints a hint.
     */
    private void addTargetedPlayerToFriends() {
        if (mc.field_71476_x == null || mc.field_71476_x.func_216346_c() != RayTraceResult.Type.ENTITY) {
            sendMessage("§cНаведите на игрока чтобы добавить его в друзья!");
            return;
        }

        EntityRayTraceResult entityRayTrace = (EntityRayTraceResult) mc.field_71476_x;
        Entity targetEntity = entityRayTrace.func_216348_a();

        if (!(targetEntity instanceof PlayerEntity)) {
            sendMessage("§cНаведите на игрока чтобы добавить его в друзья!");
            return;
        }

        PlayerEntity targetPlayer = (PlayerEntity) targetEntity;
        String targetName = targetPlayer.func_200200_C_().getString();

        addFriend(targetName);
    }

    /**
     * Rejects an empty name and the local player's own name, which it reads from mc.field_71439_g,
     * so a player must exist when this runs; both callers run only while one does. A name already
     * in the set prints a notice and skips the save, so the file is rewritten only on real
     * changes.
     */
    public void addFriend(String username) {
        if (username.isEmpty() || username.equals(mc.field_71439_g.func_200200_C_().getString())) {
            sendMessage("§cНельзя добавить себя или пустое имя!");
            return;
        }

        if (friends.contains(username)) {
            sendMessage("§e" + username + " уже в вашем списке друзей.");
        } else {
            friends.add(username);
            saveFriends();
            sendMessage("§aДобавлен друг: §f" + username);
        }
    }

    public void removeFriend(String username) {
        // Set.remove returns false for an unknown name, which selects the not-found message and
        // avoids a needless save.
        if (friends.remove(username)) {
            saveFriends();
            sendMessage("§cУдален друг: §f" + username);
        } else {
            sendMessage("§e" + username + " не найден в списке друзей.");
        }
    }

    public void clearFriends() {
        if (!friends.isEmpty()) {
            friends.clear();
            saveFriends();
            sendMessage("§cВсе друзья были удалены из списка.");
        } else {
            sendMessage("§eСписок друзей уже пуст.");
        }
    }

    public boolean isFriend(String username) {
        return friends.contains(username);
    }

    /**
     * Returns a copy, so callers can iterate or change it without touching the stored set.
     */
    public Set<String> getFriends() {
        return new HashSet<>(friends);
    }

    /**
     * Protection is on only when the mode value is exactly "Вкл"; any other value counts as off.
     */
    private boolean isProtectionEnabled() {
        return preventFriendAttack.getValue().equals("Вкл");
    }

    /**
     * Acts only on attack clicks, and only with protection on and a player present. When the ray
     * trace hit is a player whose name is in the set, the click is cancelled and the arm swing is
     * turned off too, so the blocked hit shows no swing.
     */
    @SubscribeEvent
    public void onMouseClick(InputEvent.ClickInputEvent event) {
        if (!isProtectionEnabled() || mc.field_71439_g == null || !event.isAttack()) {
            return;
        }

        RayTraceResult rayTrace = mc.field_71476_x;
        if (rayTrace == null || rayTrace.func_216346_c() != RayTraceResult.Type.ENTITY) {
            return;
        }

        EntityRayTraceResult entityRayTrace = (EntityRayTraceResult) rayTrace;
        Entity targetEntity = entityRayTrace.func_216348_a();

        if (!(targetEntity instanceof PlayerEntity)) {
            return;
        }

        PlayerEntity targetPlayer = (PlayerEntity) targetEntity;
        String targetName = targetPlayer.func_200200_C_().getString();

        if (isFriend(targetName)) {
            event.setCanceled(true);
            event.setSwingHand(false);
            sendMessage("§cНельзя атаковать друга: §f" + targetName);
        }
    }

    /**
     * Each recognised command cancels the event, so its text never goes out as chat. Anything else
     * passes through untouched, including ".friend add" with no trailing space. Arguments are
     * whatever follows the prefix, trimmed: ".friend add  Steve " gives "Steve".
     */
    @SubscribeEvent
    public void onChat(ClientChatEvent event) {
        String message = event.getMessage();

        if (message.startsWith(".friend add ")) {
            event.setCanceled(true);
            String username = message.substring(".friend add ".length()).trim();
            addFriend(username);
        } else if (message.startsWith(".friend remove ")) {
            event.setCanceled(true);
            String username = message.substring(".friend remove ".length()).trim();
            removeFriend(username);
        } else if (message.equals(".friend list")) {
            event.setCanceled(true);
            if (friends.isEmpty()) {
                sendMessage("§eВаш список друзей пуст.");
            } else {
                sendMessage("§aВаши друзья (§f" + friends.size() + "§a):");
                // Names come out in HashSet iteration order, not in the order they were added.
                friends.forEach(friend -> sendMessage("§7- §f" + friend));
            }
        } else if (message.equals(".friend clear")) {
            event.setCanceled(true);
            clearFriends();
        } else if (message.equals(".friend protect")) {
            event.setCanceled(true);
            sendMessage("§aЗащита друзей: " + (isProtectionEnabled() ? "§aВКЛЮЧЕНА" : "§cВЫКЛЮЧЕНA"));
        } else if (message.equals(".friend bind")) {
            event.setCanceled(true);
            startKeyBinding();
        } else if (message.startsWith(".friend bind ")) {
            event.setCanceled(true);
            String keyName = message.substring(".friend bind ".length()).trim().toUpperCase();
            bindKey(keyName);
        } else if (message.equals(".friend help")) {
            event.setCanceled(true);
            sendHelp();
        }
    }

    private void startKeyBinding() {
        sendMessage("§aВведите команду: §f.friend bind <клавиша>");
        sendMessage("§aДоступные клавиши: §fA, B, C, ..., F1, F2, ..., MOUSE_LEFT, MOUSE_RIGHT, ...");
        sendMessage("§aПример: §f.friend bind F");
        sendMessage("§aТекущая клавиша: §f" + (addFriendKey.getValue().equals("NONE") ? "Не назначена" : addFriendKey.getValue()));
    }

    /**
     * Only names in KeyBindSetting.ALL_KEYS are accepted, and the new key is saved at once. The
     * tick handler uses it on its next poll, since it reads the setting every time.
     */
    private void bindKey(String keyName) {
        if (KeyBindSetting.ALL_KEYS.contains(keyName)) {
            addFriendKey.setValue(keyName);
            saveKeybind();
            sendMessage("§aКлавиша привязана: §f" + keyName);
            sendMessage("§aТеперь наведите на игрока и нажмите эту клавишу для быстрого добавления!");
        } else {
            sendMessage("§cНеизвестная клавиша: §f" + keyName);
            sendMessage("§cИспользуйте команду §f.friend bind §cбез параметров для просмотра справки");
        }
    }

    private void sendHelp() {
        sendMessage("§a===== Помощь по Friend Manager =====");
        sendMessage("§b.friend add <ник> §f- Добавить друга");
        sendMessage("§b.friend remove <ник> §f- Удалить друга");
        sendMessage("§b.friend list §f- Показать список друзей");
        sendMessage("§b.friend clear §f- Очистить весь список");
        sendMessage("§b.friend protect §f- Показать статус защиты друзей (пкм по функции)");
        sendMessage("§b.friend bind §f- Показать справку по привязке клавиши");
        sendMessage("§b.friend bind <клавиша> §f- Привязать клавишу для быстрого добавления");
        sendMessage("§b.friend help §f- Показать эту справку");
        sendMessage("§aТекущая клавиша: §f" + (addFriendKey.getValue().equals("NONE") ? "Не назначена" : addFriendKey.getValue()));
        sendMessage("§aНаведите на игрока и нажмите назначенную клавишу для быстрого добавления!");
    }

    /**
     * Rewrites the whole file with the current set as a pretty-printed JSON array. On an I/O error
     * it only logs to stderr, so the in-memory set stays changed while the file keeps its old
     * content.
     */
    private void saveFriends() {
        try {
            Files.createDirectories(configFile.getParent());
            try (Writer writer = new FileWriter(configFile.toFile())) {
                gson.toJson(friends, writer);
            }
        } catch (IOException e) {
            System.err.println("Не удалось сохранить список друзей: " + e.getMessage());
        }
    }

    /**
     * A missing file leaves the set empty. A file that parses to null, such as an empty one,
     * leaves the set unchanged; otherwise the loaded names replace the current ones. Read and
     * parse errors are logged and then ignored.
     */
    private void loadFriends() {
        if (Files.exists(configFile)) {
            try (Reader reader = new FileReader(configFile.toFile())) {
                Type setType = new TypeToken<HashSet<String>>(){}.getType();
                Set<String> loadedFriends = gson.fromJson(reader, setType);
                if (loadedFriends != null) {
                    friends.clear();
                    friends.addAll(loadedFriends);
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("Не удалось загрузить список друзей: " + e.getMessage());
            }
        }
    }

    /**
     * Stores the key name as a single JSON string, for example "F" with its quotes.
     */
    private void saveKeybind() {
        try {
            Files.createDirectories(keybindConfigFile.getParent());
            try (Writer writer = new FileWriter(keybindConfigFile.toFile())) {
                gson.toJson(addFriendKey.getValue(), writer);
            }
        } catch (IOException e) {
            System.err.println("Не удалось сохранить настройку клавиши: " + e.getMessage());
        }
    }

    /**
     * A loaded name that is not in ALL_KEYS is ignored, so a bad hand-edited value falls back to
     * the setting's default.
     */
    private void loadKeybind() {
        if (Files.exists(keybindConfigFile)) {
            try (Reader reader = new FileReader(keybindConfigFile.toFile())) {
                String loadedKeybind = gson.fromJson(reader, String.class);
                if (loadedKeybind != null && KeyBindSetting.ALL_KEYS.contains(loadedKeybind)) {
                    addFriendKey.setValue(loadedKeybind);
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("Не удалось загрузить настройку клавиши: " + e.getMessage());
            }
        }
    }

    /**
     * Drops the message when no player exists. Otherwise it builds one line from a coloured sender
     * label, a grey " » " separator and the converted text. The label's colour comes from
     * Colors.uiColor, and hovering over it shows "Friend Manager System".
     */
    private void sendMessage(String message) {
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) return;

        int nameColor = Colors.uiColor.getColor();

        StringTextComponent chatMessage = new StringTextComponent("");
        StringTextComponent sender = new StringTextComponent("HappyVisual");

        sender.func_240700_a_(style ->
                style.func_240718_a_(Color.func_240743_a_(nameColor))
                        .func_240716_a_(new HoverEvent(
                                HoverEvent.Action.field_230550_a_,
                                new StringTextComponent("Friend Manager System")
                        ))
        );

        StringTextComponent separator = new StringTextComponent(" » ");
        separator.func_240699_a_(TextFormatting.GRAY);

        ITextComponent content = convertFormattingCodes(message);

        chatMessage
                .func_230529_a_(sender)
                .func_230529_a_(separator)
                .func_230529_a_(content);

        player.func_145747_a(chatMessage, player.func_110124_au());
    }

    /**
     * Splits with a lookahead, so each piece keeps its leading § and code letter: "§aДобавлен:
     * §fSteve" becomes "Добавлен: " in one style and "Steve" in another. Each piece gets only its
     * own code, so "§c§lX" yields bold "X" without red, because the "§c" piece has no text and is
     * skipped.
     */
    private ITextComponent convertFormattingCodes(String text) {
        StringTextComponent component = new StringTextComponent("");

        String[] parts = text.split("(?=§)");

        for (String part : parts) {
            if (part.startsWith("§")) {
                if (part.length() < 2) continue;

                char code = part.charAt(1);
                TextFormatting formatting = TextFormatting.func_211165_a(code);

                // When the code letter maps to no formatting, the whole piece is left out, its
                // text included.
                if (formatting != null) {
                    String content = part.substring(2);
                    if (!content.isEmpty()) {
                        StringTextComponent formattedPart = new StringTextComponent(content);
                        formattedPart.func_240699_a_(formatting);
                        component.func_230529_a_(formattedPart);
                    }
                }
            } else if (!part.isEmpty()) {
                component.func_230529_a_(new StringTextComponent(part));
            }
        }

        return component;
    }
}
