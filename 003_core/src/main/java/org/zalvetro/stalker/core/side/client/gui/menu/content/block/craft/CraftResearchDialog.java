/*
 * Shows every craft research as a horizontally scrolling row of panes, marks each one against the
 * player's craft level, and lets the player start the next research. Clicking a pane's button
 * calls confirm, which builds an ActionRequest. The request checks backpack materials, animates a
 * progress bar over a 2_000 delay with sounds, and sends a PacketCraftResearch. The server's
 * answer arrives through onReceiveResponse, is matched by session, handed to the request and stops
 * it. The request field is the shared state: while it is set, further confirms are ignored, and
 * the stop callback clears it and refreshes every pane from the craft level.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block.craft;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.util.Dimension;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.CraftResearch;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransactionResult;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftResearch;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.client.gui.component.Image;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.Panel;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridSlot;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip;
import org.zalvetro.stalker.core.side.client.gui.menu.GameMenuTooltip;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.sound.RepeatableSoundFX;

public class CraftResearchDialog extends CraftDialog
{
    /**
     * Row of research panes; it receives level changes from addNotify and from the request's stop
     * callback.
     */
    private final CraftResearchTracker researchesTracker;
    private final Scrollbar            researchesScrollbar;
    private final Image                infoIcon;

    private final ActionLogger         actionLogger;
    /**
     * Set by the request's start callback and cleared by its stop callback; being present means a
     * research is in progress.
     */
    private Optional<ActionRequest>    request = Optional.empty();

    public CraftResearchDialog(final CraftBlock source)
    {
        super(source, StatCollector.func_74838_a("menu.craft.research.title"));
        this.setBackgroundTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/research/background.png")));

        // Info icon whose tooltip splits the localized description on a literal backslash followed
        // by n, so each such sequence in the language entry starts a new tooltip line.
        this.addComponent(this.infoIcon = new Image() {
            @Override
            public void rescale(final RenderContext context)
            {
                super.rescale(context);
                // Size is set after super.rescale so it overrides whatever size the base image
                // computed, fixing the icon at 12 scaled units.
                this.getRect().setSize(12 * context.getScaleFactor(), 12 * context.getScaleFactor());
            }

            @Override
            public void drawTooltip(final RenderContext context, final int mouseX, final int mouseY, final float tickLength)
            {
                super.drawTooltip(context, mouseX, mouseY, tickLength);
                GameMenuTooltip.instance.draw(this.getScreen(), context,
                        Arrays.stream(StatCollector.func_74838_a("menu.craft.research.desc").split("\\\\n")).map(Tooltip.TextNode::create).collect(Collectors.toList()), mouseX, mouseY, tickLength);
            }
        });
        this.infoIcon.setTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/info_icon.png")));

        this.addComponent(this.researchesTracker = new CraftResearchTracker(this, 5));
        // This scrollbar copies the tracker's width, so the tracker must already be sized; the
        // dialog's rescale sizes it before calling super.rescale.
        this.addComponent(this.researchesScrollbar = new Scrollbar(this.researchesTracker, Scrollbar.Type.HORIZONTAL) {
            @Override
            public void rescale(final RenderContext context)
            {
                this.getRect().setSize(CraftResearchDialog.this.researchesTracker.getRect().getWidth(), 4 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        // The tracker must hold this scrollbar before addNotify, because onCraftLevelChanged calls
        // setOffset on it without a null check.
        this.researchesTracker.setScrollbar(this.researchesScrollbar);

        this.addComponent(this.actionLogger = new ActionLogger(5));
    }

    @Override
    protected void addNotify()
    {
        super.addNotify();
        // Refreshes every pane from the current craft level each time the dialog is shown; on the
        // first call this also scrolls the row to that level.
        this.researchesTracker.onCraftLevelChanged(ClientProxy.getUserData().get(UserData.CRAFT_LEVEL));
    }

    @Override
    public void rescale(final RenderContext context)
    {
        // Base size 380 by 202, multiplied by the scale factor like every other size here.
        this.getRect().setSize(380 * context.getScaleFactor(), 202 * context.getScaleFactor());
        // Tracker height is one pane plus 10 units of margin; it is set before super.rescale so
        // children that read the tracker's size during rescale see the new value.
        this.researchesTracker.getRect().setSize(this.getRect().getWidth() - 10 * context.getScaleFactor(), (CraftResearchPane.DIM.getHeight() + 10) * context.getScaleFactor());
        super.rescale(context);
    }

    @Override
    public void layout(final RenderContext context)
    {
        // Centers the dialog on screen, then lifts it 10 scaled units.
        this.getRect().setLocation((this.getScreen().getRect().getWidth() - this.getRect().getWidth()) / 2, (this.getScreen().getRect().getHeight() - this.getRect().getHeight()) / 2 - 10 * context.getScaleFactor());
        this.researchesTracker.getRect().setLocation(5 * context.getScaleFactor(), 20 * context.getScaleFactor());
        // Puts the scrollbar directly under the tracker's bottom edge.
        this.researchesScrollbar.getRect().setLocation(this.researchesTracker.getRect().getX(), this.researchesTracker.getRect().getY() + this.researchesTracker.getRect().getHeight());
        super.layout(context);
        // Placed after super.layout so this position is the last one set in this pass.
        this.infoIcon.getRect().setLocation(1 * context.getScaleFactor(), 1 * context.getScaleFactor());
        // Centers the action log horizontally and places it 5 scaled units below the dialog's
        // bottom edge.
        this.actionLogger.getRect().setLocation((this.getRect().getWidth() - this.actionLogger.getRect().getWidth()) / 2, this.getRect().getHeight() + 5 * context.getScaleFactor());
    }

    @Override
    public void draw(final RenderContext context, final int mouseX, final int mouseY, final float tickLength)
    {
        // Advances the running request once per frame before drawing, so the progress bar drawn
        // this frame shows the current progress.
        this.request.ifPresent(ActionRequest::update);
        super.draw(context, mouseX, mouseY, tickLength);
    }

    @Override
    protected void removeNotify()
    {
        super.removeNotify();
        // Closing the dialog stops a running request; its stop callback clears the field, restores
        // the button and finishes the job sound.
        this.request.ifPresent(req -> req.stop());
    }

    /**
     * Starts a research for the given pane unless one is already running; the request's callbacks
     * do the work.
     */
    public void confirm(final CraftResearchPane source)
    {
        if (!this.request.isPresent()) {
            final CraftResearch research = source.getResearch();
            final long duration = 2_000;
            final CraftBlock.SoundTheme soundTheme = new CraftBlock.SoundTheme("research");
            final RepeatableSoundFX soundJob = soundTheme.getRepeatableSound("job");
            final ActionRequest request = ActionRequest.builder()
                    .whenStart(req -> {
                        this.request = Optional.of(req);
                        source.confirmBtn.setVisible(false);
                        source.confirmProgress.setVisible(true);
                        Minecraft.func_71410_x().func_147118_V().func_147682_a(soundJob);
                    })
                    .whenStop(req -> {
                        this.request = Optional.empty();
                        source.confirmBtn.setVisible(true);
                        source.confirmProgress.setVisible(false);
                        // Reapplies the craft level, so a research that succeeded moves the
                        // preferred marker on to the next pane.
                        this.researchesTracker.onCraftLevelChanged(ClientProxy.getUserData().get(UserData.CRAFT_LEVEL));
                        soundJob.done();
                    })
                    .whenInvoke(req -> Proxy.getNetworkManager().getChannel().sendToServer(new PacketCraftResearch(req.getSession(), research)))
                    .whenUpdate(req -> {
                        // Remaining time is 2 × (1 − progress), printed with one decimal in US
                        // locale, followed by the rounded percent; progress 0.25 gives "1.5" and
                        // "25%".
                        source.confirmProgress.setText(StatCollector.func_74837_a("menu.craft.research.progress", String.format(Locale.US, "%.1f", 2 * (1 - req.getProgress())), Math.round(req.getProgress() * 100) + "%"));
                        source.confirmProgress.setValue(req.getProgress());
                    })
                    .validator(req -> {
                        final InventorySectionModel section = InventoryPlayer.SECTION_BACKPACK;
                        final InventoryTransaction.Builder builder = InventoryTransaction.builder(Minecraft.func_71410_x().field_71439_g.field_71071_by);
                        research.getMaterials().forEach(material -> builder.withdraw(material.getStack(), section.getMinOffset(), section.getSize(), material.getMatcher()));
                        if (builder.getResult() == InventoryTransactionResult.SUCCESS) {
                            return true;
                        }
                        req.handle(ResponseMessage.Result.FAILURE, "not_enough_of_materials");
                        return false;
                    })
                    .handler((req, result, message) -> {
                        // Picks the sound: SUCCESS plays "success"; any other result plays
                        // "failure" only when the message equals "failure" ignoring case, and
                        // "cancel" otherwise, so the material check's message plays "cancel".
                        Minecraft.func_71410_x().func_147118_V().func_147682_a(soundTheme.getSound(result == ResponseMessage.Result.SUCCESS ? "success" : "failure".equalsIgnoreCase(message) ? "failure" : "cancel"));
                        // Logs successes as INFO and everything else as WARN, with text looked up
                        // by the message key suffix.
                        this.actionLogger.add(result == ResponseMessage.Result.SUCCESS ? ActionLogger.Level.INFO : ActionLogger.Level.WARN,
                                StatCollector.func_74838_a("menu.craft.research.response." + message));
                    })
                    .delay(duration)
                    .build();
            request.start();
        }
    }

    @Override
    public boolean onReceiveResponse(final ResponseMessage message)
    {
        // Only RESEARCH responses are taken, and only while a request is running.
        if ("RESEARCH".equals(message.getName()) && this.request.isPresent()) {
            final ActionRequest req = this.request.get();
            // A reply with a different session belongs to another request and is not consumed, so
            // the method returns false for it.
            if (message.getSession().equals(req.getSession())) {
                req.handle(message.getResult(), message.getMessage());
                req.stop();
                return true;
            }
        }
        return false;
    }

    /**
     * Scroll view over the panes: getView gives how many panes are visible, and getLength reports
     * two more units than there are panes.
     */
    private class CraftResearchTracker extends Panel implements Scrollbar.ViewLayout
    {
        private final List<CraftResearchPane> researches;
        private final int                     view;

        private int                           gap;
        private Scrollbar                     scrollbar = null;
        private boolean                       init      = false;

        public CraftResearchTracker(final CraftResearchDialog source, final int view)
        {
            this.view = view;
            (this.researches = CraftManager.getResearches().stream().map(research -> new CraftResearchPane(source, research)).collect(Collectors.toList())).forEach(this::addComponent);
        }

        public void onCraftLevelChanged(final int level)
        {
            this.researches.forEach(research -> research.onChangeLevel(level));
            if (!this.init) {
                this.init = true;
                // Happens only on the first call and centers index level in the view. With view 5
                // and level 3 the offset is 3 − 2 + 1 = 2; layout subtracts one and shows indices
                // 1 to 5, with index 3 in the middle.
                this.getScrollbar().setOffset(level - (this.view - 1) / 2 + 1);
            }
        }

        public Scrollbar getScrollbar()
        {
            return this.scrollbar;
        }

        public CraftResearchTracker setScrollbar(final Scrollbar scrollbar)
        {
            this.scrollbar = scrollbar;
            return this;
        }

        @Override
        public void updateViewLayout()
        {
            // Scrolling invalidates the whole screen, which causes layout to run again with the
            // new offset.
            this.getScreen().invalidate();
        }

        @Override
        public int getView()
        {
            return this.view;
        }

        @Override
        public int getLength()
        {
            // The two extra units go with layout's offset of minus one, letting the row scroll one
            // empty slot past either end.
            return this.researches.size() + 2;
        }

        @Override
        public void rescale(final RenderContext context)
        {
            super.rescale(context);
            // Gap between panes, recomputed for each scale factor.
            this.gap = 5 * context.getScaleFactor();
        }

        @Override
        public void layout(final RenderContext context)
        {
            super.layout(context);

            // With no scrollbar the offset is -1, so the first pane sits in the second slot.
            final int offset = (this.getScrollbar() == null ? 0 : this.getScrollbar().getOffset()) - 1;
            final Dimension dim = new Dimension(CraftResearchPane.DIM.getWidth() * context.getScaleFactor(), CraftResearchPane.DIM.getHeight() * context.getScaleFactor());
            // Starting x centers a block of view panes and their gaps inside the tracker.
            int x = (this.getRect().getWidth() - (dim.getWidth() * this.view + this.gap * (this.view - 1))) / 2;
            // Moves the row left by offset panes and offset gaps. The abs and sign terms reduce to
            // gap × offset, which is zero at offset 0. At offset 2 the pane at index 2 lands on
            // the starting x.
            x -= dim.getWidth() * offset + this.gap * Math.max(0, Math.abs(offset)) * (offset > 0 ? 1 : -1);
            int y = (this.getRect().getHeight() - dim.getHeight()) / 2;

            for (int i = 0; i < this.researches.size(); i++) {
                final CraftResearchPane research = this.researches.get(i);
                research.getRect().setLocation(x, y);

                // Only panes inside the window are shown and keep their material slots updating;
                // the others still get a position but stay hidden.
                final boolean visibility = i >= offset && i < offset + this.view;
                research.setTracking(visibility);
                research.setVisible(visibility);
                x += dim.getWidth() + this.gap;
            }
        }

        @Override
        public void draw(final RenderContext context, final int mouseX, final int mouseY, final float tickLength)
        {
            // Clips drawing to the tracker, so panes partly scrolled out are cut off at its edges.
            context.pushScissor(0, 0, this.getRect().getWidth(), this.getRect().getHeight());
            super.draw(context, mouseX, mouseY, tickLength);
            context.popScissor();
        }

        @Override
        public boolean handleMouseWheel(final int mouseX, final int mouseY, final int dwheel)
        {
            if (this.getScrollbar() != null && !this.getScrollbar().isFocused()) {
                // Only works when the scrollbar is not focused; a positive wheel step scrolls back
                // by one pane, any other step scrolls forward.
                this.getScrollbar().setOffset(this.getScrollbar().getOffset() - (dwheel > 0 ? 1 : -1));
                return true;
            }
            return false;
        }
    }

    private static class CraftResearchPane extends Panel
    {
        /**
         * Unscaled pane size; the tracker's height and the button's width also use it.
         */
        public final static Dimension   DIM = new Dimension(96, 164);

        private final CraftResearchDialog source;
        private final CraftResearch       research;
        private final Label               titleLabel;
        private final TexturedButton      confirmBtn;
        private final ActionProgressBar   confirmProgress;
        private final CraftMaterialRefGrid matGrid;
        private final Scrollbar           matScrollbar;

        /**
         * Updated on every draw and used by the material counts to switch between required-only
         * and owned/required text.
         */
        private boolean                   rollover = false;

        public CraftResearchPane(final CraftResearchDialog source, final CraftResearch research)
        {
            this.source = source;
            this.research = research;

            this.addComponent((this.titleLabel = Label.createDefaultLabel(StatCollector.func_74837_a("menu.craft.research.level", Integer.valueOf(research.getLevel())))).setAutoSize(true).setFontColor(Color.WHITE));

            this.addComponent(this.matGrid = new CraftMaterialRefGrid() {
                private boolean rollover = false;

                @Override
                public void draw(final RenderContext context, final int mouseX, final int mouseY, final float tickLength)
                {
                    // The point is shifted by the grid's and the pane's positions and then tested
                    // against the tracker, so a grid that lies partly outside the tracker's
                    // clipped area shows no tooltip there.
                    this.rollover = context.isActiveWindow() && this.contains(mouseX, mouseY) && this.getParent().getParent().contains(mouseX + this.getRect().getX() + this.getParent().getRect().getX(), mouseY + this.getRect().getY() + this.getParent().getRect().getY());
                    super.draw(context, mouseX, mouseY, tickLength);
                }

                @Override
                public void drawTooltip(final RenderContext context, final int mouseX, final int mouseY, final float tickLength)
                {
                    if (this.rollover) {
                        super.drawTooltip(context, mouseX, mouseY, tickLength);
                    }
                }
            });
            ((DefaultGridModel) this.matGrid.getModel()).setSlots(research.getMaterials().stream().map(mat -> new DefaultGridSlot<>(new CraftMaterialRef(mat) {
                private int count = 0;

                @Override
                public void update()
                {
                    super.update();
                    final ItemStack stack = this.getIcon();
                    // The icon's stack size is set to 1 while counting and restored afterwards, so
                    // the icon still carries the required amount.
                    final int lastSize = stack.field_77994_a;
                    stack.field_77994_a = 1;
                    this.count = InventoryTransaction.builder(Minecraft.func_71410_x().field_71439_g.field_71071_by).countOf(stack, InventoryPlayer.SECTION_BACKPACK.getMinOffset(),
                            InventoryPlayer.SECTION_BACKPACK.getSize(), this.getMatcher());
                    stack.field_77994_a = lastSize;
                }

                @Override
                public String getCount()
                {
                    // When the pane is not hovered this is the required amount; when it is hovered
                    // it shows owned/required, yellow when owned meets the requirement and red
                    // otherwise, with owned capped at "999+". Owning 5 of 8 shows a red "5/8".
                    return !CraftResearchPane.this.rollover ? Integer.toString(this.getIcon().field_77994_a) :
                            (this.count >= this.getIcon().field_77994_a ? EnumChatFormatting.YELLOW : EnumChatFormatting.RED) + (this.count > 999 ? "999+" : Integer.toString(this.count)) + EnumChatFormatting.RESET + "/" + Integer.toString(this.getIcon().field_77994_a);
                }
            })).collect(Collectors.toList()));
            this.addComponent(this.matScrollbar = new Scrollbar(this.matGrid) {
                @Override
                public void rescale(final RenderContext context)
                {
                    this.getRect().setSize(5 * context.getScaleFactor(), CraftResearchPane.this.matGrid.getRect().getHeight());
                    super.rescale(context);
                }
            });
            // Three columns and at least four rows; 13 materials need ceil(13 / 3) = 5 rows, which
            // is more than the view of 4, so the scrollbar becomes visible.
            final int cells = this.matGrid.getModel().getSize();
            final int columns = 3;
            final int rows = 4;

            this.matGrid.setColumns(columns);
            this.matGrid.setRows(Math.max(rows, (int) Math.ceil((float) cells / columns)));
            this.matGrid.setView(rows);
            this.matGrid.setSlotSize(30);
            this.matGrid.setScale(1.0F);
            this.matGrid.setOverlayColor(null);
            this.matGrid.setFontColor(Color.LIGHT_GRAY);
            this.matGrid.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/research.png"));
            this.matScrollbar.setVisible(this.matGrid.getRows() > this.matGrid.getView());

            // The button passes its pane to the dialog's confirm, which ignores the click while a
            // request is running.
            this.addComponent(this.confirmBtn = new TexturedButton() {
                @Override
                public boolean onClick()
                {
                    CraftResearchPane.this.source.confirm(CraftResearchPane.this);
                    return true;
                }

                @Override
                public void rescale(final RenderContext context)
                {
                    super.rescale(context);
                    this.getFont().setScale(context.getScaleFactor());
                    this.getRect().setSize(CraftResearchPane.DIM.getWidth() * context.getScaleFactor(), 18 * context.getScaleFactor());
                }
            });
            this.confirmBtn.setTexture(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/research/confirm_btn.png"), 4, 1,
                    DefaultButton.State.IDLE, DefaultButton.State.ROLLOVER, DefaultButton.State.PRESSED, DefaultButton.State.DISABLED);
            this.confirmBtn.setFontColor(DefaultButton.State.DISABLED, Color.LIGHT_GRAY);
            this.confirmBtn.setFontColor(DefaultButton.State.IDLE, Color.WHITE);

            this.addComponent(this.confirmProgress = new ActionProgressBar(
                    new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/research/confirm_progress.png")));
            // Hidden until a request's start callback swaps it in for the button.
            this.confirmProgress.setVisible(false);
        }

        public CraftResearch getResearch()
        {
            return this.research;
        }

        /**
         * Turns the material grid's slot updates on or off, so backpack counts are refreshed only
         * for panes in view.
         */
        public CraftResearchPane setTracking(final boolean flag)
        {
            this.matGrid.setShouldUpdateSlots(flag);
            return this;
        }

        public CraftResearchPane onChangeLevel(final int level)
        {
            // The research one level above the player's level is "preferred" and is the only one
            // enabled; higher ones are "locked", lower or equal ones "passed". At level 2,
            // research 3 is preferred, 4 is locked and 1 and 2 are passed.
            final String state = this.research.getLevel() == level + 1 ? "preferred" : this.research.getLevel() > level ? "locked" : "passed";
            this.confirmBtn.setTitle(StatCollector.func_74838_a("menu.craft.research.confirmation." + state));
            this.confirmBtn.setEnabled(this.research.getLevel() == level + 1);
            // The state name also chooses the pane's background texture.
            this.setBackgroundTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/craft/dialog/research/" + state + "_container.png")));
            return this;
        }

        @Override
        public void rescale(final RenderContext context)
        {
            super.rescale(context);
            this.getRect().setSize(DIM.getWidth() * context.getScaleFactor(), DIM.getHeight() * context.getScaleFactor());
        }

        @Override
        public void layout(final RenderContext context)
        {
            super.layout(context);

            this.titleLabel.getRect().setLocation((this.getRect().getWidth() - this.titleLabel.getRect().getWidth()) / 2, 3 * context.getScaleFactor());
            // The button sits on the pane's bottom edge, centered.
            this.confirmBtn.getRect().setLocation((this.getRect().getWidth() - this.confirmBtn.getRect().getWidth()) / 2, this.getRect().getHeight() - this.confirmBtn.getRect().getHeight());
            // The progress bar takes the button's bounds, so when it is shown it exactly covers
            // the button's place.
            this.confirmProgress.getRect().setBounds(this.confirmBtn.getRect());
            this.matGrid.getRect().setLocation((this.getRect().getWidth() - this.matGrid.getRect().getWidth()) / 2, 19 * context.getScaleFactor());
            this.matScrollbar.getRect().setLocation(this.matGrid.getRect().getX() + this.matGrid.getRect().getWidth(), this.matGrid.getRect().getY());
        }

        @Override
        public void draw(final RenderContext context, final int mouseX, final int mouseY, final float tickLength)
        {
            // Hover requires an active window and the mouse inside this pane.
            this.rollover = context.isActiveWindow() && this.contains(mouseX, mouseY);
            super.draw(context, mouseX, mouseY, tickLength);
        }
    }
}
