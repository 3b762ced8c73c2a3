/*
 * Base panel for the menu's content blocks: it keeps the page the block belongs to, sets the
 * background sprite, and reaches the game menu through that page. Drawing is clipped to the
 * block's own size, so children that extend past its edges are cut off.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block;

import org.zalvetro.stalker.core.side.client.gui.component.Panel;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public abstract class BaseBlock<T extends ContentPage> extends Panel {

    private final T page;

    public BaseBlock(T page, Sprite background) {
        this.page = page;
        setBackgroundTexture(background);
    }

    public T getPage() {
        return page;
    }

    public GuiGameMenu getMenu() {
        return getPage().getMenu();
    }


    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // The scissor rectangle runs from 0,0 over the block's width and height, and it is popped
        // after the children draw so that it does not clip later drawing.
        context.pushScissor(0, 0, getRect().getWidth(), getRect().getHeight());
        super.draw(context, mouseX, mouseY, tickLength);
        context.popScissor();
    }


}
