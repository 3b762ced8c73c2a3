/*
 * Block that adds a white, auto-sized title label to the base panel, fixes the block at 130 by 203
 * units multiplied by the scale factor, and centers the title at the top during layout.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block;

import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class DefaultBlock<T extends ContentPage> extends BaseBlock<T> {

    private final Label titleLabel;

    public DefaultBlock(T pane, Sprite background) {
        super(pane, background);
        // The caption starts empty; subclasses set it through setTitle, and auto-size lets the
        // label's width follow the caption so that layout can center it.
        addComponent((titleLabel = Label.createDefaultLabel("")).setAutoSize(true).setFontColor(Color.WHITE));
    }

    public String getTitle() {
        return titleLabel.getCaption();
    }

    public void setTitle(String title) {
        titleLabel.setCaption(title);
    }

    @Override
    public void rescale(RenderContext context) {
        // Every block built on this class gets the same size; at scale 2 it is 260 by 182 plus
        // 224, that is 260 by 406.
        getRect().setSize(130 * context.getScaleFactor(), 203 * context.getScaleFactor());
        super.rescale(context);
    }

    @Override
    public void layout(RenderContext context) {
        super.layout(context);
        // The title is centered on the label's current width and placed 1 scaled unit from the
        // top; with a 260-wide block and a 100-wide title, x is 80.
        titleLabel.getRect().setLocation((getRect().getWidth() - titleLabel.getRect().getWidth()) / 2, 1 * context.getScaleFactor());
    }
}
