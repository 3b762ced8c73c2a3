/*
 * Panel that records whether it is modal and, when closed, asks its screen, if any, to hide it.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

public class Window extends Panel {

    private final boolean modal;

    public Window() {
        this(false);
    }

    public Window(boolean modal) {
        this.modal = modal;
    }

    public boolean isModal() {
        return modal;
    }

    public void close() {
        if (getScreen() != null) {
            getScreen().hide(this);
        }
    }
}
