/*
 * Shows a crafting menu block: a row of recipe-category tabs, a scrollable 13-column grid of the
 * selected category's recipe groups, workbench logos and a research button. Choosing a tab calls
 * onSelectChanged, which resets the scrollbar and refills the grid model. Clicking a grid slot
 * opens a CraftProcessDialog, and hovering it builds a tooltip of products, components, level,
 * success chance and allowed workbenches. Call order matters: the navigation callback uses the
 * grid and scrollbar fields, so categories are added only after both exist. Sizes are set in
 * rescale and positions in layout, all in unscaled units times the context scale factor.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block.craft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Point;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.CraftMaterial;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeCategory;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeHelper;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeSide;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.component.Image;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.grid.DefaultGrid;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridSlot;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip;
import org.zalvetro.stalker.core.side.client.gui.menu.GameMenuTooltip;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.BaseBlock;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.CraftPage;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.gui.util.item.ItemRenderUtil;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.sound.RepeatableSoundFX;
import org.zalvetro.stalker.core.side.client.util.sound.SoundFX;

public class CraftBlock extends BaseBlock<CraftPage> {

	/**
	 * Holds one slot per recipe group of the selected category; its model's slot list is replaced
	 * on every category change.
	 */
	private final DefaultGrid<RecipeGroup> grid;
	private final Scrollbar scrollbar;
	private final RecipeCategoryNavigation navigation;
	/**
	 * The current menu workbench plus a null entry for "any workbench", with duplicates removed,
	 * so it holds one or two logos.
	 */
	private final List<WorkbenchLogo> logos;
	private final TexturedButton research;
	
	/**
	 * The type string picks the texture variants "<type>_recipes.png" for the block background and
	 * "<type>_groups.png" for the category tabs.
	 */
	public CraftBlock(final CraftPage pane, String type) {
		super(pane, Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/craft/main/" + type + "_recipes.png")));
		
		// Visible rows and fixed columns; the grid never has fewer rows than the visible view, so
		// short categories still fill the view.
		final int gridViewR = 7;
		final int gridViewC = 13;
		
		//---- Navigation ----
		
		addComponent(navigation = new RecipeCategoryNavigation(new ResourceLocation("stalker_core", "textures/gui/menu/craft/main/" + type + "_groups.png")) {
			@Override
			protected void onSelectChanged(RecipeCategory category) {
				// Resetting the offset first keeps the scroll position from pointing past the end
				// of a shorter new list.
				scrollbar.setOffset(0);
				((DefaultGridModel<DefaultGridSlot<RecipeGroup>>)grid.getModel()).setSlots(category.stream().map(DefaultGridSlot::new).collect(Collectors.toList()));
				// Float division before ceil counts partial rows: 30 groups / 13 columns = 2.31
				// gives 3, raised to the minimum of 7; 100 groups gives ceil(7.69) = 8 rows,
				// leaving one row to scroll.
				grid.setRows(Math.max(gridViewR, (int)Math.ceil((float)((DefaultGridModel<DefaultGridSlot<RecipeGroup>>)grid.getModel()).getSize() / grid.getColumns())));
				grid.setView(gridViewR);
				scrollbar.invalidate();
			}
		});
		
		//---- Grid ----
		
		addComponent(grid = new DefaultGrid<RecipeGroup>() {
			@Override
			public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
				// One wheel notch moves one row, and a negative delta moves the offset down. While
				// the scrollbar itself has focus the event is left unhandled.
				if (!getScrollbar().isFocused()) {
					getScrollbar().setOffset(getScrollbar().getOffset() + (dwheel < 0 ? 1 : -1));
					return true;
				}
				return false;
			}
			
			@Override
			protected void drawSlots(RenderContext context, int mouseX, int mouseY, float tickLength) {
				super.drawSlots(context, mouseX, mouseY, tickLength);
			}
			
			@Override
			protected void drawSlotOverlay(RenderContext context, DefaultGridSlot<RecipeGroup> slot, int x, int y) {
				((DefaultGridModel<DefaultGridSlot<RecipeGroup>>)getModel()).setRolloverSlot(slot);
				super.drawSlotOverlay(context, slot, x, y);
			}
			
			@Override
			protected void drawSlot(RenderContext context, DefaultGridSlot<RecipeGroup> slot, int x, int y) {
				super.drawSlot(context, slot, x, y);
				
				// Centers the 16-pixel item icon in the slot; for example, an 18-wide slot gives
				// an offset of 1.
				int offsetX = (getSlotSize().getWidth() - 16) / 2;
				int offsetY = (getSlotSize().getHeight() - 16) / 2;
				
				ItemRenderUtil.draw(context, slot.getObject().getIcon(), null, x + offsetX, y + offsetY, getScale());
			}
			
			@Override
			public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
				// Only the left button on an occupied slot opens the process dialog. Other clicks,
				// or clicks on empty space, fall through to the default grid handling.
				if (button == 0) {
					final DefaultGridSlot<RecipeGroup> slot = (DefaultGridSlot<RecipeGroup>) getModel().getSlotIn(mouseX, mouseY);
					if (slot != null) {
						CraftBlock.this.getScreen().show(new CraftProcessDialog(CraftBlock.this, slot.getObject()));
						return true;
					}
				}
				return super.handleMouseClicked(mouseX, mouseY, button);
			}
			
			@Override
			public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
				DefaultGridSlot<RecipeGroup> slot = (DefaultGridSlot<RecipeGroup>) getModel().getRolloverSlot();
				if (slot != null) {
					// Nodes are added in this order: product header, outputs, splitter, component
					// header, inputs, splitter, level, chance, workbenches.
					final RecipeGroup recipe = slot.getObject();
					List<Tooltip.Node> tips = new ArrayList<>();
					
					//---- Product materials data ----
					
					tips.add(Tooltip.TextNode.create(StatCollector.func_74838_a("menu.craft.product.header"), 1.0f, Insets.from(3, 3, 0, 0))
							.setAlignment(HorizontalAlignment.CENTER)
							.setFontColor(Color.LIGHT_GRAY));
					// Outputs come from the recipe's COMMON entity. Passing a null transaction
					// marks them as products, so they use the product text key and skip the
					// backpack check.
					recipe.getEntity(RecipeDirection.COMMON).getMaterials(RecipeSide.OUT).forEach(material -> {
						tips.add(createMaterialNode(material, null));
					});
					
					tips.add(Tooltip.LineSplitterNode.create(120, 1, Insets.from(5, 5, 8, 8))
							.setLineColor(Color.GRAY)
							.setAlignment(HorizontalAlignment.CENTER));
					
					//---- Component materials data ----
					
					tips.add(Tooltip.TextNode.create(StatCollector.func_74838_a("menu.craft.component.header"), 1.0f, Insets.from(0, 3, 0, 0))
							.setAlignment(HorizontalAlignment.CENTER)
							.setFontColor(Color.LIGHT_GRAY));
					// A single builder over the local player's inventory is shared by all
					// component nodes, so their withdrawals add up in one transaction. Nothing in
					// this method commits it; it only measures availability.
					final InventoryTransaction.Builder transaction = InventoryTransaction.builder(Minecraft.func_71410_x().field_71439_g.field_71071_by);
					recipe.getEntity(RecipeDirection.COMMON).getMaterials(RecipeSide.IN).forEach(material -> {
						tips.add(createMaterialNode(material, transaction));
					});
					
					tips.add(Tooltip.LineSplitterNode.create(120, 1, Insets.from(5, 5, 8, 8))
							.setLineColor(Color.GRAY)
							.setAlignment(HorizontalAlignment.CENTER));
					
					//---- Recipe data ----
					
					final int level = ClientProxy.getUserData().get(UserData.CRAFT_LEVEL);
					final float chance = RecipeHelper.getChanceOf(recipe, level);
					
					tips.add(Tooltip.TextNode.create(StatCollector.func_74837_a("menu.craft.recipe.level", 
							(recipe.getLevel() > level ? EnumChatFormatting.RED : EnumChatFormatting.AQUA).toString() + recipe.getLevel() + EnumChatFormatting.RESET), 
							Font.EnumSize.SMALL,
							Insets.from(0, 1, 0, 0)).setAlignment(HorizontalAlignment.CENTER)
					);
					
					// Chance colors: below 0.5 red, below 0.8 yellow, otherwise green. For
					// example, 0.756 rounds to 76% and shows yellow.
					tips.add(Tooltip.TextNode.create(StatCollector.func_74837_a("menu.craft.recipe.chance", 
						(chance < 0.5f ? EnumChatFormatting.RED : chance < 0.8f ? EnumChatFormatting.YELLOW : EnumChatFormatting.GREEN) + Integer.toString(Math.round(chance * 100.0f)) + "%" + EnumChatFormatting.RESET), 
						Font.EnumSize.SMALL,
						Insets.from(0, 1, 0, 0)).setAlignment(HorizontalAlignment.CENTER)
						.setFontColor(Color.LIGHT_GRAY)
					);
					
					// The menu's current workbench is passed in so its entry, and the "any" entry
					// for an empty list, get the active border.
					tips.add(createWorkbenchesNode(recipe.getWorkbenches(), CraftBlock.this.getMenu().getWorkbench())
							.setAlignment(HorizontalAlignment.CENTER)
					);
					
					// Before the tooltip is drawn, depth testing is turned off so it sits above
					// the grid and the lightmap is set to 240/240 for item icons. After it is
					// drawn, depth testing, alpha blending and the RenderHelper lighting call are
					// restored for later drawing.
					GL11.glDisable(GL12.GL_RESCALE_NORMAL);
					RenderHelper.func_74518_a();
					GL11.glDisable(GL11.GL_DEPTH_TEST);
					RenderHelper.func_74520_c();
					GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					
					GL11.glEnable(GL12.GL_RESCALE_NORMAL);
					GL11.glEnable(GL11.GL_CULL_FACE);
					
					short lightX = 240;
			        short lightY = 240;

			        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)lightX / 1.0F, (float)lightY / 1.0F);
			        GL11.glDisable(GL11.GL_LIGHTING);
					
			        GameMenuTooltip.instance.draw(getScreen(), context, tips, mouseX, mouseY, tickLength);
			        
			        // Restores the state that the surrounding GUI drawing expects after the
			        // tooltip pass.
			        GL11.glEnable(GL11.GL_DEPTH_TEST);
					GL11.glEnable(GL11.GL_BLEND);
				    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				    RenderHelper.func_74519_b();
				    GL11.glDisable(GL11.GL_LIGHTING);
				}
			}
			
			// A null transaction builds a product node. A non-null one builds a component node
			// that is checked against the backpack section and shown in red when the backpack is
			// short.
			private Tooltip.Node createMaterialNode(CraftMaterial material, InventoryTransaction.Builder transaction) {
				final ItemStack stack = material.getStack();
				// The text is built before the withdrawal below, so it always shows the stack's
				// full required count.
				final String text = StatCollector.func_74837_a("menu.craft." + (transaction == null ? "product" : "component") + ".node", stack.func_82833_r(), stack.field_77994_a);
				final Tooltip.Node node = new Tooltip.Node() {
					@Override
					protected void init(RenderContext context) {
						getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
						setInsets(Insets.from(1 * context.getScaleFactor(), 1 * context.getScaleFactor(),  1 * context.getScaleFactor(), 1 * context.getScaleFactor()));
					}
					
					@Override
					protected Dimension computeSize(RenderContext context) {
						// Width is 12 units for the half-scale icon plus its gap, then the text
						// width; height is 8 units. This matches the icon drawn at half scale (16
						// × 0.5) and text starting at 12 units.
						return new Dimension(12 * context.getScaleFactor() + getFont().getStringWidth(text), 8 * context.getScaleFactor());
					}
					
					@Override
					public void draw(RenderContext context, float tickLength) {
						int left = getInsets().getLeft();
						int top = getInsets().getTop();
						GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
						ItemRenderUtil.draw(context, stack, "", left, top, context.getScaleFactor() * 0.5F);
						
						getFont().drawString(text, left + 12 * context.getScaleFactor(), top + 2 * context.getScaleFactor(), getFontColor().getARGB());
					}
				};
				
				if (transaction != null) {
					// The shortage test reads the stack's count after the withdrawal over the
					// backpack's offset range. A count still above zero means the backpack could
					// not supply the whole amount.
					transaction.withdraw(stack, InventoryPlayer.SECTION_BACKPACK.getMinOffset(), InventoryPlayer.SECTION_BACKPACK.getSize(), material.getMatcher());
					
					// Если в рюкзаке не хватает материала, выделяем красным
					if (stack.field_77994_a > 0) {
						node.setFontColor(Color.RED);
					}
				}
				
				return node;
			}
			
			// An empty list means the recipe is not tied to a workbench; it is then drawn as a
			// single null logo with the active border.
			private Tooltip.Node createWorkbenchesNode(final ReadOnlyList<Workbench> workbenches, final Workbench current) {
				return new Tooltip.Node() {
					@Override
					protected void init(RenderContext context) {
						setInsets(Insets.from(2 * context.getScaleFactor(), 2 * context.getScaleFactor(), 0, 0));
					}
					
					@Override
					protected Dimension computeSize(RenderContext context) {
						// An empty list still reserves one slot. With 3 workbenches at scale 2 the
						// width is 3 × 34 + 2 × 4 = 110 and the height is 34.
						int count = workbenches.isEmpty() ? 1 : workbenches.size();
						return new Dimension(
							(count * (17 * context.getScaleFactor())) + (count - 1) * (2 * context.getScaleFactor()),
							17 * context.getScaleFactor()
						);
					}
					
					@Override
					public void draw(RenderContext context, float tickLength) {
						Color.WHITE.bind();
						int x = getInsets().getLeft();
						int y = getInsets().getTop();
						
						if (workbenches.isEmpty()) {
							drawWorkbench(context, null, x, y, tickLength);
						} else {
							for (Workbench workbench : workbenches) {
								drawWorkbench(context, workbench, x, y, tickLength);
								// Advances by the 17-unit logo plus a 2-unit gap, the same step
								// computeSize uses for its width.
								x += (17 + 2) * context.getScaleFactor();
							}
						}
					}
					
					private void drawWorkbench(RenderContext context, Workbench workbench, int x, int y, float tickLength) {
						// A logo gets the active border when it is the null "any" entry or the
						// menu's current workbench; any other workbench gets the inactive border.
						Sprite sprite = WorkbenchLogo.getBorderOf(workbench == null || workbench == current);
						context.getTextureManager().func_110577_a(sprite.getTexture());
						RenderUtils.drawSprite(sprite, x, y, 17.0f * context.getScaleFactor(), 17.0f * context.getScaleFactor());
						sprite = WorkbenchLogo.getIconOf(workbench);
						context.getTextureManager().func_110577_a(sprite.getTexture());
						// The 14-unit icon is drawn inside the 17-unit border, offset 1.334 units
						// on each axis.
						RenderUtils.drawSprite(sprite, x + (1.334f * context.getScaleFactor()), y + (1.334f * context.getScaleFactor()), 14 * context.getScaleFactor(), 14 * context.getScaleFactor());
					}
				};
			}
		});
		
		// Columns must be set here, before categories are added further down, because the first
		// addCategory triggers onSelectChanged, which divides the slot count by getColumns.
		grid.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/recipes.png"));
		grid.setRows(gridViewR);
		grid.setColumns(gridViewC);
		
		//---- Scrollbar ----
		
		addComponent(scrollbar = new Scrollbar(grid) {
			@Override
			public void rescale(RenderContext context) {
				// The scrollbar is 5 units wide and always as tall as the grid, so it is sized
				// after the grid's rect.
				getRect().setSize(5 * context.getScaleFactor(), CraftBlock.this.grid.getRect().getHeight());
				super.rescale(context);
			}
		});
		// The grid's wheel handler reaches the scrollbar through this reference, so it must be set
		// before any wheel event.
		grid.setScrollbar(scrollbar);
		
		//---- Workbench logos ----
		
		CraftManager.getCategories().forEach(navigation::addCategory);
		
		// distinct() collapses the pair to one logo when the menu's workbench is itself null.
		// Every logo is marked active, so each gets the active border.
		logos = Arrays.asList(getMenu().getWorkbench(), null).stream()
			.distinct()
			.map(workbench -> WorkbenchLogo.createDefault(workbench, 25, Insets.from(1)).setActive(true))
			.collect(Collectors.toList());
		
		logos.forEach(this::addComponent);
		
		//---- Research button ----
		
		addComponent(research = new TexturedButton() {
			@Override
			public boolean onClick() {
				CraftBlock.this.getScreen().show(new CraftResearchDialog(CraftBlock.this));
				return true;
			}
			
			@Override
			public void rescale(RenderContext context) {
				super.rescale(context);
				getFont().setScale(context.getScaleFactor());
				getRect().setSize(104 * context.getScaleFactor(), 25 * context.getScaleFactor());
			}
			
			@Override
			protected void drawText(RenderContext context, int mouseX, int mouseY, float tickLength) {
				// The level number is drawn at double scale and centered in a 40-unit area on the
				// left; both headings are centered in the width that remains.
				String str = Integer.toString(ClientProxy.getUserData().get(UserData.CRAFT_LEVEL));
				int w = 40 * context.getScaleFactor();
				Insets insets = Insets.from(3 * context.getScaleFactor());
				
				getFont().setScale(context.getScaleFactor() * 2, Font.EnumSize.NORMAL);
				getFont().drawString(
					str, 
					insets.getLeft() + (w - getFont().getStringWidth(str)) / 2, 
					insets.getTop() + (getRect().getHeight() - (insets.getTop() + insets.getBottom()) - getFont().getHeight()) / 2 + getFont().getScale(), 
					0xFFFFFFDE
				);
				
				str = StatCollector.func_74838_a("menu.craft.main.research.head0");
				getFont().setScale(context.getScaleFactor(), Font.EnumSize.LARGE);
				getFont().drawString(
					str, 
					insets.getLeft() + w + (getRect().getWidth() - (insets.getLeft() + insets.getRight()) - w - getFont().getStringWidth(str)) / 2, 
					4 * context.getScaleFactor(), 
					Color.WHITE.getARGB()
				);
				
				str = StatCollector.func_74838_a("menu.craft.main.research.head1");
				getFont().setScale(context.getScaleFactor(), Font.EnumSize.NORMAL);
				getFont().drawString(
					str, 
					insets.getLeft() + w + (getRect().getWidth() - (insets.getLeft() + insets.getRight()) - w - getFont().getStringWidth(str)) / 2, 
					14 * context.getScaleFactor(), 
					Color.LIGHT_GRAY.getARGB()
				);
			}
		});
		
		// Assigns the button's sprite sheet to its idle, rollover and pressed states.
		research.setTexture(new ResourceLocation("stalker_core", "textures/gui/menu/craft/main/research_btn.png"), 4, 1, DefaultButton.State.IDLE, DefaultButton.State.ROLLOVER, DefaultButton.State.PRESSED);
	}
	
	@Override
	public void rescale(RenderContext context) {
		super.rescale(context);
		// The block is 265 × 203 units, multiplied by the scale factor.
		getRect().setSize(265 * context.getScaleFactor(), 203 * context.getScaleFactor());
	}
	
	@Override
	public void layout(RenderContext context) {
		super.layout(context);
		
		// The grid sits at (11, 37). The scrollbar sits 5 units to the right of the grid, and the
		// research button is right-aligned 10 units from the block edge and 7 units below the
		// grid.
		grid.getRect().setLocation(11 * context.getScaleFactor(), 37 * context.getScaleFactor());
		scrollbar.getRect().setLocation(grid.getRect().getX() + grid.getRect().getWidth() + 5 * context.getScaleFactor(), grid.getRect().getY());
		research.getRect().setLocation(getRect().getWidth() - (research.getRect().getWidth() + 10 * context.getScaleFactor()), grid.getRect().getY() + grid.getRect().getHeight() + 7 * context.getScaleFactor());
		
		layoutWorkbenchLogos(context);
	}

	/**
	 * Places the logos left to right from the grid's left edge, 7 units below the grid (the same
	 * line as the research button), with a 4-unit gap between them.
	 */
	private void layoutWorkbenchLogos(RenderContext context) {
		int gap = 4 * context.getScaleFactor();
		Point point = new Point(grid.getRect().getX(), grid.getRect().getY() + grid.getRect().getHeight() + 7 * context.getScaleFactor());
		
		for (WorkbenchLogo logo : logos) {
			logo.getRect().setLocation(point.getX(), point.getY());
			point.setX(point.getX() + (logo.getRect().getWidth() + gap));
		}
	}
	
	/**
	 * A tab strip that keeps at most one button selected. Subclasses react to a change of
	 * selection through onSelectChanged.
	 */
	private static abstract class RecipeCategoryNavigation extends Container {
		private static final Dimension BUTTON_DIM = new Dimension(30, 28);
		
		private final ResourceLocation texture;
		private final List<RecipeCategoryButton> buttons = new ArrayList<>();
		private RecipeCategoryButton selected;

		public RecipeCategoryNavigation(ResourceLocation texture) {
			this.texture = texture;
		}
		
		public RecipeCategory getSelected() {
			return selected == null ? null : selected.getCategory();
		}
		
		public void setSelected(RecipeCategory category) {
			// Matching is by identity, and a category without a button is silently ignored.
			this.buttons.stream().filter(btn -> btn.getCategory() == category).findFirst().ifPresent(this::setSelected);
		}
		
		private boolean setSelected(RecipeCategoryButton selected) {
			// Does nothing on null or when the same button is chosen again, so clicking the active
			// tab does not refill the grid; it returns false in that case.
			if (selected != null && this.selected != selected) {
				if (this.selected != null) {
					this.selected.setSelected(false);
				}
				this.selected = selected;
				this.selected.setSelected(true);
				onSelectChanged(this.selected.getCategory());
				return true;
			}
			return false;
		}
		
		protected abstract void onSelectChanged(RecipeCategory category);
		
		public void addCategory(RecipeCategory category) {
			// A category already present (by identity) is ignored. The button is appended to the
			// list, which decides layout order, but inserted at component index 0. The first
			// category added becomes the selected one.
			if (!this.buttons.stream().anyMatch(cat -> cat.getCategory() == category)) {
				RecipeCategoryButton btn = new RecipeCategoryButton(category);
				this.buttons.add(btn);
				addComponent(btn, 0);
				if (this.selected == null) {
					setSelected(category);
				}
			}
		}
		
		public Collection<RecipeCategory> getCategories() {
			return this.buttons.stream().map(RecipeCategoryButton::getCategory).collect(Collectors.toList());
		}
		
		@Override
		public void rescale(RenderContext context) {
			super.rescale(context);
			this.buttons.forEach(btn -> btn.getRect().setSize(BUTTON_DIM.getWidth() * context.getScaleFactor(), BUTTON_DIM.getHeight() * context.getScaleFactor()));
			// The strip is as wide as all 30-unit tabs placed side by side and one tab (28 units)
			// high.
			getRect().setSize(this.buttons.size() * BUTTON_DIM.getWidth() * context.getScaleFactor(), BUTTON_DIM.getHeight() * context.getScaleFactor());
		}
		
		@Override
		public void layout(RenderContext context) {
			super.layout(context);
			for (int i = 0; i < this.buttons.size(); i++) {
				// Each tab overlaps the previous one by one unit; at scale 2 the x positions are
				// 0, 58 and 116.
				this.buttons.get(i).getRect().setLocation(i * (BUTTON_DIM.getWidth() * context.getScaleFactor()) - i * context.getScaleFactor(), 0);
			}
		}
		
		private class RecipeCategoryButton extends TexturedButton {
			private final RecipeCategory category;

			public RecipeCategoryButton(RecipeCategory category) {
				this.category = category;
				// The tab texture is split into halves: the left half for the selected state and
				// the right half for idle.
				setSelectedTexture(Sprite.from(RecipeCategoryNavigation.this.texture, 0.0f, 0.0f, 0.5f, 1.0f));
				setIdleTexture(Sprite.from(RecipeCategoryNavigation.this.texture, 0.5f, 0.0f, 1.0f, 1.0f));
			}
			
			public RecipeCategory getCategory() {
				return this.category;
			}
			
			@Override
			public boolean onClick() {
				return RecipeCategoryNavigation.this.setSelected(this);
			}
			
			@Override
			protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength) {
				super.drawForm(context, mouseX, mouseY, tickLength);
				
				// Uses the same GL setup as the grid tooltip for drawing the category icon, which
				// is centered horizontally 5 units from the top of the tab; the color is reset
				// afterwards for later components.
				GL11.glDisable(GL12.GL_RESCALE_NORMAL);
				RenderHelper.func_74518_a();
				GL11.glDisable(GL11.GL_DEPTH_TEST);
				RenderHelper.func_74520_c();
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				
				GL11.glEnable(GL12.GL_RESCALE_NORMAL);
				GL11.glEnable(GL11.GL_CULL_FACE);
				
				short lightX = 240;
		        short lightY = 240;

		        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)lightX / 1.0F, (float)lightY / 1.0F);
		        GL11.glDisable(GL11.GL_LIGHTING);
				
		        ItemRenderUtil.draw(context, getCategory().getIcon(), "", (getRect().getWidth() - (16 * context.getScaleFactor())) / 2, 5 * context.getScaleFactor(), context.getScaleFactor());
				
		        GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glEnable(GL11.GL_BLEND);
			    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			    RenderHelper.func_74519_b();
			    GL11.glDisable(GL11.GL_LIGHTING);
				
			    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}
	
	/**
	 * An image of a workbench icon with an optional border sprite behind it; a null workbench
	 * stands for "any workbench".
	 */
	public static class WorkbenchLogo extends Image {
		private static final ResourceLocation TEXTURE_ICONS = new ResourceLocation("stalker_core", "textures/gui/menu/craft/workbench_icons.png");
		private static final ResourceLocation TEXTURE_BORDERS = new ResourceLocation("stalker_core", "textures/gui/menu/craft/workbench_border.png");
		
		private static final Sprite[] SPRITE_ICONS;
		private static final Sprite[] SPRITE_BORDERS;
		
		static {
			// The values array is extended with a trailing null. Texture rows are counted in
			// quarters: null maps to row 0 and each workbench to ordinal + 1. The array index,
			// however, is the workbench ordinal, with null last, which is the index getIconOf
			// uses.
			SPRITE_ICONS = Arrays.stream(Arrays.copyOf(Workbench.values(), Workbench.values().length + 1)).map(workbench -> {
				final int index = workbench == null ? 0 : workbench.ordinal() + 1;
				final int count = 4;
				return Sprite.from(
					TEXTURE_ICONS,
					0.0f, (float)(index + 0) / count,
					1.0f, (float)(index + 1) / count
				);
			}).toArray(Sprite[]::new);
			
			// The left half of the border texture is the active border and the right half the
			// inactive one.
			SPRITE_BORDERS = new Sprite[] { 
				Sprite.from(TEXTURE_BORDERS, 0.0f, 0.0f, 0.5f, 1.0f), 
				Sprite.from(TEXTURE_BORDERS, 0.5f, 0.0f, 1.0f, 1.0f) 
			};
		}
		
		public static Sprite getIconOf(Workbench workbench) {
			return SPRITE_ICONS[workbench == null ? SPRITE_ICONS.length - 1 : workbench.ordinal()];
		}
		
		public static Sprite getBorderOf(boolean active) {
			return SPRITE_BORDERS[active ? 0 : 1];
		}
		
		public static WorkbenchLogo createDefault(Workbench workbench, int size) {
			return createDefault(workbench, size, Insets.empty());
		}
		
		/**
		 * Size and insets are given in unscaled units and multiplied by the scale factor on every
		 * rescale.
		 */
		public static WorkbenchLogo createDefault(Workbench workbench, int size, Insets insets) {
			return new WorkbenchLogo(workbench) {
				@Override
				public void rescale(RenderContext context) {
					super.rescale(context);
					getRect().setSize(size * context.getScaleFactor(), size * context.getScaleFactor());
					setInsets(Insets.from(
						insets.getTop() * context.getScaleFactor(), 
						insets.getBottom() * context.getScaleFactor(), 
						insets.getLeft() * context.getScaleFactor(), 
						insets.getRight() * context.getScaleFactor()
					));
				}
			};
		}
		
		private final Workbench workbench;
		
		private Sprite backgroundTexture;
		private boolean active;

		public WorkbenchLogo(Workbench workbench) {
			this.workbench = workbench;
			// Only the icon is set here; the border appears once setActive or setBackgroundTexture
			// is called.
			setTexture(getIconOf(workbench));
		}
		
		public Workbench getWorkbench() {
			return this.workbench;
		}
		
		public boolean isActive() {
			return this.active;
		}
		
		public WorkbenchLogo setActive(boolean active) {
			this.active = active;
			// Changing the active flag also swaps the border sprite, so the flag and the border
			// stay consistent.
			setBackgroundTexture(getBorderOf(active));
			return this;
		}
		
		public WorkbenchLogo setBackgroundTexture(Sprite texture) {
			this.backgroundTexture = texture;
			return this;
		}
		
		@Override
		protected void drawImage(RenderContext context, int mouseX, int mouseY, float tickLength) {
			super.drawImage(context, mouseX, mouseY, tickLength);
		}
		
		@Override
		protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
			super.drawBackground(context, mouseX, mouseY, tickLength);
			// The border is stretched over the logo's whole rect after the base background is
			// drawn.
			if (this.backgroundTexture != null) {
				Color.WHITE.bind();
				context.getTextureManager().func_110577_a(this.backgroundTexture.getTexture());
				RenderUtils.drawSprite(this.backgroundTexture, 0.0f, 0.0f, getRect().getWidth(), getRect().getHeight());
			}
		}
		
		@Override
		public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
			List<Tooltip.Node> nodes = new ArrayList<>();
			// The tooltip holds only the workbench's translated name, which is also looked up for
			// the null "any" entry.
			nodes.add(Tooltip.TextNode.create(Workbench.getTranslatedName(getWorkbench())));
			GameMenuTooltip.instance.draw(getScreen(), context, nodes, mouseX, mouseY, tickLength);
		}
	}
	
	/**
	 * Builds sounds from resource names of the form "stalker_core:gui.menu.craft.<group>.<name>",
	 * with volume and pitch defaulting to 1. For example, group "main" and name "click" give
	 * "stalker_core:gui.menu.craft.main.click".
	 */
	public static class SoundTheme {
		private final String group;

		public SoundTheme(String group) {
			this.group = group;
		}
		
		public SoundFX getSound(String name) {
			return getSound(name, 1.0f);
		}
		
		public SoundFX getSound(String name, float volume) {
			return getSound(name, volume, 1.0f);
		}
		
		public SoundFX getSound(String name, float volume, float pitch) {
			return SoundFX.from(getResource(name), volume, pitch);
		}
		
		public RepeatableSoundFX getRepeatableSound(String name) {
			return getRepeatableSound(name, 1.0f);
		}
		
		public RepeatableSoundFX getRepeatableSound(String name, float volume) {
			return getRepeatableSound(name, volume, 1.0f);
		}
		
		public RepeatableSoundFX getRepeatableSound(String name, float volume, float pitch) {
			return RepeatableSoundFX.from(getResource(name), volume, pitch);
		}
		
		private ResourceLocation getResource(String name) {
			return new ResourceLocation("stalker_core:gui.menu.craft." + group + "." + name);
		}
	}
}
