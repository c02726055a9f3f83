// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.text;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.util.text.event.HoverEvent;

/**
 * Keeps only colour, hover event and formatting; the game's Style also holds click event,
 * insertion and font.
 */
public class Style {
    /**
     * Package-private here; the game's Style.EMPTY is public.
     */
    static final Style EMPTY = new Style(null, null, EnumSet.noneOf(TextFormatting.class));

    private final Color color;
    private final HoverEvent hoverEvent;
    private final Set<TextFormatting> formatting;

    private Style(Color color, HoverEvent hoverEvent, Set<TextFormatting> formatting) {
        this.color = color;
        this.hoverEvent = hoverEvent;
        this.formatting = formatting;
    }

    public Style func_240718_a_(Color color) {
        return new Style(color, hoverEvent, formatting);
    }

    public Style func_240716_a_(HoverEvent hoverEvent) {
        return new Style(color, hoverEvent, formatting);
    }

    public Color getColor() {
        return color;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    // True for BOLD, ITALIC, UNDERLINE, STRIKETHROUGH or OBFUSCATED once applied.
    public boolean hasFormatting(TextFormatting format) {
        return formatting.contains(format);
    }

    Style applyFormatting(TextFormatting format) {
        if (format == TextFormatting.RESET) {
            return EMPTY;
        }
        if (format.getColor() != null) {
            return new Style(Color.func_240743_a_(format.getColor()), hoverEvent, formatting);
        }
        Set<TextFormatting> merged = EnumSet.noneOf(TextFormatting.class);
        merged.addAll(formatting);
        merged.add(format);
        return new Style(color, hoverEvent, merged);
    }
}
