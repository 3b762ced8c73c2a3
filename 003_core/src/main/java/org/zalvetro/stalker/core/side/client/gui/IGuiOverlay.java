package org.zalvetro.stalker.core.side.client.gui;

import net.minecraftforge.client.event.RenderGameOverlayEvent;

/**
 * Lets a game overlay choose which overlay element types it is drawn for.
 */
public interface IGuiOverlay {
    /**
     * Checks if this overlay should be rendered for the given element type.
     */
    boolean canRender(RenderGameOverlayEvent.ElementType type);
}
