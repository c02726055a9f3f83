// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() {
        return action;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Only show-text exists; the game also has show-item and show-entity.
     */
    public static class Action<T> {
        public static final Action<ITextComponent> field_230550_a_ = new Action<>();

        private Action() {
        }
    }
}
