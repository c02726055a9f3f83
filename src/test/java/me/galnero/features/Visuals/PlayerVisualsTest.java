/*
 * Checks features that change how players are drawn: two fixed scales, a ticking scale, a hat and
 * a cape, all seen from outside first person. The tests run frames, then read the last player
 * matrix and stack depth, the tessellator's draw count and last vertices, or the shared player
 * model's cape counter and last buffer. Friends and visibility decide which of the spawned players
 * get a hat or cape. After each test, the view returns to first person and the friend list is
 * emptied, because both outlive a single test.
 */
package me.galnero.features.Visuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import me.galnero.Game;
import me.galnero.features.Feature;
import me.galnero.features.Setting.FriendManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerModelPart;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Player renders are seen out of first person: each test presses F5 once. */
class PlayerVisualsTest {
    /**
     * JUnit builds a new instance for each test, so these lookups run once per test.
     */
    private final Minecraft mc = Game.mc();
    private final FriendManager friends = (FriendManager) Game.feature("FriendManager");

    @AfterEach
    void backToFirstPersonWithNoFriends() {
        // Each test presses F5, which leaves the view out of first person, so the view is reset
        // here.
        mc.field_71474_y.setPointOfView(PointOfView.FIRST_PERSON);
        if (!friends.getFriends().isEmpty()) {
            friends.clearFriends();
        }
    }

    /**
     * With no rotation, the diagonal holds the scale. A zero y translation means the feet did not
     * move, and a depth of 0 means every push was matched by a pop.
     */
    private void assertPlayerScale(float x, float y, float z) {
        Matrix4f m = mc.lastPlayerMatrix;
        assertEquals(x, m.get(0, 0), 1e-4);
        assertEquals(y, m.get(1, 1), 1e-4);
        assertEquals(z, m.get(2, 2), 1e-4);
        assertEquals(0.0F, m.get(1, 3), 1e-5);
        assertEquals(0, mc.lastPlayerStackDepth);
    }

    @Test
    void babyLolAndBigLolScaleEachPlayerRenderAndLeaveTheStackAsItWas() {
        Game.run("join", "key F5");
        Feature baby = Game.feature("BabyLOL");
        Feature big = Game.feature("BigLol");
        baby.toggle();
        Game.run("frame");
        // Its lift before the scale and its drop after it cancel: the feet stay where they were.
        assertPlayerScale(0.5F, 0.5F, 0.5F);
        baby.toggle();
        big.toggle();
        Game.run("frame");
        // BigLol scales x and y by 1.5 but z by 0.5.
        assertPlayerScale(1.5F, 1.5F, 0.5F);
        big.toggle();
    }

    @Test
    void springStepsThePlayerScaleEachTickAndTurnsAtItsBound() {
        Game.run("join", "key F5");
        Feature spring = Game.feature("Spring");
        spring.toggle();
        Game.run("frame");
        // Before any tick, x and y are 1; z stays 0.75 throughout.
        assertPlayerScale(1.0F, 1.0F, 0.75F);
        Game.run("tick", "frame");
        // Each tick adds 0.12 to x and takes 0.04 from y: after 7 ticks, 1 + 0.84 = 1.84 and 1 −
        // 0.28 = 0.72.
        assertPlayerScale(1.12F, 0.96F, 0.75F);
        // x passes 1.75 at the seventh tick, then the steps go back to where it started.
        Game.run("tick 6", "frame");
        assertPlayerScale(1.84F, 0.72F, 0.75F);
        Game.run("tick", "frame");
        assertPlayerScale(1.72F, 0.76F, 0.75F);
        Game.run("tick 6", "frame");
        // Six reverse steps from 1.72 and 0.76 come back to 1.72 − 0.72 = 1.0 and 0.76 + 0.24 =
        // 1.0.
        assertPlayerScale(1.0F, 1.0F, 0.75F);
        spring.toggle();
    }

    /** Joins with a friend Bob, a stranger Eve and an invisible friend Ivy, out of first person. */
    private void joinWithOthers() {
        Game.run("join", "spawn Bob 2 64 0", "spawn Eve 0 64 2", "spawn Ivy 2 64 2", "key F5");
        friends.addFriend("Bob");
        friends.addFriend("Ivy");
        // The lookup needs Ivy to be in the world already, so this follows the spawn.
        player("Ivy").setInvisible(true);
    }

    /**
     * Scans the world's entity list by display name and throws on an unknown name instead of
     * returning null.
     */
    private AbstractClientPlayerEntity player(String name) {
        for (Entity entity : mc.field_71441_e.func_217416_b()) {
            if (entity.func_200200_C_().getString().equals(name)) {
                return (AbstractClientPlayerEntity) entity;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Hats drawn in one frame: each is a cone and an outline. */
    private int hatsDrawn() {
        int before = Tessellator.func_178181_a().getDrawCount();
        Game.run("frame");
        // The difference is taken across one frame and halved, since each hat is two draws.
        return (Tessellator.func_178181_a().getDrawCount() - before) / 2;
    }

    @Test
    void chinaHatSitsOnTheLocalPlayerAndOnVisibleFriendsWhileShownOnFriends() {
        joinWithOthers();
        ChinaHat hat = (ChinaHat) Game.feature("ChinaHat");
        hat.toggle();
        // The two hats belong to the local player and Bob: Eve is not a friend and Ivy is
        // invisible.
        assertEquals(2, hatsDrawn());
        assertEquals(0, mc.lastPlayerStackDepth);
        // The outline closes a 0.5 ring 0.125 above the player's 1.8 height.
        List<BufferBuilder.Vertex> outline = Tessellator.func_178181_a().getLastDrawn();
        // The outline has 360 steps plus the first point repeated to close the ring, so vertices 0
        // and 360 share x 0.5. Its y is 1.8 + 0.125 = 1.925.
        assertEquals(361, outline.size());
        assertEquals(0.5F, outline.get(0).x, 1e-5);
        assertEquals(1.925F, outline.get(0).y, 1e-5);
        assertEquals(0.5F, outline.get(360).x, 1e-5);

        hat.showOnFriends.setValue("Выкл");
        assertEquals(1, hatsDrawn());
        hat.showOnFriends.setValue("Вкл");
        // Two more F5 presses bring the view back to first person. The local hat is then not
        // drawn, leaving only Bob's.
        Game.run("key F5", "key F5");
        assertEquals(1, hatsDrawn());
        hat.toggle();
    }

    /** Capes drawn in one frame; the model is the one all players share. */
    private int capesDrawn(PlayerModel<?> model) {
        // All players share this model, so the counter's change over one frame counts capes on
        // every player.
        int before = model.capeRenders;
        Game.run("frame");
        return model.capeRenders - before;
    }

    @Test
    void customCapeHangsOnTheLocalPlayerAndVisibleFriendsWithTheChosenTexture() {
        joinWithOthers();
        CustomCape cape = (CustomCape) Game.feature("Custom Cape");
        PlayerModel<?> model = mc.func_175598_ae().getPlayerRenderer().func_217764_d();
        cape.toggle();
        // Two capes: the local player and Bob. assertSame relies on getting back the same builder
        // the cape drew into for that texture's render type.
        assertEquals(2, capesDrawn(model));
        assertSame(capeBuffer("custom_cape"), model.getLastBuffer());
        assertEquals(0, mc.lastPlayerStackDepth);
        cape.capeStyle.setValue("Германия");
        assertEquals(2, capesDrawn(model));
        assertSame(capeBuffer("germany_cape"), model.getLastBuffer());

        cape.friendCapes.setValue("Выкл");
        assertEquals(1, capesDrawn(model));
        // Not over an elytra, nor with the cape part hidden in the skin settings.
        Game.run("give 38 elytra");
        assertEquals(0, capesDrawn(model));
        // The chestplate replaces the elytra, so the next zero comes from the hidden cape part
        // alone.
        Game.run("give 38 iron_chestplate");
        mc.field_71439_g.setWearing(PlayerModelPart.CAPE, false);
        assertEquals(0, capesDrawn(model));

        // Restores the friend toggle, the style and the enabled state for later tests.
        cape.friendCapes.setValue("Вкл");
        cape.capeStyle.setValue("Стандартный");
        cape.toggle();
    }

    private Object capeBuffer(String name) {
        ResourceLocation texture = new ResourceLocation("examplemod", "skins/" + name + ".png");
        return mc.func_228019_au_().func_228487_b_().getBuffer(RenderType.func_228634_a_(texture));
    }
}
