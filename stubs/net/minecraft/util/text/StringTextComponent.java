// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class StringTextComponent implements IFormattableTextComponent {
    private final String text;
    private final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return style;
    }

    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public IFormattableTextComponent func_240700_a_(UnaryOperator<Style> modifier) {
        style = modifier.apply(style);
        return this;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        style = style.applyFormatting(formatting);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        for (ITextComponent sibling : siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }
}
