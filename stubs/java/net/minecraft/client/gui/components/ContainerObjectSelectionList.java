/*
 * Unlike Minecraft's list, this one does not scroll: rows that run past the bottom are neither
 * drawn nor clickable.
 */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/**
 * Stand-in for Minecraft's list of rows with widgets: rows of itemHeight from the top (or centred),
 * each drawn in the row width at the centre; rows outside the list's height are not drawn, and a
 * click reaches the widgets of the row under it.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements Renderable, GuiEventListener {
    protected final Minecraft minecraft;
    public int width;
    protected int height;
    protected final int y;
    protected final int itemHeight;
    protected boolean centerListVertically = true;
    private final List<E> entries = new ArrayList<>();

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return entries;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return width / 2 + 124;
    }

    private int rowTop(int index) {
        int top = y + 4;
        if (centerListVertically) {
            top = Math.max(top, y + (height - entries.size() * itemHeight) / 2);
        }
        return top + index * itemHeight;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - getRowWidth() / 2 + 2;
        for (int index = 0; index < entries.size(); index++) {
            int top = rowTop(index);
            if (top + itemHeight - 4 <= y + height) {
                // Hovered is always false here, while Minecraft passes whether the mouse is over
                // this row.
                entries.get(index).render(graphics, index, top, left, getRowWidth(), itemHeight - 4,
                        mouseX, mouseY, false, partialTick);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (mouseY < y || mouseY >= y + height) {
            return false;
        }
        for (int index = 0; index < entries.size(); index++) {
            if (mouseY >= rowTop(index) && mouseY < rowTop(index) + itemHeight) {
                for (GuiEventListener child : entries.get(index).children()) {
                    if (child.mouseClicked(mouseX, mouseY, button)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** One row: draws itself in the place the list gives it. */
    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
