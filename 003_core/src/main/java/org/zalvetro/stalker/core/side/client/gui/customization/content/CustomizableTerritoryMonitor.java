/*
 * Edits a single territory name, shown as a left-aligned label above a text field inside a 160 by
 * 30 panel scaled by the render context's factor. The text is saved and restored under the
 * "region" key.
 */
package org.zalvetro.stalker.core.side.client.gui.customization.content;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.TextField;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class CustomizableTerritoryMonitor extends CustomizableContent {
    private final Label label;
    private final TextField field;

    public CustomizableTerritoryMonitor() {
        addComponent(label = new Label("Territory:") {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight());
                super.rescale(context);
            }
        });
        label.setHorizontalAlignment(HorizontalAlignment.LEFT);
        addComponent(field = new TextField("") {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                // The field's height is the font height plus 6 scaled units of padding.
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight() + 6 * context.getScaleFactor());
                super.rescale(context);
            }
        });
    }

    @Override
    public void writeToNBT(NBTTagCompound tagCompound) {
        tagCompound.func_74778_a("region", field.getText());
    }

    @Override
    public void readFromNBT(NBTTagCompound tagCompound) {
        if (tagCompound.func_74764_b("region")) {
            // If the check on "region" fails, the field keeps whatever text it already had.
            field.setText(tagCompound.func_74779_i("region"));
        }
    }

    @Override
    public void rescale(RenderContext context) {
        // Sets the panel size before super.rescale, since each child's rescale reads the parent's
        // width.
        getRect().setSize(160 * context.getScaleFactor(), 30 * context.getScaleFactor());
        super.rescale(context);
    }

    @Override
    public void layout(RenderContext context) {
        label.getRect().setLocation(0, 0);
        // The field sits 2 scaled units below the label's bottom edge, so it depends on the label
        // height from rescale; for example, at scale 2 with a label 18 high, the field's y is 22.
        field.getRect().setLocation(0, label.getRect().getY() + label.getRect().getHeight() + 2 * context.getScaleFactor());
        super.layout(context);
    }
}
