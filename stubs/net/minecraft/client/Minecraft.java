// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.FirstPersonRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.resources.IResourceManager;
import net.minecraft.util.Hand;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.lwjgl.opengl.GL11;

/**
 * The game's client: its state, the screen it shows, one frame and one tick as the game runs them.
 * No world is simulated; the host's commands set the state.
 */
public class Minecraft {
    private static Minecraft instance;

    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public Screen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public IngameGui field_71456_v = new IngameGui();
    public FontRenderer field_71466_p = new FontRenderer();
    public GameRenderer field_71460_t = new GameRenderer();
    public RayTraceResult field_71476_x;
    public final File field_71412_D;
    public String field_71426_K = "0 fps";

    private final MainWindow window;
    private final TextureManager textureManager = new TextureManager();
    private final FirstPersonRenderer firstPersonRenderer = new FirstPersonRenderer();
    private final EntityRendererManager renderManager = new EntityRendererManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderTypeBuffers renderTypeBuffers = new RenderTypeBuffers();
    private final IResourceManager resourceManager = location -> Minecraft.class.getClassLoader()
            .getResource("assets/" + location.toString().replace(':', '/')) != null;
    private final Deque<Long> frameTimes = new ArrayDeque<>();

    /** Set by the host: the server joined (null in singleplayer) and the connection's tab list. */
    public ServerData currentServerData;
    public ClientPlayNetHandler connection;

    /** Chat lines that went out, and the entity the last attack hit. */
    public final List<String> sentChat = new ArrayList<>();
    public Entity lastAttacked;

    /** What the last frame did: vanilla crosshairs drawn, fog colour, the player and hand matrices. */
    public int crosshairsDrawn;
    public float fogRed, fogGreen, fogBlue;
    public Matrix4f lastPlayerMatrix;
    public int lastPlayerStackDepth;
    public final Map<Hand, Matrix4f> handMatrices = new EnumMap<>(Hand.class);

    public Minecraft(File gameDir) {
        instance = this;
        this.field_71412_D = gameDir;
        this.window = new MainWindow("Minecraft 1.16.5");
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public MainWindow func_228018_at_() {
        return window;
    }

    public FirstPersonRenderer func_175597_ag() {
        return firstPersonRenderer;
    }

    public EntityRendererManager func_175598_ae() {
        return renderManager;
    }

    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public IResourceManager func_195551_G() {
        return resourceManager;
    }

    public ServerData func_147104_D() {
        return currentServerData;
    }

    public boolean func_71356_B() {
        // Minecraft asks whether its integrated server is running; this stub instead counts any
        // loaded world without server data as singleplayer.
        return field_71441_e != null && currentServerData == null;
    }

    public ClientPlayNetHandler func_147114_u() {
        return connection;
    }

    public RenderTypeBuffers func_228019_au_() {
        return renderTypeBuffers;
    }

    /**
     * Shows a screen: GuiOpenEvent may swap it; the one it ends with is set up at the scaled size.
     * With no world, closing the screen shows the title screen.
     */
    public void func_147108_a(Screen screen) {
        // Minecraft also closes the replaced screen through its close method and, with a dead
        // player and no screen, opens the death screen; this stub does neither.
        if (screen == null && field_71441_e == null) {
            screen = new MainMenuScreen();
        }
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        screen = event.getGui();
        field_71462_r = screen;
        if (screen != null) {
            screen.init(this, window.func_198107_o(), window.func_198087_p());
        }
    }

    /** One client tick: GLFW events, then the tick events, START then END. */
    public void runTick() {
        // Unlike Minecraft's tick, only these events fire and the player's tick counter rises; no
        // world, entity or input logic runs.
        window.pollEvents();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71439_g != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, field_71439_g));
            field_71439_g.field_70173_aa++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, field_71439_g));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the world part, the overlay and the open screen; returns the text it drew. */
    public List<FontRenderer.DrawnText> runFrame(int mouseX, int mouseY) {
        // Fixed at a full tick, where Minecraft passes the fraction of a tick elapsed since the
        // last one.
        float partialTicks = 1.0F;
        GL11.glViewport(0, 0, window.func_198109_k(), window.func_198091_l());
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        if (field_71441_e != null && field_71439_g != null) {
            renderWorld(partialTicks);
        }
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        GL11.glDisable(GL11.GL_FOG);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, window.func_198107_o(), window.func_198087_p(), 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
        MatrixStack stack = new MatrixStack();
        if (field_71439_g != null && !MinecraftForge.EVENT_BUS.post(
                new RenderGameOverlayEvent.Pre(stack, RenderGameOverlayEvent.ElementType.ALL))) {
            RenderGameOverlayEvent.ElementType[] parts = {RenderGameOverlayEvent.ElementType.CROSSHAIRS,
                    RenderGameOverlayEvent.ElementType.HEALTH, RenderGameOverlayEvent.ElementType.FOOD,
                    RenderGameOverlayEvent.ElementType.HOTBAR};
            for (RenderGameOverlayEvent.ElementType part : parts) {
                if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(stack, part))) {
                    if (part == RenderGameOverlayEvent.ElementType.CROSSHAIRS) {
                        crosshairsDrawn++;
                    }
                    MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(stack, part));
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(stack, RenderGameOverlayEvent.ElementType.ALL));
        }
        Screen screen = field_71462_r;
        if (screen != null) {
            screen.func_230430_a_(stack, mouseX, mouseY, partialTicks);
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, stack, mouseX, mouseY, partialTicks));
        }
        window.swapBuffers();

        // The count is of frames in the last 1000 ms, rebuilt each frame; Minecraft updates its
        // debug string once a second and puts more than the fps in it.
        long now = System.currentTimeMillis();
        frameTimes.addLast(now);
        while (frameTimes.peekFirst() < now - 1000L) {
            frameTimes.removeFirst();
        }
        field_71426_K = frameTimes.size() + " fps";
        return field_71466_p.takeDrawn();
    }

    private void renderWorld(float partialTicks) {
        // The fog colour starts fixed at 0.6, 0.8, 1.0 and the far plane at 192; Minecraft derives
        // both from the world and the render distance.
        EntityViewRenderEvent.FogColors colors = new EntityViewRenderEvent.FogColors(0.6F, 0.8F, 1.0F);
        MinecraftForge.EVENT_BUS.post(colors);
        fogRed = colors.getRed();
        fogGreen = colors.getGreen();
        fogBlue = colors.getBlue();
        GL11.glClearColor(fogRed, fogGreen, fogBlue, 1.0F);
        float farPlane = 192.0F;
        GL11.glFogf(GL11.GL_FOG_START, farPlane * 0.75F);
        GL11.glFogf(GL11.GL_FOG_END, farPlane);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.RenderFogEvent(farPlane));

        // Eye height is fixed at 1.62 above the feet, even in third person, where Minecraft's
        // camera moves behind the player.
        Vector3d eyes = field_71439_g.func_213303_ch().func_72441_c(0.0D, 1.62D, 0.0D);
        field_71460_t.func_215316_n().projectedView = eyes;
        // The event gets a new identity stack, where Minecraft passes the stack with the camera
        // transform applied.
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack(), partialTicks));

        boolean firstPerson = field_71474_y.func_243230_g() == PointOfView.FIRST_PERSON;
        for (Entity entity : field_71441_e.func_217416_b()) {
            if (!(entity instanceof AbstractClientPlayerEntity) || (entity == field_71439_g && firstPerson)) {
                continue;
            }
            AbstractClientPlayerEntity player = (AbstractClientPlayerEntity) entity;
            PlayerRenderer renderer = (PlayerRenderer) renderManager.func_78713_a(player);
            MatrixStack stack = new MatrixStack();
            if (!MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, renderer, partialTicks, stack,
                    renderTypeBuffers.func_228487_b_(), 15728880))) {
                lastPlayerMatrix = new Matrix4f(stack.func_227866_c_().func_227870_a_());
                MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, renderer, partialTicks, stack,
                        renderTypeBuffers.func_228487_b_(), 15728880));
                lastPlayerStackDepth = stack.depth();
            }
        }
        if (firstPerson) {
            for (Hand hand : Hand.values()) {
                MatrixStack stack = new MatrixStack();
                MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, stack, partialTicks));
                handMatrices.put(hand, new Matrix4f(stack.func_227866_c_().func_227870_a_()));
            }
        }
    }
}
