/*
 * Container whose background may add a sprite stretched across its whole rect, drawn after the
 * inherited colour fill so it covers it.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Panel extends Container {

    private Sprite backgroundTexture;

    public Sprite getBackgroundTexture() {
        return backgroundTexture;
    }

    public void setBackgroundTexture(Sprite backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
    }

    @Override
    protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.drawBackground(context, mouseX, mouseY, tickLength);
        if (backgroundTexture != null) {
            // White is bound first so the colour left by the background fill does not carry over
            // to the sprite.
            Color.WHITE.bind();
            context.getTextureManager().func_110577_a(backgroundTexture.getTexture());
            RenderUtils.drawSprite(backgroundTexture, 0.0F, 0.0F, getRect().getWidth(), getRect().getHeight());
        }
    }
}
