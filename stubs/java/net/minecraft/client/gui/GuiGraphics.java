package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's drawing context: nothing is drawn, each text and item is kept with its place. */
public class GuiGraphics {
    /** One drawn thing: its text, where it was drawn, and whether it belongs to an inactive button. */
    public record Drawn(String text, int x, int y, boolean inactive) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private boolean blurred;

    public PoseStack pose() {
        return pose;
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text, x, y, false));
        return x + font.width(text);
    }

    /** What a button shows, centred on it. */
    public void drawButton(Font font, Component message, int x, int y, int width, int height, boolean active) {
        String text = message.getString();
        drawn.add(new Drawn(text, x + (width - font.width(text)) / 2, y + (height - 8) / 2, !active));
    }

    /** One context is one frame, and the game blurs a frame's background at most once. */
    public void blurBackground() {
        if (blurred) {
            throw new IllegalStateException("Can only blur once per frame");
        }
        blurred = true;
    }

    public void renderItem(ItemStack stack, int x, int y) {
        float[] at = pose.last();
        drawn.add(new Drawn("[" + stack.name() + " icon]", (int) (at[0] + x * at[2]), (int) (at[1] + y * at[2]), false));
    }
}
