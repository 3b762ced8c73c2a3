/*
 * Gives the button a per-state sprite background, chosen with the same state precedence as its
 * font colours and drawn over the whole component before the title. Sprites can be set one by one
 * or cut from a single sprite laid out as a grid. The nested Stretched variant draws the chosen
 * sprite through a stretched-rect routine instead of plain scaling.
 */
package org.zalvetro.stalker.core.side.client.gui.component.button;

import java.util.EnumMap;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public abstract class TexturedButton extends DefaultButton {
    /**
     * Unset states fall back through getBasedOnStateValue, ending at IDLE; with no IDLE sprite, no
     * background is drawn.
     */
    private final EnumMap<DefaultButton.State, Sprite> textures = new EnumMap<DefaultButton.State, Sprite>(DefaultButton.State.class);

    public TexturedButton setTexture(DefaultButton.State state, Sprite texture) {
        textures.put(state, texture);
        return this;
    }

    public TexturedButton setTexture(ResourceLocation texture, int rows, int columns, State... states) {
        return setTexture(Sprite.from(texture), rows, columns, states);
    }

    /**
     * Cuts the sprite into rows x columns equal cells and assigns them to states in row-major
     * order; extra cells are ignored, and too few cells throws. E.g. rows 1 and columns 3 with
     * IDLE, ROLLOVER, PRESSED give PRESSED i=2, r=0, c=2, spanning U 2/3 to 1 and the full V
     * range.
     */
    public TexturedButton setTexture(Sprite sprite, int rows, int columns, State... states) {
        if (rows * columns < states.length) {
            throw new RuntimeException("Invalid texture grid");
        }
        for (int i = 0; i < states.length; i++) {
            final int r = i / columns;
            final int c = i % columns;
            setTexture(states[i], Sprite.from(sprite.getTexture(), sprite.getInterpolatedU((float)(c + 0) / columns), sprite.getInterpolatedV((float)(r + 0) / rows), sprite.getInterpolatedU((float)(c + 1) / columns), sprite.getInterpolatedV((float)(r + 1) / rows)));
        }
        return this;
    }

    public Sprite getTexture(DefaultButton.State state) {
        return textures.get(state);
    }

    public Sprite getIdleTexture() {
        return getTexture(State.IDLE);
    }

    public TexturedButton setIdleTexture(Sprite texture) {
        return setTexture(State.IDLE, texture);
    }

    public Sprite getRolloverTexture() {
        return getTexture(State.ROLLOVER);
    }

    public TexturedButton setRolloverTexture(Sprite texture) {
        return setTexture(State.ROLLOVER, texture);
    }

    public Sprite getPressedTexture() {
        return getTexture(State.PRESSED);
    }

    public TexturedButton setPressedTexture(Sprite texture) {
        return setTexture(State.PRESSED, texture);
    }

    public Sprite getDisabledTexture() {
        return getTexture(State.DISABLED);
    }

    public TexturedButton setDisabledTexture(Sprite texture) {
        return setTexture(State.DISABLED, texture);
    }

    public Sprite getSelectedTexture() {
        return getTexture(State.SELECTED);
    }

    public TexturedButton setSelectedTexture(Sprite texture) {
        return setTexture(State.SELECTED, texture);
    }

    protected Sprite getBasedOnStateTexture(RenderContext context, int mouseX, int mouseY) {
        return getBasedOnStateValue(textures, context, mouseX, mouseY);
    }

    @Override
    protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.drawForm(context, mouseX, mouseY, tickLength);
        final Sprite sprite = getBasedOnStateTexture(context, mouseX, mouseY);
        if (sprite != null) {
            // Resets the GL colour to opaque white so a tint left by earlier drawing does not
            // colour the sprite.
            GL11.glColor4f(1, 1, 1, 1);
            context.getTextureManager().func_110577_a(sprite.getTexture());
            // Drawn from the origin at the component's full width and height.
            RenderUtils.drawSprite(sprite, 0, 0, getRect().getWidth(), getRect().getHeight());
        }
    }

    /**
     * Replaces the parent drawForm rather than extending it; stretchDim and stretchInsets start
     * empty and are passed unchanged to drawTexturedStretchedRect.
     */
    public static abstract class Stretched extends TexturedButton {
        protected Dimension stretchDim = new Dimension();
        protected Insets stretchInsets = Insets.empty();

        @Override
        protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength) {
            final Sprite sprite = getBasedOnStateTexture(context, mouseX, mouseY);
            if (sprite != null) {
                GL11.glColor4f(1, 1, 1, 1);
                context.getTextureManager().func_110577_a(sprite.getTexture());
                RenderUtils.drawTexturedStretchedRect(0, 0, getRect().getWidth(), getRect().getHeight(), sprite, stretchDim, stretchInsets);
            }
        }
    }
}
