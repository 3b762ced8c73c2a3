/*
 * Defines HUD indicators: a base node with a registry name and a visible flag, whose update, draw
 * and load hooks do nothing until a subclass overrides them. Simple draws an optional background
 * and then a foreground texture over the same rectangle. Warn maps a value supplied by its
 * subclass onto LOW, MEDIUM or HIGH using three thresholds on each update, swapping its background
 * to that level's texture and hiding itself when no level applies. update sets the visibility and
 * background that draw then uses, and load lets a JSON config raise the thresholds.
 */
package org.zalvetro.stalker.core.side.client.util.hud;

import com.google.gson.JsonObject;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.service.OverlayService;

public class Indicator implements IRegistryNode {

    private final String name;
    /**
     * Starts true; Warn.update and the overrides in Indicators rewrite it on every update.
     */
    private boolean visible = true;

    public Indicator(String name) {
        this.name = name;
    }

    @Override
    public String getRegistryName() {
        return name;
    }

    public void update() {

    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean flag) {
        visible = flag;
    }

    public void draw(OverlayService.OverlayContext context, int x, int y, int width, int height) {

    }

    protected void load(JsonObject doc) {

    }

    public static class Simple extends Indicator {

        private ResourceLocation background;
        private ResourceLocation foreground;

        public Simple(String name) {
            super(name);

            // The foreground path comes from the lowercased name, so "BLEEDING" loads
            // textures/gui/overlay/indicator/bleeding.png in the stalker_core domain; the
            // background stays null until something sets it.
            setForeground(new ResourceLocation("stalker_core", "textures/gui/overlay/indicator/" + name.toLowerCase(Locale.ROOT) + ".png"));
        }

        @Override
        public void draw(OverlayService.OverlayContext context, int x, int y, int width, int height) {
            super.draw(context, x, y, width, height);

            // The background is drawn first so the foreground lands on top. Each layer is skipped
            // when null, and the color is reset to opaque white before each layer so an earlier
            // tint does not shade the texture.
            ResourceLocation texture = getBackground();
            if(texture != null) {
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                drawTexture(context, texture, x, y, width, height);
            }

            texture = getForeground();
            if(texture != null) {
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                drawTexture(context, texture, x, y, width, height);
            }
        }

        public ResourceLocation getBackground() {
            return background;
        }

        public Simple setBackground(ResourceLocation background) {
            this.background = background;
            return this;
        }

        public ResourceLocation getForeground() {
            return foreground;
        }

        public Simple setForeground(ResourceLocation foreground) {
            this.foreground = foreground;
            return this;
        }

        /**
         * Binds the texture through the context's texture manager and stretches its full 0..1 UV
         * range over the given rectangle.
         */
        public static void drawTexture(OverlayService.OverlayContext context, ResourceLocation texture, int x, int y, int width, int height) {
            context.getTextureManager().func_110577_a(texture);
            RenderUtils.drawTexturedRect(x, y, width, height, 0, 0, 1, 1);
        }
    }

    public static abstract class Warn extends Simple {

        public Warn(String name) {
            super(name);
        }

        public abstract double getValue();
        public enum Level {
            LOW,
            MEDIUM,
            HIGH;

            /**
             * Each constant builds its own path from its lowercased name, so MEDIUM uses
             * warn_medium.png.
             */
            private final ResourceLocation texture = new ResourceLocation("stalker_core", "textures/gui/overlay/indicator/warn_" + name().toLowerCase(Locale.ROOT) + ".png");

            public ResourceLocation getTexture() {
                return texture;
            }
        }

        /**
         * Per-instance lower bounds for LOW, MEDIUM and HIGH, indexed by Level ordinal; update's
         * scan relies on them being non-decreasing, which load preserves.
         */
        private final double[] levels = { 0, 50, 100 };
        private Level level;

        public Level getLevel() {
            return level;
        }

        @Override
        public void update() {
            super.update();

            // The scan picks the last threshold not above the value. With the defaults, 30 stops
            // at 50 and gives index 0 (LOW), 75 gives MEDIUM, 120 never stops and keeps HIGH, and
            // a negative value stops at 0, giving -1 and no level.
            double value = getValue();
            int index = levels.length - 1;

            for(int i = 0; i < levels.length; i++) {
                if(value < levels[i]) {
                    index = i - 1;
                    break;
                }
            }

            level = (index == -1) ? null : Level.values()[index];

            // A null level hides the indicator; otherwise the level texture becomes the background
            // under the fixed foreground.
            if(level != null) {
                setVisible(true);
                setBackground(level.getTexture());
            } else setVisible(false);
        }

        @Override
        protected void load(JsonObject doc) {
            super.load(doc);

            // The config section is keyed by the registry name and holds one number per level
            // under its lowercase name ("low", "medium", "high").
            JsonObject section = doc.getAsJsonObject(getRegistryName());

            if(section != null) {
                double threshold = 0;
                // Each threshold becomes the largest of the running maximum, its current value and
                // the config value, so config can only raise thresholds and their order holds: low
                // 10, medium 30, high 200 yields 10, 50, 200.
                for(Level level : Level.values()) {
                    threshold = levels[level.ordinal()] = Math.max(threshold, Math.max(levels[level.ordinal()], section.get(level.name().toLowerCase(Locale.ROOT)).getAsDouble()));
                }
            }
        }
    }
}
