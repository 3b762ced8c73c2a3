/*
 * Builds the player panel of the inventory menu. Across the top it places the artifact, armor and
 * accessory slot grids, then a health and food row, an experience bar, and a two-column grid of
 * six protection readouts. Most readouts pull their values from DefaultAttribMonitor attributes.
 * Health and food read from the local client player, and the health value is scaled by five. Each
 * monitor's rescale sets a fixed 60 by 14 size times the scale factor, and layout builds every
 * position from those sizes. Layout also chains positions from the rects of components placed
 * earlier, so the order of its statements matters.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.attrib.AttribMonitor;
import org.zalvetro.stalker.core.side.client.gui.component.attrib.DefaultAttribMonitor;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.InventoryGrid;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class PlayerBlock extends DefaultBlock {

    private final InventoryGrid gridArmor;
    private final InventoryGrid gridArtifact;
    private final InventoryGrid gridAccessory;

    private final ExperienceProgressBar progressbarExperience;

    private final AttribMonitor attribHealth;
    private final AttribMonitor attribFood;
    private final AttribMonitor attribStamina;

    private final AttribMonitor attribBasicProtection;
    private final AttribMonitor attribRadiationProtection;
    private final AttribMonitor attribElectricProtection;
    private final AttribMonitor attribFireProtection;
    private final AttribMonitor attribPsionicProtection;
    private final AttribMonitor attribChemicalProtection;

    public PlayerBlock(ContentPage pane) {
        super(pane, Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/inventory/player_background.png")));

        // The title is built from the player's display name once, at construction.
        setTitle(StatCollector.func_74837_a("menu.inventory.player.title", new Object[] { Minecraft.func_71410_x().field_71439_g.getDisplayName() }));

        addComponent(gridArmor = new InventoryGrid(getMenu().getContainer().getGrid("ARMOR")));
        gridArmor.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/armor.png"));
        gridArmor.setRows(2);
        // The armor grid has two rows with a vertical slot gap of 10, the artifact grid four rows
        // with a gap of 2, and the accessory grid keeps InventoryGrid's defaults.
        gridArmor.setSlotVGap(10);

        addComponent(gridArtifact = new InventoryGrid(getMenu().getContainer().getGrid("ARTIFACT")));
        gridArtifact.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/artifact.png"));
        gridArtifact.setRows(4);
        gridArtifact.setSlotVGap(2);

        addComponent(gridAccessory = new InventoryGrid(getMenu().getContainer().getGrid("ACCESSORY")));
        gridAccessory.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/accessory.png"));

        // The bar keeps a reference to the client player that existed when the block was built and
        // reads its experience from that reference on each update.
        addComponent(progressbarExperience = new ExperienceProgressBar(Minecraft.func_71410_x().field_71439_g));

        addComponent(attribHealth = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/health.png")), PlayerAttributes.HEALTH_MAX, 0) {

            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            protected Double getCurrentValue() {
                EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
                // Returns 0 while the player's field_70128_L flag is set; otherwise it returns
                // func_110143_aJ times 5, so a reading of 14 shows as 70.
                return player.field_70128_L ? 0D : player.func_110143_aJ() * 5D;
            }

            @Override
            protected Double getLimitValue() {
                // super reaches the base attribute value, not the player-based override above, and
                // applies the same factor of 5 so that current and limit stay on one scale; a base
                // of 20 gives a limit of 100.
                return super.getCurrentValue() * 5;
            }
        });
        attribHealth.setFontColor(Color.getColor(0xFFF34C4B));

        addComponent(attribFood = new AttribMonitor.DecimalBased(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/foodlevel.png")), 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            protected Double getCurrentValue() {
                EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
                // The same dead-flag check applies, then the food reading is multiplied by 5
                // against a fixed limit of 100, so a reading of 12 shows 60 of 100.
                return player.field_70128_L ? 0D : player.func_71024_bL().func_75116_a() * 5D;
            }

            @Override
            protected Double getLimitValue() {
                return 100D;
            }
        });
        attribFood.setFontColor(Color.getColor(0xFFAD7E3C));

        addComponent(attribStamina = new AttribMonitor.DecimalBased(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/stamina.png")), 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            protected Double getCurrentValue() {
                return 99D;
            }

            @Override
            protected Double getLimitValue() {
                return 100D;
            }
        });
        attribStamina.setFontColor(Color.getColor(0xFF07A5F7));
        attribStamina.setVisible(false);

        addComponent(attribBasicProtection = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/physical_protection.png")), PlayerAttributes.PROTECTION_PHYSICAL, 0) {
            @Override
            protected Double getLimitValue() {
                // Unlike the other protection monitors, the limit here is a second attribute,
                // PROTECTION_BULLETPROOF, so this monitor pairs two attributes.
                return getAttribValue(PlayerAttributes.PROTECTION_BULLETPROOF);
            }

            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                // The limit font keeps its default size and is not set to SMALL as in the other
                // monitors, matching the limit's role as a second primary value.
                getLimitFont().setScale(context.getScaleFactor());

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        attribBasicProtection.setFontColor(Color.getColor(0xFFD5D5D5));


        // The remaining protection monitors use DefaultAttribMonitor's current and limit values
        // for their attribute and override only rescale for the shared 60 by 14 size.
        addComponent(attribRadiationProtection = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/radiation_protection.png")), PlayerAttributes.PROTECTION_RADIATION, 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        attribRadiationProtection.setFontColor(Color.getColor(0xFF9C9C61));


        addComponent(attribElectricProtection = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/electric_protection.png")), PlayerAttributes.PROTECTION_ELECTRIC, 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        attribElectricProtection.setFontColor(Color.getColor(0xFF3045E3));

        addComponent(attribFireProtection = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/fire_protection.png")), PlayerAttributes.PROTECTION_FIRE, 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        attribFireProtection.setFontColor(Color.getColor(0xFFFFA256));

        addComponent(attribPsionicProtection = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/psionic_protection.png")), PlayerAttributes.PROTECTION_PSIONIC, 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        attribPsionicProtection.setFontColor(Color.getColor(0xFFBB9B28));

        addComponent(attribChemicalProtection = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/chemical_protection.png")), PlayerAttributes.PROTECTION_CHEMICAL, 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }
        });
        attribChemicalProtection.setFontColor(Color.getColor(0xFF6FA850));
    }

    @Override
    public void layout(RenderContext context) {
        // The three grids share the artifact grid's y, 19 scaled units from the top. Artifact sits
        // at the left margin, armor is centered, and accessory is right-aligned with a 5-unit
        // scaled margin.
        gridArtifact.getRect().setLocation(5 * context.getScaleFactor(), 19 * context.getScaleFactor());
        gridArmor.getRect().setLocation((getRect().getWidth() - gridArmor.getRect().getWidth()) / 2, gridArtifact.getRect().getY());
        gridAccessory.getRect().setLocation(getRect().getWidth() - (gridAccessory.getRect().getWidth() + 5 * context.getScaleFactor()), gridArtifact.getRect().getY());

        attribHealth.getRect().setLocation(5 * context.getScaleFactor(), 113 * context.getScaleFactor());
        // Food follows health on the same row with a 3-unit scaled gap; at scale 1 it starts at 5
        // + 60 + 3 = 68.
        attribFood.getRect().setLocation(attribHealth.getRect().getX() + attribHealth.getRect().getWidth() + 3 * context.getScaleFactor(), attribHealth.getRect().getY());

        // The bar spans the block's width minus a 5-unit scaled margin on each side; at scale 2
        // the block is 260 wide, so the bar is 240 by 16 and is placed at 10,260.
        progressbarExperience.getRect().setSize(getRect().getWidth() - 10 * context.getScaleFactor(), 8 * context.getScaleFactor());
        progressbarExperience.getRect().setLocation(5 * context.getScaleFactor(), 130 * context.getScaleFactor());

        int hgap = 3 * context.getScaleFactor();
        int vgap = 3 * context.getScaleFactor();

        // The protections form a grid of two columns and three rows. Each cell is placed from the
        // rect of the cell set before it, so reordering these lines would read stale positions. At
        // scale 1, the columns start at x 5 and 68, and the rows at y 150, 167 and 184.
        attribBasicProtection.getRect().setLocation(5 * context.getScaleFactor(), 150 * context.getScaleFactor());
        attribRadiationProtection.getRect().setLocation(attribBasicProtection.getRect().getX() + attribBasicProtection.getRect().getWidth() + hgap, attribBasicProtection.getRect().getY());
        attribElectricProtection.getRect().setLocation(attribBasicProtection.getRect().getX(), attribBasicProtection.getRect().getY() + attribBasicProtection.getRect().getHeight() + vgap);
        attribFireProtection.getRect().setLocation(attribElectricProtection.getRect().getX() + attribElectricProtection.getRect().getWidth() + hgap, attribElectricProtection.getRect().getY());
        attribPsionicProtection.getRect().setLocation(attribElectricProtection.getRect().getX(), attribElectricProtection.getRect().getY() + attribElectricProtection.getRect().getHeight() + vgap);
        attribChemicalProtection.getRect().setLocation(attribPsionicProtection.getRect().getX() + attribPsionicProtection.getRect().getWidth() + hgap, attribPsionicProtection.getRect().getY());

        super.layout(context);
    }

    /**
     * A label whose caption shows the player's level through the
     * "menu.inventory.player.experience" format key, drawn over a two-layer bar whose fill follows
     * the player's progress fraction.
     */
    private static class ExperienceProgressBar extends Label {

        private final static ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/menu/inventory/experience_background.png");
        private final static ResourceLocation TEXTURE_PROGRESS = new ResourceLocation("stalker_core", "textures/gui/menu/inventory/experience_progress.png");

        private final EntityPlayer player;
        /**
         * This holds the fraction read in the last updateBar call, and drawBackground uses it for
         * both the fill width and the texture's u range.
         */
        private float progress;

        public ExperienceProgressBar(EntityPlayer player) {
            this.player = player;
            setFontColor(Color.getColor(0xFFD4D3D3));
            // Filling the caption and progress here means the bar has values before the first
            // update call.
            updateBar();
        }

        @Override
        public void update() {
            // The values are refreshed before super.update, so the label works with the current
            // caption.
            updateBar();
            super.update();
        }

        private void updateBar() {
            setCaption(StatCollector.func_74837_a("menu.inventory.player.experience", new Object[] { player.field_71068_ca }));
            progress = player.field_71106_cc;
        }

        @Override
        public void rescale(RenderContext context) {
            super.rescale(context);
            // Setting the font after super.rescale means the SMALL size replaces whatever scale
            // the label's own rescale applied.
            getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
        }

        @Override
        protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
            super.drawBackground(context, mouseX, mouseY, tickLength);
            // The color is reset to opaque white and alpha blending is enabled, so the textures
            // draw untinted with their transparency intact.
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
            // The background texture is stretched over the whole rect using its full 0 to 1 UV
            // range.
            RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, 0, 1, 1);
            context.getTextureManager().func_110577_a(TEXTURE_PROGRESS);
            // The fill is inset by 1 scaled unit on every side. Its width is the inner width times
            // progress, and its u range ends at progress, so the texture is cropped rather than
            // squeezed. At width 240, scale 2 and progress 0.5, the fill is 118 wide and samples u
            // from 0 to 0.5.
            RenderUtils.drawTexturedRect(1 * context.getScaleFactor(), 1 * context.getScaleFactor(), (getRect().getWidth() - 2 * context.getScaleFactor()) * progress, getRect().getHeight() - 2 * context.getScaleFactor(), 0, 0, progress, 1);
        }

    }

}
