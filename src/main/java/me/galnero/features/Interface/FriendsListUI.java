/*
 * Shows the names held by FriendManager as a draggable panel, each with a skin face and an online
 * or offline label. The panel appears on the HUD and on the inventory screen when friends exist.
 * When the list is empty, a small "Нет друзей" box appears only on the chat screen. Online status
 * and skin come from the client's tab-list entries, with names matched case-insensitively. The
 * position is static and shared: drags in chat and setPosition write it, and the hit test sizes
 * itself from the friend count.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.Collection;
import java.util.Set;

import me.galnero.features.Feature;
import me.galnero.features.Setting.FriendManager;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FriendsListUI extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private final FriendManager friendManager;

    /**
     * Static, so every instance and the static accessors share one panel position.
     */
    private static int x = 10;
    private static int y = 40;
    private static final int WIDTH = 120;
    private static final int FRIEND_HEIGHT = 24;
    private static final int PADDING = 2;
    private static final int CORNER_RADIUS = 5;
    private static final int ICON_SIZE = 18;

    private boolean isDragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public FriendsListUI(FriendManager friendManager) {
        super("FriendsListUI", 0, "Отображает список друзей в интерфейсе", Category.Interface, "friendsui");
        this.friendManager = friendManager;
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (mc.field_71439_g == null) return;
        if (friendManager.getFriends().isEmpty()) return;
        
        // Passing false means an empty set draws nothing here; the empty case is handled
        // separately on the chat screen.
        renderFriendsList(event.getMatrixStack(), false);
    }

    @SubscribeEvent
    public void onScreenRender(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (mc.field_71439_g == null) return;

        // The inventory shows the list only when friends exist, and chat shows only the empty-list
        // box.
        if (event.getGui() instanceof InventoryScreen) {
            if (!friendManager.getFriends().isEmpty()) {
                renderFriendsList(event.getMatrixStack(), false);
            }
        } else if (event.getGui() instanceof ChatScreen && friendManager.getFriends().isEmpty()) {
            renderChatEmptyFriendsList(event.getMatrixStack());
        }
    }

    private void renderFriendsList(MatrixStack matrices, boolean showEmptyMessage) {
        Set<String> friends = friendManager.getFriends();
        // The centred "Нет друзей" box below is drawn only when the caller asks for it with
        // showEmptyMessage.
        if (friends.isEmpty() && !showEmptyMessage) return;

        if (friends.isEmpty()) {
            DrawHelper.drawRoundedRect(x, y, WIDTH, FRIEND_HEIGHT, CORNER_RADIUS, new Color(30, 30, 30, 200));
            String message = "Нет друзей";
            int textWidth = mc.field_71466_p.func_78256_a(message);
            // Centres the text in the panel. For text 50 px wide in the 120 px panel, it starts at
            // x + 35.
            mc.field_71466_p.func_238405_a_(matrices, message, x + (WIDTH - textWidth) / 2, y + 8, Color.LIGHT_GRAY.getRGB());
            return;
        }

        DrawHelper.drawRoundedRect(x, y + 13, WIDTH, 10, CORNER_RADIUS, new Color(30, 30, 30, 200));
        String title = "Друзья (" + friends.size() + ")";
        int titleWidth = mc.field_71466_p.func_78256_a(title);
        mc.field_71466_p.func_238405_a_(matrices, title, x + (WIDTH - titleWidth) / 2, y + 4, Color.WHITE.getRGB());

        // The first row begins 18 px below y (16 plus PADDING).
        int currentY = y + 16 + PADDING;
        
        for (String friend : friends) {
            DrawHelper.drawRoundedRect(x, currentY + 24, WIDTH, FRIEND_HEIGHT, CORNER_RADIUS, new Color(0, 0, 0, 170));

            // A failure in the lookup or drawing for one friend is caught, so the remaining rows
            // still render; that row falls back to the name plus a red "Ошибка".
            try {
                boolean isOnline = isPlayerOnline(friend);
                ResourceLocation skin = getPlayerSkin(friend);

                // Resets the colour tint to opaque white so earlier colour state does not tint the
                // skin.
                RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
                mc.func_110434_K().func_110577_a(skin);
                // Draws the 8x8 region at (8, 8) of a 64x64 skin texture, which is the face in the
                // standard skin layout, scaled to 18x18.
                AbstractGui.func_238466_a_(matrices, x + 4, currentY + 3, ICON_SIZE, ICON_SIZE,
                        8.0f, 8.0f, 8, 8, 64, 64);

                mc.field_71466_p.func_238405_a_(matrices, friend, x + 28, currentY + 4, Color.WHITE.getRGB());
                
                String status = isOnline ? "Онлайн" : "Оффлайн";
                Color statusColor = isOnline ? new Color(85, 255, 85) : new Color(170, 170, 170);
                mc.field_71466_p.func_238405_a_(matrices, status, x + 28, currentY + 14, statusColor.getRGB());
                
            } catch (Exception e) {
                System.err.println("Ошибка отрисовки друга " + friend + ": " + e.getMessage());
                mc.field_71466_p.func_238405_a_(matrices, friend, x + 28, currentY + 4, Color.WHITE.getRGB());
                mc.field_71466_p.func_238405_a_(matrices, "Ошибка", x + 28, currentY + 14, Color.RED.getRGB());
            }

            // Each row advances 26 px (24 px height plus 2 px padding).
            currentY += FRIEND_HEIGHT + PADDING;
        }
    }
    
    private void renderChatEmptyFriendsList(MatrixStack matrices) {
        int chatWidth = 80;
        int chatHeight = 20;
        
        // The empty box is 80 by 18 px, with its text centred across 80 px.
        DrawHelper.drawRoundedRect(x, y + 19, chatWidth, chatHeight - 2, CORNER_RADIUS, new Color(0, 0, 0, 160));
        String message = "Нет друзей";
        int textWidth = mc.field_71466_p.func_78256_a(message);
        mc.field_71466_p.func_238405_a_(matrices, message, x + (chatWidth - textWidth) / 2, y + 6, Color.LIGHT_GRAY.getRGB());
    }

    private boolean isPlayerOnline(String username) {
        // With no connection or no player, every friend shows as offline. The tab list is scanned
        // linearly for each friend on each frame.
        if (mc.func_147114_u() == null || mc.field_71439_g == null) return false;
        
        Collection<NetworkPlayerInfo> playerInfoList = mc.func_147114_u().func_175106_d();
        for (NetworkPlayerInfo playerInfo : playerInfoList) {
            if (playerInfo != null && playerInfo.func_178845_a() != null) {
                String playerName = playerInfo.func_178845_a().getName();
                if (username.equalsIgnoreCase(playerName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ResourceLocation getPlayerSkin(String username) {
        // Falls back to the default skin when there is no connection or no tab-list entry matches
        // the name.
        if (mc.func_147114_u() == null) {
            return DefaultPlayerSkin.func_177335_a();
        }

        Collection<NetworkPlayerInfo> playerInfoList = mc.func_147114_u().func_175106_d();
        for (NetworkPlayerInfo playerInfo : playerInfoList) {
            if (playerInfo != null && playerInfo.func_178845_a() != null) {
                String playerName = playerInfo.func_178845_a().getName();
                if (username.equalsIgnoreCase(playerName)) {
                    return playerInfo.func_178837_g();
                }
            }
        }
        
        return DefaultPlayerSkin.func_177335_a();
    }

    /**
     * Height used only for hit testing: 34 + 4 + n × 26. For 3 friends that is 116 px.
     */
    private int calculateTotalHeight(int friendCount) {
        if (friendCount == 0) return FRIEND_HEIGHT;
        return 34 + PADDING * 2 + friendCount * (FRIEND_HEIGHT + PADDING);
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        if (!(event.getGui() instanceof ChatScreen)) return;
        Set<String> friends = friendManager.getFriends();
        // An empty list uses the 80 by 20 box; otherwise the hit box is WIDTH wide and the
        // calculated height tall.
        int totalHeight = friends.isEmpty() ? 20 : calculateTotalHeight(friends.size());
        if (event.getMouseX() >= x && event.getMouseX() <= x + (friends.isEmpty() ? 80 : WIDTH) &&
                event.getMouseY() >= y && event.getMouseY() <= y + totalHeight) {
            isDragging = true;
            dragOffsetX = (int) event.getMouseX() - x;
            dragOffsetY = (int) event.getMouseY() - y;
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        // Clears the drag on any release in any screen, without cancelling the event.
        isDragging = false;
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        if (!isDragging || !(event.getGui() instanceof ChatScreen)) return;
        // Subtracting the stored offset keeps the grabbed point under the cursor.
        x = (int) event.getMouseX() - dragOffsetX;
        y = (int) event.getMouseY() - dragOffsetY;
        event.setCanceled(true);
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }
    
    /**
     * Moves the shared position; the next render and hit test use the new values.
     */
    public static void setPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }
}
