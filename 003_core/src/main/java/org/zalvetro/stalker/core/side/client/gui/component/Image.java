/*
 * Component that draws a sprite, tinted by a colour and stretched over its area inside the insets,
 * on top of the inherited background; setters return this for chaining.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Image extends Component {

    private Color color = Color.WHITE;
    private Sprite texture;

    public Sprite getTexture() {
        return texture;
    }

    public Image setTexture(Sprite texture) {
        this.texture = texture;
        return this;
    }

    public Color getColor() {
        return color;
    }

    public Image setColor(Color color) {
        this.color = color;
        return this;
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.draw(context, mouseX, mouseY, tickLength);
        drawImage(context, mouseX, mouseY, tickLength);
    }

    protected void drawImage(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // Nothing is drawn when texture or colour is null; width 64 with left and right insets of
        // 2 gives a sprite 60 wide starting at x 2.
        if (texture != null && color != null) {
            // Texturing is switched on explicitly so the sprite does not depend on earlier GL
            // state.
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            color.bind();
            context.getTextureManager().func_110577_a(texture.getTexture());
            RenderUtils.drawSprite(texture, getInsets().getLeft(), getInsets().getTop(),
                    getRect().getWidth() - (getInsets().getLeft() + getInsets().getRight()),
                    getRect().getHeight() - (getInsets().getTop() + getInsets().getBottom()));
        }
    }
}
