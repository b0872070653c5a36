/*
 * Draws only its centred message through the graphics recorder and runs its action when pressed
 * inside its box.
 */
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Stand-in for Minecraft's button: a box with a message that runs its action when an active one is clicked. */
public class Button implements Renderable, GuiEventListener, NarratableEntry {
    private static final Font FONT = new Font();

    public boolean active = true;
    private Component message;
    private final OnPress onPress;
    private int x;
    private int y;
    private int width;
    private final int height;
    private Tooltip tooltip;

    private Button(Builder builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawButton(FONT, message, x, y, width, height, active);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The mouse button number and visibility are ignored here, unlike Minecraft, which only
        // presses a visible button on a left click.
        if (active && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder createNarration(CreateNarration narration) {
            // The narration is dropped here, while Minecraft's builder keeps it for the built
            // button.
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
