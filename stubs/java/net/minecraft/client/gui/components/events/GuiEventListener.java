package net.minecraft.client.gui.components.events;

/** Stand-in for Minecraft's input listener: only mouse clicks. */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
