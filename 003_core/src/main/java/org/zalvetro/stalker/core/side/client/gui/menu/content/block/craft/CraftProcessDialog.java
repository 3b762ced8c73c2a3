/*
 * A client-side crafting dialog for one recipe group: it shows the input and output materials of
 * the chosen recipe direction, the allowed workbenches, the player's level and success chance, and
 * a confirm button that runs a timed craft request. The constructor builds every component and
 * ends by calling setDirection, which fills both material panes from the selected recipe entity.
 * Clicking confirm builds an ActionRequest whose callbacks swap the confirm button for a progress
 * bar, check workbench, chance, materials and backpack space locally, and send a
 * PacketCraftRequest to the server. draw drives the pending request each frame, and
 * onReceiveResponse routes the server's matching CRAFT response back into it. The request Optional
 * is the shared state that blocks a second craft or a direction change while one is running.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block.craft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.util.Point;
import org.zalvetro.stalker.core.common.craft.CraftMaterial;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeEntity;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeHelper;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeSide;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransactionResult;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftRequest;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.Panel;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridSlot;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.sound.RepeatableSoundFX;

public class CraftProcessDialog extends CraftDialog {
    // Fields
    private final RecipeGroup recipe;
    /**
     * Input pane; its cells recount the player's backpack and show have/need counts.
     */
    private final CMaterialListPane inMatList;
    private final Label inMatHeader;
    private final CMaterialListPane outMatList;
    private final Label outMatHeader;
    /**
     * One logo per workbench allowed by the recipe, or a single logo for null when the recipe
     * lists none.
     */
    private final List<CraftBlock.WorkbenchLogo> logos;
    private final TexturedButton toggleDirectBtn;
    private final TexturedButton confirmBtn;
    private final ActionProgressBar confirmProgress;
    private final List<Label> warnLabels;
    private final ActionLogger actionLogger;
    // State
    private RecipeDirection direction = null;
    /**
     * Holds the running request between its whenStart and whenStop callbacks; when present,
     * confirm does nothing and the direction toggle is ignored.
     */
    private Optional<ActionRequest> request = Optional.empty();

    // Constructor
    public CraftProcessDialog(CraftBlock source, RecipeGroup recipe) {
        super(source, StatCollector.func_74838_a("menu.craft.process.title"));
        this.recipe = recipe;
        setBackgroundTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/process/background.png")));
        // Materials pane
        addComponent((inMatHeader = Label.createDefaultLabel(StatCollector.func_74838_a("menu.craft.component.header"))).setAutoSize(true).setFontColor(Color.WHITE));
        addComponent(inMatList = new CMaterialListPane(RecipeSide.IN));
        addComponent((outMatHeader = Label.createDefaultLabel(StatCollector.func_74838_a("menu.craft.product.header"))).setAutoSize(true).setFontColor(Color.WHITE));
        addComponent(outMatList = new CMaterialListPane(RecipeSide.OUT));
        // Direction toggle button
        addComponent(toggleDirectBtn = new TexturedButton() {
            @Override
            public boolean onClick() {
                // Switching direction mid-request would change the panes while the sent packet
                // still carries the old direction, so clicks are ignored then.
                if (!request.isPresent()) {
                    RecipeDirection[] directions = RecipeDirection.values();
                    // Cycles by ordinal and wraps, so the last direction goes back to the first;
                    // getDirection is already set because the constructor calls setDirection
                    // before any click.
                    setDirection(directions[(getDirection().ordinal() + 1) % directions.length]);
                }
                return true;
            }

            @Override
            public void rescale(RenderContext context) {
                super.rescale(context);
                // Size is forced after super.rescale so the base class cannot override it; 20 by
                // 30 units times the scale factor.
                getRect().setSize(20 * context.getScaleFactor(), 30 * context.getScaleFactor());
            }
        });
        toggleDirectBtn.setTexture(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/process/toggle_btn.png"),
                4, 1, DefaultButton.State.IDLE, DefaultButton.State.ROLLOVER, DefaultButton.State.PRESSED, DefaultButton.State.DISABLED);
        // With a single recipe entity there is nothing to cycle to, so the toggle is disabled.
        toggleDirectBtn.setEnabled(recipe.getEntities().size() > 1);
        // Workbenches logos
        logos = ((!recipe.getWorkbenches().isEmpty()) ? recipe.getWorkbenches().stream() : Stream.of((Workbench) null))
                .map(w -> CraftBlock.WorkbenchLogo.createDefault(w, 25, Insets.from(2)).setActive(w == null || w == getSource().getMenu().getWorkbench())).collect(Collectors.toList());
        logos.forEach(this::addComponent);
        for (CraftBlock.WorkbenchLogo logo : logos) {
            addComponent(logo);
        }
        // Warn labels
        int level = ClientProxy.getUserData().get(UserData.CRAFT_LEVEL).intValue();
        float chance = RecipeHelper.getChanceOf(recipe, level);
        warnLabels = new ArrayList<Label>();
        // The recipe level is red when it exceeds the player's level and aqua otherwise.
        warnLabels.add((Label) Label.createDefaultLabel(StatCollector.func_74837_a("menu.craft.recipe.level",
                (this.recipe.getLevel() > level ? EnumChatFormatting.RED : EnumChatFormatting.AQUA).toString() + this.recipe.getLevel() +
                        EnumChatFormatting.RESET), Font.EnumSize.NORMAL).setAutoSize(true).setFontColor(Color.WHITE));
        // Chance is coloured red below 0.5, yellow below 0.8, green otherwise, and shown as a
        // rounded percent: 0.734 gives round(73.4) = 73, printed in yellow as 73%.
        warnLabels.add((Label) Label.createDefaultLabel(StatCollector.func_74837_a("menu.craft.recipe.chance", (chance < 0.5F ? EnumChatFormatting.RED :
                                (chance < 0.8F ? EnumChatFormatting.YELLOW : EnumChatFormatting.GREEN)) + Integer.toString(Math.round(chance * 100f)) +
                        "%" + EnumChatFormatting.RESET), Font.EnumSize.SMALL).setAutoSize(true).setFontColor(Color.LIGHT_GRAY));
        warnLabels.forEach(this::addComponent);
        // Confirm button
        addComponent(confirmBtn = new TexturedButton() {
            @Override
            public boolean onClick() {
                confirm();
                return true;
            }

            @Override
            public void rescale(RenderContext context) {
                // The font scale is set before super.rescale, unlike the size, which is forced
                // afterwards to 288 by 20 units.
                getFont().setScale(context.getScaleFactor());
                super.rescale(context);
                getRect().setSize(288 * context.getScaleFactor(), 20 * context.getScaleFactor());
            }
        });
        confirmBtn.setTitle(StatCollector.func_74838_a("menu.craft.process.make"));
        confirmBtn.setFontColor(DefaultButton.State.IDLE, Color.WHITE);
        confirmBtn.setFontColor(DefaultButton.State.DISABLED, Color.LIGHT_GRAY);
        confirmBtn.setTexture(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/process/confirm_btn.png"),
                4, 1, DefaultButton.State.IDLE, DefaultButton.State.ROLLOVER, DefaultButton.State.PRESSED, DefaultButton.State.DISABLED);
        addComponent(confirmProgress = new ActionProgressBar(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/process/confirm_progress.png")));
        // Hidden until a request starts; whenStart and whenStop toggle it against the confirm
        // button.
        confirmProgress.setVisible(false);
        // Action logger
        addComponent(actionLogger = new ActionLogger(5));
        // Must stay last: setDirection fills inMatList and outMatList and updates toggleDirectBtn,
        // so all three have to exist.
        setDirection(RecipeDirection.COMMON);
    }

    // Methods
    public RecipeGroup getRecipe() {
        return recipe;
    }

    public RecipeDirection getDirection() {
        return direction;
    }

    public void setDirection(RecipeDirection direction) {
        // Setting the current direction again is a no-op, so the panes are not rebuilt and their
        // scroll offset is kept.
        if (this.direction != direction) {
            this.direction = direction;
            RecipeEntity entity = getRecipe().getEntity(direction);
            inMatList.setMaterials(entity.getMaterials(RecipeSide.IN));
            outMatList.setMaterials(entity.getMaterials(RecipeSide.OUT));
            toggleDirectBtn.update();
        }
    }

    @Override
    protected void removeNotify() {
        super.removeNotify();
        // A request still pending when the dialog is removed is stopped.
        request.ifPresent(r -> r.stop());
    }

    /**
     * Builds and starts one craft request unless one is already running.
     */
    private void confirm() {
        if (!this.request.isPresent()) {
            // Making request
            RecipeGroup recipe = this.recipe;
            // Recipe, direction, entity and workbench are captured now, so the validator and the
            // sent packet use the values from the moment of the click.
            RecipeDirection direct = this.direction;
            RecipeEntity entity = recipe.getEntity(direct);
            Workbench workbench = getSource().getMenu().getWorkbench();
            // sounds
            CraftBlock.SoundTheme soundTheme = new CraftBlock.SoundTheme(recipe.getSounds());
            RepeatableSoundFX soundJob = soundTheme.getRepeatableSound("job");
            ActionRequest request = ActionRequest.builder()
                    .whenStart(r -> {
                        this.request = Optional.of(r);
                        // switch visually
                        confirmBtn.setVisible(false);
                        confirmProgress.setVisible(true);
                        // The repeatable job sound starts with the request and is ended by
                        // soundJob.done() in whenStop.
                        Minecraft.func_71410_x().func_147118_V().func_147682_a(soundJob);
                    })
                    .whenStop(r -> {
                        // switch back
                        this.request = Optional.empty();
                        // switch visually
                        confirmBtn.setVisible(true);
                        confirmProgress.setVisible(false);
                        soundJob.done();
                    })
                    .whenInvoke(r -> Proxy.getNetworkManager().getChannel().sendToServer(new PacketCraftRequest(r.getSession(), recipe, direct)))
                    .whenUpdate(r -> {
                        confirmProgress.setText(StatCollector.func_74837_a("menu.craft.process.progress",
                                String.format(Locale.US, "%.1f", recipe.getDuration() * (1f - r.getProgress())), Math.round(r.getProgress() * 100f) + "%"));
                        confirmProgress.setValue(r.getProgress());
                    })
                    .validator(r -> {
                        // An empty workbench list means the recipe is allowed at any workbench,
                        // including none.
                        if (recipe.getWorkbenches().isEmpty() || recipe.getWorkbenches().contains(workbench)) {
                            float chance = RecipeHelper.getChanceOf(recipe, ClientProxy.getUserData().get(UserData.CRAFT_LEVEL).intValue());
                            // The chance is recomputed from the current craft level rather than
                            // reusing the constructor's value.
                            if (chance > 0) {
                                // Try to withdraw materials
                                InventorySectionModel section = InventoryPlayer.SECTION_BACKPACK;
                                InventoryTransaction.Builder builder = InventoryTransaction.builder(Minecraft.func_71410_x().field_71439_g.field_71071_by);
                                entity.getMaterials(RecipeSide.IN).forEach(m -> {
                                    // Each input is withdrawn only from the backpack section, from
                                    // its first offset over its size, using the material's own
                                    // matcher.
                                    builder.withdraw(m.getStack(), section.getMinOffset(), section.getSize(), m.getMatcher());
                                });
                                if (builder.getResult() == InventoryTransactionResult.SUCCESS) {
                                    // Try to deposit products
                                    entity.getMaterials(RecipeSide.OUT).forEach(m -> {
                                        // Outputs are added to the same builder after the
                                        // withdrawals, so the second result check covers
                                        // withdrawals and deposits together.
                                        builder.deposit(m.getStack(), section.getMinOffset(), section.getSize());
                                    });
                                    if (builder.getResult() == InventoryTransactionResult.SUCCESS) {
                                        // Only this path passes validation; every other branch
                                        // reports a reason through r.handle and reaches the final
                                        // return false.
                                        return true;
                                    }
                                    // Space failure
                                    r.handle(ResponseMessage.Result.FAILURE, "not_enough_of_space");
                                } else {
                                    // Materials failure
                                    r.handle(ResponseMessage.Result.FAILURE, "not_enough_of_materials");
                                }
                            } else {
                                // Chance failure
                                r.handle(ResponseMessage.Result.FAILURE, "no_chances");
                            }
                        } else {
                            // Workbench failure
                            r.handle(ResponseMessage.Result.FAILURE, "wrong_workbench");
                        }
                        return false;
                    })
                    .handler((r, result, message) -> {
                        // Play finish sound
                        Minecraft.func_71410_x().func_147118_V().func_147682_a(soundTheme.getSound(result == ResponseMessage.Result.SUCCESS ? "success" :
                                        ("failure".equalsIgnoreCase(message) ? "failure" : "cancel")));
                        // Successes are logged as INFO and everything else as WARN, using the
                        // localized text for the response message.
                        actionLogger.add(result == ResponseMessage.Result.SUCCESS ? ActionLogger.Level.INFO : ActionLogger.Level.WARN,
                                StatCollector.func_74838_a("menu.craft.process.response." + message));
                    })
                    .delay(Math.round(recipe.getDuration() * 1000f)).build();
            request.start();
        }
    }

    // Design methods
    @Override
    public void rescale(RenderContext context) {
        // The dialog size is set before super.rescale, so children that rescale in the super call
        // see the dialog's final 296 by 180 size.
        getRect().setSize(296 * context.getScaleFactor(), 180 * context.getScaleFactor());
        super.rescale(context);
    }

    @Override
    public void layout(RenderContext context) {
        // Centers the dialog on the screen, then lifts it by 10 units.
        getRect().setLocation((getScreen().getRect().getWidth() - getRect().getWidth()) / 2,
                (getScreen().getRect().getHeight() - getRect().getHeight()) / 2 - 10 * context.getScaleFactor());
        super.layout(context);
        // Components
        inMatList.getRect().setLocation(4 * context.getScaleFactor(), 32 * context.getScaleFactor());
        // The output pane mirrors the input pane: same top, 4 units in from the right edge.
        outMatList.getRect().setLocation(getRect().getWidth() - (outMatList.getRect().getWidth() + 4 * context.getScaleFactor()), inMatList.getRect().getY());
        // Each header is centered over its pane and sits 3 units above it.
        inMatHeader.getRect().setLocation(inMatList.getRect().getX() + (inMatList.getRect().getWidth() - inMatHeader.getRect().getWidth()) / 2,
                inMatList.getRect().getY() - (inMatHeader.getRect().getHeight() + 3 * context.getScaleFactor()));
        outMatHeader.getRect().setLocation(outMatList.getRect().getX() + (outMatList.getRect().getWidth() - outMatHeader.getRect().getWidth()) / 2,
                outMatList.getRect().getY() - (outMatHeader.getRect().getHeight() + 3 * context.getScaleFactor()));
        // The toggle is centered in the gap between the panes; at scale 1 the input pane ends at
        // 134 and the output pane starts at 296 - 134 = 162, so x = 134 + (162 - 154) / 2 = 138
        // and y = 32 + (64 - 30) / 2 = 49.
        toggleDirectBtn.getRect().setLocation(inMatList.getRect().getX() + inMatList.getRect().getWidth() +
                (((outMatList.getRect().getX()) - (inMatList.getRect().getX() + inMatList.getRect().getWidth() + toggleDirectBtn.getRect().getWidth())) / 2),
                inMatList.getRect().getY() + ((inMatList.getRect().getHeight() - toggleDirectBtn.getRect().getHeight()) / 2));
        // Centered horizontally, 4 units above the bottom edge; at scale 1 that is x = (296 - 288)
        // / 2 = 4 and y = 180 - 24 = 156.
        confirmBtn.getRect().setLocation((getRect().getWidth() - confirmBtn.getRect().getWidth()) / 2, getRect().getHeight() -
                (confirmBtn.getRect().getHeight() + 4 * context.getScaleFactor()));
        // The progress bar takes the confirm button's bounds, so the two swap in place.
        confirmProgress.getRect().setBounds(confirmBtn.getRect());
        layoutWorkbenchLogos(context);
        layoutWarnLabels(context);
        // Action logger
        actionLogger.getRect().setLocation((getRect().getWidth() - actionLogger.getRect().getWidth()) / 2, getRect().getHeight() + 5 * context.getScaleFactor());
    }

    /**
     * Lays the logos out in one row, 4 units apart, centered across the dialog width.
     */
    private void layoutWorkbenchLogos(RenderContext context) {
        int gap = 4 * context.getScaleFactor();
        Point point = new Point(
                (getRect().getWidth() - (logos.stream().mapToInt(l -> l.getRect().getWidth()).sum() + (logos.size() - 1) * gap)) / 2,
                inMatList.getRect().getY() + inMatList.getRect().getHeight() + 28 * context.getScaleFactor());
        for (CraftBlock.WorkbenchLogo logo : logos) {
            logo.getRect().setLocation(point.getX(), point.getY());
            point.setX(point.getX() + logo.getRect().getWidth() + gap);
        }
    }

    private void layoutWarnLabels(RenderContext context) {
        // Labels are stacked and centered horizontally
        Point point = new Point(getRect().getWidth() / 2, inMatList.getRect().getY() + inMatList.getRect().getHeight() + 8 * context.getScaleFactor());
        for (Label label : warnLabels) {
            // Each label is centered on the dialog's midline and the next one starts 1 unit below
            // it.
            label.getRect().setLocation(point.getX() - label.getRect().getWidth() / 2, point.getY());
            point.setY(point.getY() + label.getRect().getHeight() + 1 * context.getScaleFactor());
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // Update request
        request.ifPresent(r -> r.update());
        super.draw(context, mouseX, mouseY, tickLength);
    }

    @Override
    public boolean onReceiveResponse(ResponseMessage message) {
        // Only CRAFT responses are considered, and only while a request is pending.
        if ("CRAFT".equals(message.getName()) && request.isPresent()) {
            ActionRequest request = this.request.get();
            // The session check discards replies to earlier requests; such replies and any other
            // response return false.
            if (message.getSession().equals(request.getSession())) {
                // Pass message to request
                request.handle(message.getResult(), message.getMessage());
                // The request is stopped right after its handler runs.
                request.stop();
                return true;
            }
        }
        return false;
    }
    // Static classes
    private static class CMaterialListPane extends Panel {
        // Fields
        private final RecipeSide side;
        private final CraftMaterialRefGrid grid;
        private final Scrollbar scrollbar;

        // Constructor
        public CMaterialListPane(RecipeSide side) {
            this.side = side;
            setBackgroundTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/process/material_list.png")));
            addComponent((grid = new CraftMaterialRefGrid()).setOverlayColor(null));
            addComponent(scrollbar = new Scrollbar(grid) {
                @Override
                public void rescale(RenderContext context) {
                    getRect().setSize(5 * context.getScaleFactor(), CMaterialListPane.this.grid.getRect().getHeight());
                    super.rescale(context);
                }
            });
            grid.setScrollbar(scrollbar);
            grid.setFontColor(side == RecipeSide.IN ? Color.LIGHT_GRAY : Color.GREEN);
            // Only the input side updates its slots, which is what refreshes the backpack counts
            // in its cells.
            grid.setShouldUpdateSlots(side == RecipeSide.IN);
        }

        // Logic methods
        public void setMaterials(ReadOnlyList<CraftMaterial> materials) {
            // The offset is reset first so a new, shorter list is not left scrolled past its end.
            scrollbar.setOffset(0);
            ((DefaultGridModel) grid.getModel()).setSlots(materials.stream().map(c -> {
                CraftMaterialRef ref;
                if (this.side == RecipeSide.IN) {
                    // Input cells keep the last backpack count of the material in a field read by
                    // getCount.
                    ref = new CraftMaterialRef(c) {
                        // Fields
                        int count = 0;

                        @Override
                        public void update() {
                            super.update();
                            ItemStack stack = getIcon();
                            int lastSize = stack.field_77994_a;
                            // The icon's stack size is set to 1 only for the countOf call and
                            // restored right after, so getCount still compares against the
                            // required amount.
                            stack.field_77994_a = 1;
                            count = InventoryTransaction.builder(Minecraft.func_71410_x().field_71439_g.field_71071_by).countOf(stack,
                                    InventoryPlayer.SECTION_BACKPACK.getMinOffset(), InventoryPlayer.SECTION_BACKPACK.getSize(), getMatcher());
                            stack.field_77994_a = lastSize;
                        }

                        @Override
                        public String getCount() {
                            // Yellow when the backpack holds enough, red otherwise, capped at
                            // 999+: holding 1500 of 4 needed shows 999+/4 in yellow, holding 2
                            // shows 2/4 in red.
                            return ((count >= getIcon().field_77994_a) ? EnumChatFormatting.YELLOW : EnumChatFormatting.RED) +
                                    (count > 999 ? "999+" : Integer.toString(count)) + EnumChatFormatting.RESET + "/" + Integer.toString(getIcon().field_77994_a);
                        }
                    };
                } else {
                    ref = new CraftMaterialRef(c) {
                        @Override
                        public String getCount() {
                            // Output cells show the produced amount with a plus sign, such as +3.
                            return "+" + Integer.toString(getIcon().field_77994_a) + " ";
                        }
                    };
                }
                return new DefaultGridSlot<>(ref);
            }).collect(Collectors.toList()));
            int cells = grid.getModel().getSize();
            // Up to two cells use a one-row layout of two columns with slots at double scale (size
            // 2, 60 px); more cells use four columns, two visible rows and single scale (size 1,
            // 30 px).
            int type = cells > 2 ? 2 : 1;
            int columns = type * 2;
            int rows = type;
            int size = 2 / type;
            // A single cell gets a 1 by 1 grid so it is not placed in a two-column row.
            if (cells == 1) {
                grid.setColumns(1);
                grid.setRows(1);
            } else {
                grid.setColumns(columns);
                // Rows are at least the visible count and grow to fit all cells: 9 cells in 4
                // columns give ceil(9 / 4) = 3 rows.
                grid.setRows(Math.max(rows, (int) Math.ceil((float) cells / columns)));
            }
            grid.setView(rows);
            grid.setSlotSize(size * 30);
            grid.setScale(size);
            grid.update();
            grid.invalidate();
            scrollbar.invalidate();
            // The scrollbar appears only when cells exceed the visible area: 9 cells against 4 * 2
            // = 8 shows it, 5 cells do not.
            scrollbar.setVisible(cells > columns * rows);
        }

        // Design methods
        @Override
        public void rescale(RenderContext context) {
            super.rescale(context);
            getRect().setSize(130 * context.getScaleFactor(), 64 * context.getScaleFactor());
        }

        @Override
        public void layout(RenderContext context) {
            super.layout(context);
            // With a scrollbar the grid is pinned 2 units from the left to leave room for it;
            // otherwise the grid is centered in the pane.
            grid.getRect().setLocation(scrollbar.isVisible() ? 2 * context.getScaleFactor() : ((getRect().getWidth() - grid.getRect().getWidth()) / 2),
                    2 * context.getScaleFactor());
            // The scrollbar sits 1 unit right of the grid and takes the grid's height in its own
            // rescale.
            scrollbar.getRect().setLocation(grid.getRect().getX() + grid.getRect().getWidth() + 1 * context.getScaleFactor(), grid.getRect().getY());
        }
    }
}
