/*
 * Edits a group name and shows a respawn countdown in five stacked rows inside a 160 by 70 panel,
 * scaled by the render context's factor. readFromNBT fills the group field and, when a respawn
 * entry is present, the source label and an absolute deadline. update then recomputes the
 * remaining time on each call. Only the group text is written back, so the respawn rows are
 * display-only. Each child sizes itself from the parent's width during rescale, and layout places
 * the rows top to bottom from those heights.
 */
package org.zalvetro.stalker.core.side.client.gui.customization.content;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.TextField;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class CustomizableRandomBox extends CustomizableContent {
    private final Label labelGroup;
    private final TextField fieldGroup;
    private final Label labelRespawn;
    private final Label labelRespawnSource;
    private final Label labelRespawnRemain;
    /**
     * Deadline on the same clock that readFromNBT reads when anchoring; it stays 0 until a respawn
     * entry is loaded.
     */
    private long respawnTimestamp;

    public CustomizableRandomBox() {
        addComponent(labelGroup = new Label("Group:") {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight());
                super.rescale(context);
            }
        });
        labelGroup.setHorizontalAlignment(HorizontalAlignment.LEFT);
        addComponent(fieldGroup = new TextField("") {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                // The text field's height is the font height plus 6 scaled units of padding; for
                // example, a font height of 12 at scale 2 gives 12 + 12 = 24.
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight() + 6 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        addComponent(labelRespawn = new Label("Respawn:") {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight());
                super.rescale(context);
            }
        });
        labelRespawn.setHorizontalAlignment(HorizontalAlignment.LEFT);
        addComponent(labelRespawnSource = new Label() {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight());
                super.rescale(context);
            }
        });
        labelRespawnSource.setHorizontalAlignment(HorizontalAlignment.LEFT);
        addComponent(labelRespawnRemain = new Label() {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getRect().setSize(getParent().getRect().getWidth(), getFont().getHeight());
                super.rescale(context);
            }
        });
        labelRespawnRemain.setHorizontalAlignment(HorizontalAlignment.LEFT);
    }

    @Override
    public void update() {
        super.update();
        // The countdown label is refreshed on every update call, after the container's own update.
        updateRespawnTime();
    }

    private void updateRespawnTime() {
        // Clamped at zero so a passed deadline never yields a negative duration: a deadline 65000
        // ms ahead shows "remain: 01m 05s", and one already passed shows "READY".
        long time = Math.max(0, respawnTimestamp - Minecraft.func_71386_F());
        labelRespawnRemain.setCaption("remain: " + (time == 0 ? "READY" : formatTime(time)));
    }

    @Override
    public void writeToNBT(NBTTagCompound tagCompound) {
        // Only the group is written; the respawn block read below is never written by this panel.
        tagCompound.func_74778_a("group", fieldGroup.getText());
    }

    @Override
    public void readFromNBT(NBTTagCompound tagCompound) {
        // If the check on "group" fails, the field keeps the text it already had.
        if (tagCompound.func_74764_b("group")) {
            fieldGroup.setText(tagCompound.func_74779_i("group"));
        }
        if (tagCompound.func_74764_b("respawn")) {
            NBTTagCompound tagRespawn = tagCompound.func_74775_l("respawn");
            String source = tagRespawn.func_74779_i("source");
            // An empty source string is shown as <UNKNOWN>.
            labelRespawnSource.setCaption("source: " + (source.isEmpty() ? "<UNKNOWN>" : source));
            // the remaining time is relative, so anchor it to the local clock
            respawnTimestamp = Minecraft.func_71386_F() + tagRespawn.func_74763_f("remain");
            // Refreshes the label at once instead of waiting for the next update call; for
            // example, a remain of 30000 shows "remain: 30s" right away.
            updateRespawnTime();
        }
    }

    @Override
    public void rescale(RenderContext context) {
        // The panel's own size is set before super.rescale because each child's rescale reads the
        // parent's width.
        getRect().setSize(160 * context.getScaleFactor(), 70 * context.getScaleFactor());
        super.rescale(context);
    }

    @Override
    public void layout(RenderContext context) {
        labelGroup.getRect().setLocation(0, 0);
        // Each row starts below the previous row's bottom edge, so layout depends on the heights
        // set during rescale. The gaps are 2 scaled units under the group label and 10 before the
        // respawn heading.
        fieldGroup.getRect().setLocation(0, labelGroup.getRect().getY() + labelGroup.getRect().getHeight() + 2 * context.getScaleFactor());
        labelRespawn.getRect().setLocation(0, fieldGroup.getRect().getY() + fieldGroup.getRect().getHeight() + 10 * context.getScaleFactor());
        // The source and remain lines are indented 20 scaled units under the heading, with no
        // vertical gap between them.
        labelRespawnSource.getRect().setLocation(20 * context.getScaleFactor(), labelRespawn.getRect().getY() + labelRespawn.getRect().getHeight());
        labelRespawnRemain.getRect().setLocation(20 * context.getScaleFactor(), labelRespawnSource.getRect().getY() + labelRespawnSource.getRect().getHeight());
        super.layout(context);
    }
}
