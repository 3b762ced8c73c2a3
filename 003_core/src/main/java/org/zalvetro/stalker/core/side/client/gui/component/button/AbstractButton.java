/*
 * Turns left-button press and release into a click: pressing takes focus, and releasing over the
 * component fires onClick, then plays a sound if onClick returned true.
 */
package org.zalvetro.stalker.core.side.client.gui.component.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.side.client.gui.component.Component;

public abstract class AbstractButton extends Component {
    @Override
    public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
        if (button == 0 && !this.isFocused()) {
            getScreen().setFocusedComponent(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
        if (button == 0 && this.isFocused()) {
            getScreen().setFocusedComponent(null);

            // Releasing outside still drops focus and consumes the event but does not click, so
            // dragging off the button cancels it.
            if (this.contains(mouseX, mouseY)) {
                click();
            }
            return true;
        }
        return false;

    }

    /**
     * Wheel and drag events are never consumed by a button.
     */
    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        return false;
    }

    @Override
    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
        return false;
    }

    public void click() {
        if (onClick()) {
            final ISound sound = getClickSound();
            // A subclass can return null from getClickSound for a silent button.
            if (sound != null) {
                Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
            }
        }
    }

    public abstract boolean onClick();

    public ISound getClickSound() {
        return PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F);
    }
}
