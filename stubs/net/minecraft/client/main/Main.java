// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EnderPearlEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

/**
 * The game's entry point. It starts the client, loads the mod, shows the title screen and then
 * plays the game's part from standard input, one command a line (see the README).
 */
public class Main {
    private static Minecraft mc;
    private static double mouseX;
    private static double mouseY;

    public static void main(String[] args) throws IOException {
        File gameDir = new File("run");
        // Only --gameDir is read, defaulting to run; every other argument is ignored, where the
        // game parses many launch options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Instead of a render loop, each input line runs as one command until quit or the end of
        // input.
        while ((line = in.readLine()) != null) {
            try {
                if (!execute(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("[HOST] " + line + ": " + e);
            }
        }
        GLFW.glfwTerminate();
    }

    /** Builds the client in gameDir, loads the mod and opens the title screen. */
    public static Minecraft start(File gameDir) {
        System.setProperty("java.awt.headless", "true");
        gameDir.mkdirs();
        mc = new Minecraft(gameDir);
        ModLoader.loadMods();
        mc.func_147108_a(new MainMenuScreen());
        return mc;
    }

    /** Runs one command; false once the command is quit. */
    public static boolean execute(String line) {
        String[] arg = line.trim().split("\\s+");
        switch (arg[0]) {
            case "":
                break;
            case "quit":
                return false;
            case "join":
                join(arg.length > 1 ? arg[1] : "Player");
                break;
            case "tp":
                double y = Double.parseDouble(arg[2]);
                mc.field_71439_g.setPosition(Double.parseDouble(arg[1]), y, Double.parseDouble(arg[3]));
                // The player is on the ground only when Y equals the world's ground level exactly;
                // nothing here checks blocks.
                mc.field_71439_g.setOnGround(y == mc.field_71441_e.groundLevel);
                if (arg.length > 4) {
                    mc.field_71439_g.field_70177_z = Float.parseFloat(arg[4]);
                }
                break;
            case "give":
                give(arg);
                break;
            case "effect":
                // The duration is given in seconds and stored in ticks, so effect speed 5 lasts
                // 100 ticks.
                mc.field_71439_g.addPotionEffect(new EffectInstance(new Effect(new ResourceLocation(arg[1]), arg[1],
                        arg.length < 4 || arg[3].equals("good")), Integer.parseInt(arg[2]) * 20));
                break;
            case "food":
                mc.field_71439_g.func_71024_bL().setFoodLevel(Integer.parseInt(arg[1]));
                mc.field_71439_g.func_71024_bL().setFoodSaturationLevel(Float.parseFloat(arg[2]));
                break;
            case "die":
                mc.field_71439_g.setHealth(0.0F);
                break;
            case "server":
                mc.currentServerData = new ServerData(arg[1]);
                mc.connection.removePlayerInfo(mc.field_71439_g.func_110124_au());
                mc.connection.addPlayerInfo(new NetworkPlayerInfo(mc.field_71439_g.func_146103_bH(),
                        Integer.parseInt(arg[2])));
                break;
            case "spawn":
                spawn(arg);
                break;
            case "aim":
                Entity target = find(arg[1]);
                mc.field_71476_x = target != null ? new EntityRayTraceResult(target)
                        : new BlockRayTraceResult(RayTraceResult.Type.MISS, mc.field_71439_g.func_213303_ch());
                break;
            case "pearl":
                EnderPearlEntity pearl = new EnderPearlEntity(mc.field_71441_e);
                pearl.setPosition(Double.parseDouble(arg[1]), Double.parseDouble(arg[2]), Double.parseDouble(arg[3]));
                pearl.setMotion(new Vector3d(Double.parseDouble(arg[4]), Double.parseDouble(arg[5]),
                        Double.parseDouble(arg[6])));
                mc.field_71441_e.addEntity(pearl);
                break;
            case "jump":
                if (mc.field_71439_g.func_233570_aj_()) {
                    MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(mc.field_71439_g));
                }
                break;
            case "chat":
                // Takes the raw rest of the line after "chat ", so spacing inside the message
                // survives the split.
                chat(line.substring(line.indexOf("chat") + 5));
                break;
            case "key":
                pressKey(keyCode(arg[1]), (char) 0);
                break;
            case "type":
                for (char c : line.substring(line.indexOf("type") + 5).toCharArray()) {
                    pressKey(charKeyCode(c), c);
                }
                break;
            case "click":
                click(Double.parseDouble(arg[1]), Double.parseDouble(arg[2]),
                        arg.length > 3 ? Integer.parseInt(arg[3]) : 0);
                break;
            case "scroll":
                moveMouse(arg[1], arg[2]);
                if (mc.field_71462_r != null) {
                    mc.field_71462_r.func_231043_a_(mouseX, mouseY, Double.parseDouble(arg[3]));
                }
                break;
            case "drag":
                drag(Double.parseDouble(arg[1]), Double.parseDouble(arg[2]));
                break;
            case "screen":
                mc.func_147108_a(arg[1].equals("chat") ? new ChatScreen("")
                        : arg[1].equals("inventory") ? new InventoryScreen(mc.field_71439_g) : null);
                break;
            case "tick":
                for (int i = arg.length > 1 ? Integer.parseInt(arg[1]) : 1; i > 0; i--) {
                    mc.runTick();
                }
                break;
            case "frame":
                for (FontRenderer.DrawnText text : mc.runFrame((int) mouseX, (int) mouseY)) {
                    System.out.println("[TEXT] " + text.text);
                }
                break;
            default:
                System.out.println("[HOST] unknown command: " + arg[0]);
        }
        return true;
    }

    private static void join(String name) {
        ClientWorld world = new ClientWorld();
        GameProfile profile = profile(name);
        ClientPlayerEntity player = new ClientPlayerEntity(world, profile);
        player.setPosition(0.0D, 64.0D, 0.0D);
        player.setOnGround(true);
        world.addEntity(player);
        mc.field_71441_e = world;
        mc.field_71439_g = player;
        mc.currentServerData = null;
        mc.connection = new ClientPlayNetHandler();
        mc.connection.addPlayerInfo(new NetworkPlayerInfo(profile, 0));
        mc.func_147108_a(null);
    }

    /** A key press and release: KeyInputEvent, the open screen's keyPressed, then charTyped for a typed character. */
    private static void pressKey(int key, char typed) {
        Screen screen = mc.field_71462_r;
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, 0, GLFW.GLFW_PRESS, 0));
        if (screen != null) {
            screen.func_231046_a_(key, 0, 0);
            // charTyped reaches the screen only if keyPressed left that same screen open.
            if (typed != 0 && mc.field_71462_r == screen) {
                screen.func_231042_a_(typed, 0);
            }
        } else if (key == GLFW.GLFW_KEY_F5) {
            // With no screen open, only F5 has an effect, and it cycles the point of view.
            mc.field_71474_y.setPointOfView(mc.field_71474_y.func_243230_g().next());
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, 0, GLFW.GLFW_RELEASE, 0));
    }

    /** On a screen, a click on it; in the world, button 0 attacks what the crosshair is on. */
    private static void click(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        Screen screen = mc.field_71462_r;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseClickedEvent.Pre(screen, x, y, button))) {
                screen.func_231044_a_(x, y, button);
            }
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseReleasedEvent.Pre(screen, x, y, button));
        } else if (!MinecraftForge.EVENT_BUS.post(new InputEvent.ClickInputEvent(button, Hand.MAIN_HAND))
                && button == 0 && mc.field_71476_x instanceof EntityRayTraceResult) {
            // An attack only records and prints its target; no damage or packet follows.
            mc.lastAttacked = ((EntityRayTraceResult) mc.field_71476_x).func_216348_a();
            System.out.println("[ATTACK] " + mc.lastAttacked.func_200200_C_().getString());
        }
    }

    /** The player sends a chat line: unless a handler cancels it, it goes out. */
    private static void chat(String text) {
        if (!MinecraftForge.EVENT_BUS.post(new ClientChatEvent(text))) {
            mc.sentChat.add(text);
            System.out.println("[SEND] " + text);
        }
    }

    private static void give(String[] arg) {
        ItemStack stack = new ItemStack(Items.byName(arg[2]), arg.length > 3 ? Integer.parseInt(arg[3]) : 1);
        if (arg.length > 5) {
            stack.setMaxDamage(Integer.parseInt(arg[5]));
        }
        if (arg.length > 4) {
            stack.setDamage(Integer.parseInt(arg[4]));
        }
        mc.field_71439_g.field_71071_by.setInventorySlotContents(Integer.parseInt(arg[1]), stack);
    }

    /** Another player in the world and in the tab list. */
    private static void spawn(String[] arg) {
        GameProfile profile = profile(arg[1]);
        AbstractClientPlayerEntity player = new AbstractClientPlayerEntity(mc.field_71441_e, profile);
        player.setPosition(Double.parseDouble(arg[2]), Double.parseDouble(arg[3]), Double.parseDouble(arg[4]));
        if (arg.length > 5) {
            player.setHealth(Float.parseFloat(arg[5]));
        }
        mc.field_71441_e.addEntity(player);
        mc.connection.addPlayerInfo(new NetworkPlayerInfo(profile, 0));
    }

    /** A player's profile, with the same id for the same name. */
    private static GameProfile profile(String name) {
        // A name-based UUID maps each name to one id across joins; the game's offline ids hash
        // "OfflinePlayer:" plus the name instead.
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    private static Entity find(String name) {
        for (Entity entity : mc.field_71441_e.func_217416_b()) {
            if (entity.func_200200_C_().getString().equals(name)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * On a screen, the left button pressed where the mouse is, moved along the straight way to X Y
     * (a drag event at each GUI pixel step, as a real mouse reports its motion) and released there.
     */
    private static void drag(double x, double y) {
        Screen screen = mc.field_71462_r;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseClickedEvent.Pre(screen, mouseX, mouseY, 0))) {
                screen.func_231044_a_(mouseX, mouseY, 0);
            }
            // There is one step per GUI pixel of the longer axis, so going from 10,10 to 13.5,11
            // gives 4 steps of 0.875 by 0.25.
            int steps = (int) Math.ceil(Math.max(Math.abs(x - mouseX), Math.abs(y - mouseY)));
            for (int i = 1; i <= steps; i++) {
                MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseDragEvent.Pre(screen,
                        mouseX + (x - mouseX) * i / steps, mouseY + (y - mouseY) * i / steps, 0,
                        (x - mouseX) / steps, (y - mouseY) / steps));
            }
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseReleasedEvent.Pre(screen, x, y, 0));
        }
        mouseX = x;
        mouseY = y;
    }

    private static void moveMouse(String x, String y) {
        mouseX = Double.parseDouble(x);
        mouseY = Double.parseDouble(y);
    }

    /** A GLFW key by its name without GLFW_KEY_ (RIGHT_SHIFT, C, ESCAPE, F5, ...). */
    private static int keyCode(String name) {
        try {
            return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown key " + name);
        }
    }

    private static int charKeyCode(char c) {
        char upper = Character.toUpperCase(c);
        // GLFW codes for letters, digits and space equal their upper-case ASCII values, so 'a'
        // gives 65.
        if ((upper >= 'A' && upper <= 'Z') || (upper >= '0' && upper <= '9') || upper == ' ') {
            return upper;
        }
        return GLFW.GLFW_KEY_UNKNOWN;
    }
}
