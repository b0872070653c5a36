package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's text: a literal, or a key whose text comes from the loaded en_us.json files. */
public class MutableComponent implements Component {
    /** Translations of every loaded mod, filled by the example host from each mod's en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * Ignores the style, unlike Minecraft, which applies it to the text.
     */
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] strings = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            strings[index] = args[index] instanceof Component component ? component.getString() : args[index];
        }
        return String.format(LANGUAGE.getOrDefault(text, text), strings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
