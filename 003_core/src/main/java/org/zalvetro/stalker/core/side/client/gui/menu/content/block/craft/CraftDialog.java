/*
 * Implements a full-screen crafting dialog tied to a craft block: while attached, it listens for
 * responses from the block's menu, dims the whole screen behind it, shows a centred title and a
 * close button, and closes on Escape. The nested types are the dialog's building blocks.
 * ActionRequest is a timed action that callers drive by calling update() repeatedly between
 * start() and stop(), and it fires its callbacks at each state change. ActionLogger queues
 * coloured messages and shows them one at a time; each slides in, then fades out.
 * ActionProgressBar draws a textured fill with a caption, and the material ref and grid show craft
 * materials with counts and item tooltips.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block.craft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.craft.CraftMaterial;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemMatcher;
import org.zalvetro.stalker.core.common.util.response.IResponseListener;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.Window;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.grid.DefaultGrid;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridSlot;
import org.zalvetro.stalker.core.side.client.gui.menu.GameMenuTooltip;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.gui.util.item.ItemRenderUtil;

public class CraftDialog extends Window implements IResponseListener {
    private final CraftBlock source;
    private final Label titleLabel;
    private final TexturedButton closeBtn;

    /**
     * Builds the title and close button once; their sizes and positions are set later by rescale()
     * and layout(), which run in that order for layout() to see current sizes.
     */
    public CraftDialog(CraftBlock source, String title) {
        super(true);

        this.source = source;

        // The font is scaled before the inherited rescale runs, so that rescale already works with
        // the font at the current scale factor.
        this.addComponent(this.titleLabel = new Label(title) {
            @Override
            public void rescale(RenderContext context) {
                this.getFont().setScale(context.getScaleFactor());
                super.rescale(context);
            }
        });
        this.titleLabel.setAutoSize(true);
        this.titleLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
        this.titleLabel.setFontColor(Color.WHITE);

        this.addComponent(this.closeBtn = new TexturedButton() {
            @Override
            public boolean onClick() {
                CraftDialog.this.close();
                return true;
            }

            @Override
            public void rescale(RenderContext context) {
                super.rescale(context);
                this.getRect().setSize(12 * context.getScaleFactor(), 12 * context.getScaleFactor());
            }
        });
        closeBtn.setTexture(new ResourceLocation("stalker_core",
                "textures/gui/menu/craft/dialog/close_btn.png"), 4, 1,
                DefaultButton.State.IDLE, DefaultButton.State.ROLLOVER,
                DefaultButton.State.PRESSED, DefaultButton.State.DISABLED);
    }

    public CraftBlock getSource() {
        return this.source;
    }

    /**
     * Registration and the matching unregistration in removeNotify() keep the dialog subscribed to
     * the menu only while it is attached; both need getSource().getMenu() to be non-null.
     */
    @Override
    protected void addNotify() {
        super.addNotify();
        this.getSource().getMenu().registerResponseListener(this);
    }

    @Override
    protected void removeNotify() {
        super.removeNotify();
        this.getSource().getMenu().unregisterResponseListener(this);
    }

    /**
     * Declines every message by returning false; subclasses that need responses override this.
     */
    @Override
    public boolean onReceiveResponse(ResponseMessage message) {
        return false;
    }

    @Override
    public void layout(RenderContext context) {
        super.layout(context);

        // title label is centered horizontally at the top of the dialog
        this.titleLabel.getRect().setLocation(
                (this.getRect().getWidth() - this.titleLabel.getRect().getWidth()) / 2,
                2 * context.getScaleFactor());

        // close button is placed very near to the borders in the right top
        // corner
        this.closeBtn.getRect().setLocation(
                this.getRect().getWidth() - (this.closeBtn.getRect().getWidth() + 
                        1 * context.getScaleFactor()),
                1 * context.getScaleFactor());
    }

    @Override
    protected void drawBackground(RenderContext context,
            int mouseX, int mouseY, float tickLength) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0F, 0F, 0F, 0.775F);
        RenderUtils.drawRect(
                -this.getRect().getX(), -this.getRect().getY(),
                this.getScreen().getRect().getWidth(), this.getScreen().getRect().getHeight());
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        super.drawBackground(context, mouseX, mouseY, tickLength);
    }

    @Override
    public boolean handleKeyTyped(char keyChar, int keyCode) {
        if (!super.handleKeyTyped(keyChar, keyCode)) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                this.close();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Timed action with a run cycle: start() opens a session, each update() advances progress
     * until the delay passes, then invoke() fires once, and stop() ends the run and resets it so
     * it can start again. Instances are made through builder(), since the constructor is
     * protected.
     */
    protected static class ActionRequest {
        /**
         * Creates a fresh request and a Builder bound to it; build() returns that same object, so
         * Builder calls made after build() still change the request.
         */
        public static Builder builder() {
            return  new ActionRequest().new Builder();
        }

        /**
         * Receives whatever result handle() is given, together with the request it belongs to.
         */
        public interface Handler {
            void accept(ActionRequest request, ResponseMessage.Result result, String message);
        }

        // unique identifier of the current run, which can be used to verify,
        // if some external message correlates with this request
        private UUID session;

        // timestamp, when request was started; it is constant value per each
        // request and will be changed when one stops request; timestamp can be
        // used for the time operations
        private long timestamp;

        // time delay [in milliseconds], which should pass before request will
        // automatically invoked; delay = 0 means, that request will be invoked
        // immediately after calling start()
        private long delay;

        // progress value; it is normalized value, which defined to represent
        // passed time since request start; it is 0.0 for non-running requests
        // and reaches 1.0 once the delay has passed
        private float progress;

        // flag, to prevent dual invoke
        private boolean invoked;

        // flag, that indicates that request was started and not yet stopped
        private boolean running;
    
        // predicate, that verify that this request can be still invoked; once
        // internal state will not satisfy predicate test then stop() method
        // will be automatically called instead of invoke()
        private Optional<Predicate<ActionRequest>> validator;

        // handler, that is called from handle() with the result of the request
        private Optional<Handler> handler;

         // two callbacks, that used to handle request's state change between
        // START and STOP states; both callbacks called exactly once calling
        // correspondent start() and stop() methods
        private Optional<Consumer<ActionRequest>> whenStart;
        private Optional<Consumer<ActionRequest>> whenStop;
    
        // callback, that is called once when request is invoked (automatically
        // after delay's expiration)
        private Optional<Consumer<ActionRequest>> whenInvoke;

        // callback, that used to handle request's tick updates; it is always
        // called between whenStart() and whenStop() calls;
        private Optional<Consumer<ActionRequest>> whenUpdate;

        // attributes map
        private final Map<Object, Object> attributes;

        /**
         * Defaults: no session, timestamp -1, delay 0 (invoke on the first update) and every
         * callback empty.
         */
        protected ActionRequest() {
            this.attributes = new HashMap<>();

            this.session = null;
            this.timestamp = -1;
            this.delay = 0;
            this.progress = 0F;
            this.running = false;
            this.invoked = false;
            this.validator = Optional.empty();
            this.handler = Optional.empty();
            this.whenStart = Optional.empty();
            this.whenStop = Optional.empty();
            this.whenInvoke = Optional.empty();
            this.whenUpdate = Optional.empty();
        }

        public UUID getSession() {
            return this.session;
        }

        /**
         * Returns the boxed timestamp, which is -1 whenever the request is not running.
         */
        public Long getTimestamp() {
            return timestamp;
        }

        @SuppressWarnings("unchecked")
        public <T> T getAttribute(Object key) {
            return (T) this.attributes.get(key);
        }

        public <T> ActionRequest setAttribute(Object key, T value) {
            this.attributes.put(key, value);
            return this;
        }

        public float getProgress() {
            return this.progress;
        }

        public boolean isRunning() {
            return this.running;
        }

        public boolean isInvoked() {
            return this.invoked;
        }

        /**
         * With no validator set, every request counts as valid.
         */
        public boolean validate() {
            return this.validator.isPresent() ? 
                    this.validator.get().test(this) : true;
        }

        /**
         * Ignored when already running or when the validator rejects. Session and timestamp are
         * set before whenStart so the callback can read them. The closing update() means a request
         * with delay 0 is invoked within start() itself.
         */
        public void start() {
            if (!this.isRunning() && this.validate()) {
                this.running = true;
                this.session = UUID.randomUUID();
                this.timestamp = System.currentTimeMillis();
                this.whenStart.ifPresent(consumer -> consumer.accept(this));
                this.update();
            }
        }

        /**
         * Does nothing unless running. whenStop runs before session, timestamp and progress are
         * cleared, so it still sees the finished run's values. Resetting invoked lets the next
         * start() invoke again.
         */
        public void stop() {
            if (this.running) {
                this.running = false;
                this.invoked = false;
                this.whenStop.ifPresent(consumer -> consumer.accept(this));
                this.session = null;
                this.timestamp = -1;
                this.progress = 0F;
            }
        }

        /**
         * The invoked flag limits whenInvoke to once per run; this does not check running or the
         * validator, so direct callers skip both.
         */
        public void invoke() {
            if (!this.invoked) {
                this.invoked = true;
                this.whenInvoke.ifPresent(consumer -> consumer.accept(this));
            }
        }

        /**
         * Progress is elapsed time over delay. With delay 2000 and 500 ms elapsed, progress is
         * 0.25. Once 2000 ms have passed, progress is pinned at 1 and the validator decides
         * between invoke() and stop(). After invocation, later calls only fire whenUpdate. In the
         * pass where the validator fails, whenUpdate still runs after stop(), with progress
         * already reset to 0.
         */
        public void update() {
            if (this.running) {
                if (!this.invoked) {
                    float partial = this.delay <= 0 ? 1F : 
                        ((float)(System.currentTimeMillis() - this.getTimestamp()) / 
                                (float)this.delay);
                    if (partial >= 1F) {
                        this.progress = 1F;
                        if (this.validate()) {
                            this.invoke();
                        } else {
                            this.stop();
                        }
                    } else {
                        this.progress = partial;
                    }
                }
                this.whenUpdate.ifPresent(consumer -> consumer.accept(this));
            }
        }

        /**
         * Only forwards the result to the handler, if one is set; it does not look at or change
         * the running state.
         */
        public void handle(ResponseMessage.Result result, String message) {
            this.handler.ifPresent(handler -> {
                handler.accept(this, result, message);
            });
        }

        /**
         * Each setter writes straight into the enclosing request. A null argument becomes an empty
         * Optional, which clears that callback or validator, and any delay of 0 or less means
         * invoke on the first update.
         */
        public class Builder {
            public Builder attribute(Object key, Object value) {
                ActionRequest.this.setAttribute(key, value);
                return this;
            }

            public Builder delay(long time) {
                ActionRequest.this.delay = time;
                return this;
            }

            public Builder validator(Predicate<ActionRequest> predicate) {
                ActionRequest.this.validator = Optional.ofNullable(predicate);
                return this;
            }

            public Builder handler(Handler handler) {
                ActionRequest.this.handler = Optional.ofNullable(handler);
                return this;
            }

            public Builder whenStart(Consumer<ActionRequest> consumer) {
                ActionRequest.this.whenStart = Optional.ofNullable(consumer);
                return this;
            }

            public Builder whenStop(Consumer<ActionRequest> runnable) {
                ActionRequest.this.whenStop = Optional.ofNullable(runnable);
                return this;
            }

            public Builder whenInvoke(Consumer<ActionRequest> runnable) {
                ActionRequest.this.whenInvoke = Optional.ofNullable(runnable);
                return this;
            }

            public Builder whenUpdate(Consumer<ActionRequest> runnable) {
                ActionRequest.this.whenUpdate = Optional.ofNullable(runnable);
                return this;
            }

            public ActionRequest build() {
                return ActionRequest.this;
            }
        }
    }

    /**
     * Message strip showing at most capacity boxes, newest on top. add() only queues a message;
     * draw() promotes, animates and expires messages, so display timing follows frame calls.
     */
    protected static class ActionLogger extends Component {
        public ActionLogger(int capacity) {
            this.queue = new ArrayList<>();
            this.active = new ArrayList<>();
            this.capacity = capacity;
        }

        /**
         * The record gets no timestamp here; it is stamped when draw() promotes it, so time spent
         * waiting in the queue does not count towards its lifetime.
         */
        public void add(Level level, String text) {
            this.queue.add(new Record(level, text));
        }

        // interval between adjacent messages
        private int messageGap;

        // insets for message display
        private Insets messageInsets = Insets.empty();
    
        // list of messages, that are not displayed yet (they are shown one by one)
        private final List<Record> queue;

        // list of active messages, that should be displayed
        private final List<Record> active;

        // capacity of display
        private final int capacity;

        @Override
        public void rescale(RenderContext context) {
            super.rescale(context);

            this.messageGap = 2 * context.getScaleFactor();
            this.messageInsets = Insets.from(
                    2 * context.getScaleFactor(), 1 * context.getScaleFactor(), 
                    6 * context.getScaleFactor(), 6 * context.getScaleFactor());
            this.getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
            this.getRect().setSize(
                    100 * context.getScaleFactor(), 
                    (this.capacity * (this.getFont().getHeight() + 
                            this.messageInsets.getTop() + this.messageInsets.getBottom()) +
                            ((this.capacity - 1) * this.messageGap)));
        }

        @Override
        public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
            super.draw(context, mouseX, mouseY, tickLength);

            long time = System.currentTimeMillis();
            int dy = 0;

            GL11.glAlphaFunc(GL11.GL_GREATER, 0F);

            // if there are records in queue waiting for the processing then
            // move one of the item from the queue to processing list
            // (changes only applied, if newest active item is older than 100ms
            // (it is used to animate inserting process)
            if (!this.queue.isEmpty() && (this.active.isEmpty() || 
                    (time - this.active.get(0).getTimestamp() > 100))) {
                // The lifetime clock starts at promotion, and index 0 puts the record at the top
                // of the strip.
                Record message = this.queue.remove(0);
                message.timestamp = time;
                this.active.add(0, message);

                // if we suddenly compute that active items collection is more
                // than capacity size, then just remove 1 item at time, to
                // make simple animation 
                if (this.active.size() > this.capacity) {
                    // Only one record is added per call, so removing the single entry past
                    // capacity (the oldest) is enough to restore the limit.
                    this.active.remove(this.capacity);
                }
            }

            for (Iterator<Record> it = this.active.iterator(); 
                    it.hasNext();) {
                Record record = it.next();

                // each record lives for time length of 4000 milliseconds
                // so if record's time is really more than this, then just
                // remove it from active list, and don't draw anything
                long age = time - record.getTimestamp();
                // A record older than 4000 ms is dropped without being drawn, so fading never
                // reaches a negative alpha.
                if (age >= 4000) {
                    it.remove();
                    continue;
                }

                // computer width and height of message; retrieve label's text
                // draw it on screen; and pass to next message top Y
                int width = this.getFont().getStringWidth(record.getText()) + 
                        this.messageInsets.getLeft() + this.messageInsets.getRight();
                int height = this.getFont().getHeight() + this.messageInsets.getTop() + 
                        this.messageInsets.getBottom();
                // Each box is sized to its own text and centred horizontally in the component.
                int x = (this.getRect().getWidth() - width) / 2;

                // if delay is less than 300ms, then make animation effect
                // (for the first 100ms shift box upwards, so it slides in from
                // above, and increase alpha to 1.0 value); after 3000ms of delay
                // start to reduce alpha again to 0.0
                float alpha = 1F;
                // Alpha rises linearly over the first 300 ms and falls over the last 1000 ms: age
                // 150 gives 0.5, and age 3500 also gives 0.5.
                if (age < 300) {
                    if (age < 100) {
                        // Because dy accumulates, this upward shift moves the newest box and every
                        // box below it. At age 50 the shift is half a box height plus one gap, and
                        // it shrinks to nothing by 100 ms.
                        dy -= ((float)(100 - age) / 100F * height + this.messageGap);
                    }

                    alpha = (float)age / 300F;
                } else if (age > 3000) {
                    alpha = (float)(1000 - (age - 3000)) / 1000F;
                }

                GL11.glColor4f(
                        record.level.background.r,
                        record.level.background.g,
                        record.level.background.b,
                        alpha * record.level.background.a);
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                RenderUtils.drawRect(x, dy, width, height);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                // Below alpha 0.05 only the box is drawn and the text is skipped.
                if (alpha > 0.05F) {
                    this.getFont().drawString(record.getText(), 
                            x + this.messageInsets.getLeft(), dy + this.messageInsets.getTop(),
                            new Color(
                                    record.level.font.r,
                                    record.level.font.g,
                                    record.level.font.b,
                                    alpha * record.level.font.a).getARGB());
                }

                dy += height + this.messageGap;
            }
            // Restores white as the current GL colour after the per-record colours.
            Color.WHITE.bind();

            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        }

        /**
         * The timestamp stays 0 until ActionLogger.draw() promotes the record.
         */
        protected static class Record {
            private final String text;
            private final Level level;
            private long timestamp;

            public Record(Level level, String text) {
                this.text = text;
                this.level = level;
            }

            public String getText() {
                return this.text;
            }

            public Level getLevel() {
                return this.level;
            }

            public long getTimestamp() {
                return this.timestamp;
            }
        }

        /**
         * Each level pairs a text colour with a translucent background (alpha 150) that is
         * multiplied by the fade alpha when drawn.
         */
        protected enum Level {
            INFO(Color.WHITE, new Color(0, 190, 0, 150)),
            WARN(Color.WHITE, new Color(190, 0, 0, 150)),
            TRACE(Color.WHITE, new Color(140, 140, 140, 150));

            private final Color font;
            private final Color background;

            private Level(Color font, Color background) {
                this.font = font;
                this.background = background;
            }

            public Color getFont() {
                return this.font;
            }

            public Color getBackground() {
                return this.background;
            }
        }
    }

    /**
     * Draws a background pass and a fill pass from one texture, then a caption. The value sets the
     * fill's width and texture extent, and it is meant to lie in 0..1. The stored request is only
     * held for callers; drawing does not use it.
     */
    protected static class ActionProgressBar extends Component {
        private ActionRequest request;
        private float value;
        private String text;

        private final ResourceLocation texture;

        public ActionProgressBar(ResourceLocation texture) {
            this.value = 0F;
            this.text = null;
            this.texture = texture;
        }

        public ActionRequest getRequest() {
            return this.request;
        }

        public void setRequest(ActionRequest request) {
            this.request = request;
        }

        public float getValue() {
            return this.value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public String getText() {
            return this.text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void rescale(RenderContext context) {
            super.rescale(context);
            this.getFont().setScale(context.getScaleFactor());
        }

        @Override
        public void draw(RenderContext context, 
                int mouseX, int mouseY, float tickLength) {
            super.draw(context, mouseX, mouseY, tickLength);

            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1F, 1F, 1F, 1F);
            context.getTextureManager().func_110577_a(this.texture);
            // Background pass over the full size; the fill pass below uses a different texture
            // coordinate range from the same texture.
            RenderUtils.drawTexturedRect(
                    0, 0, this.getRect().getWidth(), this.getRect().getHeight(), 0, 0F, 1F, 0.5F);

            // The fill is drawn 100 units forward, with depth writes enabled only during that
            // draw; its width is width times value, so a 120-wide bar at value 0.25 fills 30.
            GL11.glTranslatef(0F, 0F, 100F);
            if (this.value > 0) {
                GL11.glDepthMask(true);
                RenderUtils.drawTexturedRect(
                    0, 0, this.getRect().getWidth() * this.value, this.getRect().getHeight(),
                    0, 0.5F, this.value, 1F);
                GL11.glDepthMask(false);
            }
            GL11.glTranslatef(0F, 0F, -100F);
            
            Rectangle rect = new Rectangle();
            // A null text is drawn as an empty string, centred by the layout helper into rect.
            String text = (this.text == null) ? "" : this.text;
            LayoutHelper.layoutTextCompound(this.getFont(), text, 
                    HorizontalAlignment.CENTER, VerticalAlignment.CENTER,
                    rect, this.getRect().getWidth(), this.getRect().getHeight());
            // The caption is drawn twice at the same spot: first white with the normal depth test,
            // then dark grey with GL_GEQUAL. Which colour shows at each pixel depends on the depth
            // the fill wrote. The depth function and depth test are then restored to LEQUAL and
            // disabled.
            GL11.glTranslatef(0F, 0F, 50F);
            this.getFont().drawString(text, rect.getX(), rect.getY(), Color.WHITE.getARGB());
            GL11.glDepthFunc(GL11.GL_GEQUAL);
            this.getFont().drawString(text, rect.getX(), rect.getY(), Color.DARK_GRAY.getARGB());
            GL11.glTranslatef(0F, 0F, -50F);
            GL11.glDepthFunc(GL11.GL_LEQUAL);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
        }
    }

    /**
     * Wraps a craft material; the icon stack is read once at construction, so later changes to the
     * material's stack are not seen.
     */
    protected static class CraftMaterialRef {
        private final CraftMaterial material;
        private final ItemStack icon;

        public CraftMaterialRef(CraftMaterial material) {
            this.material = material;
            this.icon = material.getStack();
        }

        public ItemStack getIcon() {
            return this.icon;
        }

        public ItemMatcher getMatcher() {
            return this.material.getMatcher();
        }

        /**
         * Returns field_77994_a of the icon as decimal text; it is never null.
         */
        public String getCount() {
            return Integer.toString(this.icon.field_77994_a);
        }

        /**
         * Hook called by CraftMaterialRefGrid.update() when slot updates are switched on; it does
         * nothing here.
         */
        public void update() {}
    }

    /**
     * Grid of material refs, drawn as an icon with a count below it; the count font is half the
     * grid scale.
     */
    protected static class CraftMaterialRefGrid extends DefaultGrid<CraftMaterialRef> {
        private boolean shouldUpdateSlots;

        protected CraftMaterialRefGrid() {
            this.shouldUpdateSlots = false;
        }
        
        public boolean isShouldUpdateSlots() {
            return this.shouldUpdateSlots;
        }

        /**
         * Switching the flag on triggers an immediate update() so slots refresh at once; switching
         * it off triggers nothing, and setting the same value again does nothing.
         */
        public CraftMaterialRefGrid setShouldUpdateSlots(boolean flag) {
            if (this.shouldUpdateSlots != flag) {
                this.shouldUpdateSlots = flag;

                if (flag) {
                    this.update();
                }
            }
            return this;
        }

        @Override
        public void update() {
            super.update();

            // The cast assumes the model is a DefaultGridModel; any other model type fails with
            // ClassCastException.
            if (this.isShouldUpdateSlots()) {
                ((DefaultGridModel<DefaultGridSlot<CraftMaterialRef>>) this.getModel()).getSlots()
                        .forEach(slot -> slot.getObject().update());
            }
        }

        @Override
        public void rescale(RenderContext context) {
            super.rescale(context);

            this.getFont().setScale(this.getScale() * 0.5F);
        }

        @Override
        public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
            // Each wheel event moves the scrollbar by exactly one step whatever its magnitude,
            // down (negative) by +1. It returns false, leaving the event to others, when there is
            // no visible scrollbar or it has focus.
            if (this.getScrollbar() != null && 
                this.getScrollbar().isVisible() && 
                !this.getScrollbar().isFocused()) {
                this.getScrollbar().setOffset(
                        this.getScrollbar().getOffset() + ((dwheel < 0) ? 1 : -1));
                return true;
            }
            return false;
        }

        @Override
        protected void drawSlot(RenderContext context, 
                DefaultGridSlot<CraftMaterialRef> slot, int x, int y) {
            super.drawSlot(context, slot, x, y);

            // The icon is 16 units times the scale, and the same vertical centring offset is used
            // for x. At scale 2 with a 40-high slot, size is 32 and offset is 4; the icon is
            // lifted by 4, and the count sits just below it at y + offset + size, centred
            // horizontally.
            int size = Math.round(16F * this.getScale());
            int offset = (this.getSlotSize().getHeight() - size) / 2;
            CraftMaterialRef material = slot.getObject();
            ItemStack stack = material.getIcon();
            ItemRenderUtil.draw(context, stack, "", x + offset, y + offset -
                    Math.round(2F * this.getScale()), this.getScale());

            String text = slot.getObject().getCount();
            // The count is drawn only when there is text and a font colour has been set on the
            // grid.
            if (text != null && this.getFontColor() != null) {
                this.getFont().drawString(text, x + (this.getSlotSize().getWidth() -
                        this.getFont().getStringWidth(text)) / 2, y + offset + size,
                        this.getFontColor().getARGB());
            }
        }

        @Override
        public void drawTooltip(RenderContext context, 
                int mouseX, int mouseY, float tickLength) {
            // A tooltip is shown only while a slot is hovered, built from that slot's icon stack.
            DefaultGridSlot<CraftMaterialRef> slot = 
                    (DefaultGridSlot<CraftMaterialRef>) this.getModel().getRolloverSlot();
            if (slot != null) {
                GameMenuTooltip.instance.draw(
                        this.getScreen(), context, GameMenuTooltip.computeItemInfo(
                                slot.getObject().getIcon()),
                        mouseX, mouseY, tickLength);
            }
        }
    }
}
