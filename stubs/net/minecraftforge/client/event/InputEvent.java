// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.client.event;

import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /**
     * setCanceled works here, but Forge's KeyInputEvent is not cancelable and throws.
     */
    public static class KeyInputEvent extends InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public KeyInputEvent(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getScanCode() {
            return scanCode;
        }

        public int getAction() {
            return action;
        }

        public int getModifiers() {
            return modifiers;
        }
    }

    public static class ClickInputEvent extends InputEvent {
        private final int button;
        private final Hand hand;
        private boolean swingHand = true;

        /**
         * Takes no KeyBinding, unlike Forge's constructor, which also takes one.
         */
        public ClickInputEvent(int button, Hand hand) {
            this.button = button;
            this.hand = hand;
        }

        public boolean isAttack() {
            return button == 0;
        }

        public boolean isUseItem() {
            return button == 1;
        }

        public Hand getHand() {
            return hand;
        }

        public void setSwingHand(boolean value) {
            swingHand = value;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
