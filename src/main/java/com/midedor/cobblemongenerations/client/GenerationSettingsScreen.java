/*
 * Client settings screen that lets the player switch generations on or off and, in an advanced
 * view, toggle spawn options. Both choices are kept as bitmasks until Done hands them to the
 * caller's save handler. The outer screen owns the two masks and their starting values, and init
 * builds a scrolling list whose entries read and flip those masks through the enclosing instance.
 * Switching views flips the advanced flag and rebuilds every widget, so init runs again and
 * repopulates the list while the masks survive. Done is active only while either mask differs from
 * its starting value, and Cancel or Done returns to the parent screen.
 */
package com.midedor.cobblemongenerations.client;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Species;
import com.midedor.cobblemongenerations.config.SpawnOption;
import com.midedor.cobblemongenerations.generation.Generation;

import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

public final class GenerationSettingsScreen extends Screen {
  /**
   * Passed to the list as the height of every entry.
   */
  private static final int ROW_HEIGHT = 40;
  private static final int MAX_ROW_WIDTH = 350;
  private static final int SCREEN_MARGIN = 16;
  private static final int LIST_TOP = 32;
  private static final int FOOTER_MARGIN = 8;
  private static final int BUTTON_HEIGHT = 20;
  private static final int FOOTER_BUTTON_WIDTH = 100;
  private static final int FOOTER_BUTTON_GAP = 5;
  private static final int SCROLLBAR_GAP = 8;
  private static final int SCROLLBAR_WIDTH = 6;

  private final Screen parent;
  private final BiConsumer<Integer, Integer> saveHandler;
  /**
   * Starting masks that updateDoneButton compares against to decide whether anything changed.
   */
  private final int originalFlags;
  private final int originalSpawnOptions;
  private int flags;
  private int spawnOptions;
  private boolean advanced;
  private GenerationList list;
  private Button doneButton;

  public GenerationSettingsScreen(
    Screen parent,
    int flags,
    int spawnOptions,
    BiConsumer<Integer, Integer> saveHandler
  ) {
    super(Component.translatable("cobblemongenerations.screen.title"));
    this.parent = parent;
    // Inputs are masked to the defined bits before being copied into the originals, so working and
    // original values hold only known flags.
    this.spawnOptions = spawnOptions & SpawnOption.ALL_FLAGS;
    this.originalSpawnOptions = this.spawnOptions;
    this.flags = flags & Generation.ALL_FLAGS;
    this.originalFlags = this.flags;
    this.saveHandler = saveHandler;
  }

  @Override
  protected void init() {
    // Example: a height of 240 gives doneY = 240 - 20 - 8 = 212 and listHeight = 212 - 32 - 8 - 20
    // - 5 = 147, leaving room for the advanced button above the footer row.
    int doneY = this.height - BUTTON_HEIGHT - FOOTER_MARGIN;
    int listHeight = Math.max(
      0,
      doneY - LIST_TOP - FOOTER_MARGIN - BUTTON_HEIGHT - FOOTER_BUTTON_GAP
    );
    // Three footer buttons share the width: at width 320 this is (320 - 32 - 10) / 3 = 92, under
    // the 100 cap, and footerLeft becomes (320 - 276 - 10) / 2 = 17, centring the row.
    int footerButtonWidth = Math.max(
      1,
      Math.min(
        FOOTER_BUTTON_WIDTH,
        (this.width - SCREEN_MARGIN * 2 - FOOTER_BUTTON_GAP * 2) / 3
      )
    );
    int footerLeft = (this.width - footerButtonWidth * 3 - FOOTER_BUTTON_GAP * 2) / 2;

    // A new list is made on every init, and its contents depend on the current view.
    this.list = new GenerationList(this.minecraft, this.width, listHeight, LIST_TOP);
    if (this.advanced) {
      for (SpawnOption option : SpawnOption.values()) {
        this.list.addOption(option);
      }
    } else {
      for (Generation generation : Generation.values()) {
        this.list.addGeneration(generation, starterIconFor(generation));
      }
    }
    this.addRenderableWidget(this.list);

    // The view switch spans the full width of the three footer buttons and sits one button height
    // plus a gap above them.
    Button advancedButton = Button.builder(
      Component.translatable(
        this.advanced
          ? "cobblemongenerations.button.back"
          : "cobblemongenerations.button.advanced"
      ),
      button -> {
        // rebuildWidgets clears the widgets and runs init again, so the list, button labels and
        // tooltips all follow the new view.
        this.advanced = !this.advanced;
        this.rebuildWidgets();
      }
    )
    .bounds(
      footerLeft,
      doneY - BUTTON_HEIGHT - FOOTER_BUTTON_GAP,
      footerButtonWidth * 3 + FOOTER_BUTTON_GAP * 2,
      BUTTON_HEIGHT
    )
    .build();
    this.addRenderableWidget(advancedButton);

    Button resetButton = Button.builder(
      Component.translatable(
        this.advanced
          ? "cobblemongenerations.button.defaults"
          : "cobblemongenerations.button.reset"
      ),
      button -> this.resetToDefaults()
    )
      .bounds(footerLeft, doneY, footerButtonWidth, BUTTON_HEIGHT)
      .build();
    resetButton.setTooltip(Tooltip.create(Component.translatable(
      this.advanced
        ? "cobblemongenerations.tooltip.defaults"
        : "cobblemongenerations.tooltip.reset"
    )));
    this.addRenderableWidget(resetButton);

    this.addRenderableWidget(Button.builder(
      Component.translatable("cobblemongenerations.button.cancel"),
      button -> this.onClose()
    )
      .bounds(footerLeft + footerButtonWidth + FOOTER_BUTTON_GAP, doneY, footerButtonWidth, BUTTON_HEIGHT)
      .build());

    this.doneButton = Button.builder(
      Component.translatable("cobblemongenerations.button.done"),
      button -> this.saveAndClose()
    )
      .bounds(
        footerLeft + (footerButtonWidth + FOOTER_BUTTON_GAP) * 2,
        doneY,
        footerButtonWidth,
        BUTTON_HEIGHT
      )
      .build();
    this.addRenderableWidget(this.doneButton);
    this.updateDoneButton();
  }

  /**
   * Resets only the mask of the current view: every spawn option turns on, or every generation
   * turns off; the other mask is kept.
   */
  private void resetToDefaults() {
    if (this.advanced) {
      this.spawnOptions = SpawnOption.ALL_FLAGS;
    } else {
      this.flags = 0;
    }
    // Entries keep their own toggle text, so they must be refreshed after the mask changes
    // underneath them.
    this.list.syncEntries();
    this.updateDoneButton();
  }

  private void saveAndClose() {
    // The generation mask is passed first, then the spawn option mask.
    this.saveHandler.accept(this.flags, this.spawnOptions);
    this.onClose();
  }

  private boolean isEnabled(Generation generation) {
    return (this.flags & generation.flag()) != 0;
  }

  /**
   * Flips this generation's bit, as an XOR with its flag would.
   */
  private void toggle(Generation generation) {
    if (this.isEnabled(generation)) {
      this.flags &= ~generation.flag();
    } else {
      this.flags |= generation.flag();
    }
    this.updateDoneButton();
  }

  private void updateDoneButton() {
    // doneButton is null until init has run, so calls made before then are skipped.
    if (this.doneButton != null) {
      // Flipping a bit twice brings the mask back to its starting value, and Done is disabled
      // again.
      this.doneButton.active = this.flags != this.originalFlags
        || this.spawnOptions != this.originalSpawnOptions;
    }
  }

  private static Component stateText(boolean enabled) {
    return Component.translatable(
      enabled ? "cobblemongenerations.state.on" : "cobblemongenerations.state.off"
    ).withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
  }

  /**
   * When the starter species name does not resolve, an empty stack comes back, and entry rendering
   * treats that as having no icon.
   */
  private static ItemStack starterIconFor(Generation generation) {
    Species species = PokemonSpecies.getByName(generation.starterSpecies());
    if (species == null) {
      return ItemStack.EMPTY;
    }
    return PokemonItem.from(species, Set.of(), 1, null);
  }

  @Override
  public void onClose() {
    if (this.minecraft != null) {
      this.minecraft.setScreen(this.parent);
    }
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.render(graphics, mouseX, mouseY, partialTick);
    // The heading is drawn at y 14, above the list, which starts at 32.
    graphics.drawCenteredString(
      this.font,
      this.advanced ? Component.translatable("cobblemongenerations.screen.advanced") : this.title,
      this.width / 2,
      14,
      0xFFFFFF
    );
  }

  private final class GenerationList extends ContainerObjectSelectionList<GenerationEntry> {
    private GenerationList(Minecraft minecraft, int width, int height, int y) {
      super(minecraft, width, height, y, ROW_HEIGHT);
      // Keeps rows starting at the top of the list when there are too few to fill it.
      this.centerListVertically = false;
    }

    private void addGeneration(Generation generation, ItemStack icon) {
      this.addEntry(new GenerationEntry(generation, null, icon));
    }

    private void addOption(SpawnOption option) {
      this.addEntry(new GenerationEntry(null, option, ItemStack.EMPTY));
    }

    private void syncEntries() {
      for (GenerationEntry entry : this.children()) {
        entry.syncState();
      }
    }

    @Override
    public int getRowWidth() {
      // Example: width 320 gives min(350, 260) = 260; a very narrow screen is clamped to 1.
      return Math.max(1, Math.min(MAX_ROW_WIDTH, this.width - 60));
    }

    @Override
    protected int getScrollbarPosition() {
      // Places the scrollbar just outside the centred row's right edge: width 320 gives 160 + 130
      // + 8 = 298.
      return this.width / 2 + this.getRowWidth() / 2 + SCROLLBAR_GAP;
    }
  }

  /**
   * One entry type serves both views; a null option marks a generation row, and otherwise the
   * option drives the row.
   */
  private final class GenerationEntry extends ContainerObjectSelectionList.Entry<GenerationEntry> {
    private static final int LABEL_WIDTH = 262;
    private static final int TOGGLE_WIDTH = 66;
    private static final int GAP = 6;
    private static final int ROW_PADDING = 8;
    private static final int ICON_SIZE = 32;
    private static final float ICON_SCALE = 2.0F;
    private static final int ICON_Y_OFFSET = -4;
    private static final int TEXT_LEFT_PADDING = 8;
    private static final int ICON_RIGHT_PADDING = 5;

    private final Generation generation;
    private final SpawnOption option;
    private final Component label;
    private final ItemStack icon;
    private final Button labelButton;
    private final Button toggleButton;

    private GenerationEntry(
      Generation generation,
      SpawnOption option,
      ItemStack icon
    ) {
      this.generation = generation;
      this.option = option;
      this.label = Component.translatable(
        option == null ? generation.labelKey() : "cobblemongenerations.option." + option.id()
      );
      this.icon = icon;
      // The label button has empty text because render draws a truncated label itself, so
      // narration is supplied separately; clicking either button flips the same value.
      this.labelButton = Button.builder(Component.empty(), button -> this.toggleAndSync())
        .bounds(0, 0, LABEL_WIDTH, BUTTON_HEIGHT)
        .createNarration(ignored -> this.narrationText())
        .build();
      this.toggleButton = Button.builder(
        stateText(this.enabled()),
        button -> this.toggleAndSync()
      )
        .bounds(0, 0, TOGGLE_WIDTH, BUTTON_HEIGHT)
        .createNarration(ignored -> this.narrationText())
        .build();

      // One tooltip object is shared by both buttons of the row.
      Tooltip tooltip = Tooltip.create(Component.translatable(
        option == null ? generation.tooltipKey() : "cobblemongenerations.tooltip." + option.id()
      ));
      this.labelButton.setTooltip(tooltip);
      this.toggleButton.setTooltip(tooltip);
    }

    private MutableComponent narrationText() {
      return Component.translatable(
        "cobblemongenerations.narration.generation",
        this.label,
        stateText(this.enabled())
      );
    }

    /**
     * A generation row asks the screen's flag mask, and an option row asks its option about the
     * spawn option mask.
     */
    private boolean enabled() {
      return this.option == null
        ? GenerationSettingsScreen.this.isEnabled(this.generation)
        : this.option.enabled(GenerationSettingsScreen.this.spawnOptions);
    }

    private void toggleAndSync() {
      if (this.option == null) {
        GenerationSettingsScreen.this.toggle(this.generation);
      } else {
        // XOR flips just this option's bit in the screen's mask.
        GenerationSettingsScreen.this.spawnOptions ^= this.option.flag();
        GenerationSettingsScreen.this.updateDoneButton();
      }
      // Refreshes only this row's toggle text; other rows are unaffected by the change.
      this.syncState();
    }

    private void syncState() {
      this.toggleButton.setMessage(stateText(this.enabled()));
    }

    @Override
    public void render(
      GuiGraphics graphics,
      int index,
      int top,
      int left,
      int width,
      int height,
      int mouseX,
      int mouseY,
      boolean hovered,
      float partialTick
    ) {
      // Example: with a row width of 260, contentWidth = min(334, 244) = 244, toggleWidth =
      // min(66, 81) = 66, buttonWidth = 244 - 6 - 66 = 172, and the content starts 8 pixels in.
      int contentWidth = Math.max(1, Math.min(LABEL_WIDTH + TOGGLE_WIDTH + GAP, width - ROW_PADDING * 2));
      int toggleWidth = Math.min(TOGGLE_WIDTH, Math.max(1, contentWidth / 3));
      int buttonWidth = Math.max(1, contentWidth - GAP - toggleWidth);
      int contentLeft = left + (width - contentWidth) / 2;
      int contentTop = top + (height - BUTTON_HEIGHT) / 2;

      // Sizes and positions are recomputed on every frame, so rows follow list resizes and
      // scrolling.
      this.labelButton.setWidth(buttonWidth);
      this.labelButton.setPosition(contentLeft, contentTop);
      this.toggleButton.setWidth(toggleWidth);
      this.toggleButton.setPosition(contentLeft + buttonWidth + GAP, contentTop);
      this.labelButton.render(graphics, mouseX, mouseY, partialTick);
      int labelY = contentTop + 6;
      // The starter icon is only drawn when the label button is wide enough to hold it.
      boolean hasIcon = !this.icon.isEmpty() && buttonWidth >= 77;
      int rightReserved = hasIcon ? 43 : TEXT_LEFT_PADDING;
      // With an icon and buttonWidth 172, the label gets 172 - 8 - 43 = 121 pixels of width.
      int textWidth = Math.max(0, buttonWidth - TEXT_LEFT_PADDING - rightReserved);
      // The label is cut to the available width so it does not run under the icon or off the
      // button.
      String text = GenerationSettingsScreen.this.font.plainSubstrByWidth(this.label.getString(), textWidth);
      graphics.drawString(
        GenerationSettingsScreen.this.font,
        text,
        contentLeft + TEXT_LEFT_PADDING,
        labelY,
        0xFFFFFF,
        true
      );

      if (hasIcon) {
        int iconX = contentLeft + buttonWidth - ICON_SIZE - ICON_RIGHT_PADDING;
        // The icon is raised so that its 32-pixel box is centred on the 20-pixel button, then
        // moved a further 4 up: iconY = contentTop - 6 - 4.
        int iconY = contentTop - (ICON_SIZE - BUTTON_HEIGHT) / 2 + ICON_Y_OFFSET;
        // Push and pop keep the translate and scale local to this item draw.
        graphics.pose().pushPose();
        graphics.pose().translate(iconX, iconY, 0.0F);
        // Doubling the scale makes the item fill the 32-pixel icon area.
        graphics.pose().scale(ICON_SCALE, ICON_SCALE, 1.0F);
        graphics.renderItem(this.icon, 0, 0);
        graphics.pose().popPose();
      }

      // The toggle is drawn last, after the label button, its text and the icon.
      this.toggleButton.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public List<? extends GuiEventListener> children() {
      // Returning both buttons lets the list route clicks and focus to them.
      return List.of(this.labelButton, this.toggleButton);
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
      return List.of(this.labelButton, this.toggleButton);
    }
  }
}
