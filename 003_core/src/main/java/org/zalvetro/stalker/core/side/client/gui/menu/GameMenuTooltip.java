/*
 * Builds and draws the game menu's item tooltips. computeItemInfo collects an ordered list of
 * tooltip nodes for a stack. The list holds the name, weight and lore, then a bonus block from the
 * item's own modifiers and effects, then a set bonus block when that set is currently equipped,
 * and optionally debug lines. ModifierNode and EffectNode turn each modifier or effect entry into
 * a one-line row with an icon and formatted text, and both use the shared DECIMAL_FORMAT. The
 * single instance paints its background by stretching a tooltip texture a few scaled units beyond
 * the content bounds.
 */
package org.zalvetro.stalker.core.side.client.gui.menu;

import static java.lang.Math.abs;
import static java.lang.Math.round;
import static net.minecraft.util.EnumChatFormatting.GRAY;
import static org.lwjgl.opengl.GL11.GL_BLEND;
import static org.lwjgl.opengl.GL11.GL_ONE_MINUS_SRC_ALPHA;
import static org.lwjgl.opengl.GL11.GL_SRC_ALPHA;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_2D;
import static org.lwjgl.opengl.GL11.glBlendFunc;
import static org.lwjgl.opengl.GL11.glColor4f;
import static org.lwjgl.opengl.GL11.glEnable;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.BACKPACK_CAPACITY;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.FALL_RESISTANCE;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.JUMP_HEIGHT;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.MOVEMENT_SPEED;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_BULLETPROOF;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_CHEMICAL;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_ELECTRIC;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_FIRE;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_PHYSICAL;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_PSIONIC;
import static org.zalvetro.stalker.core.common.attribute.PlayerAttributes.PROTECTION_RADIATION;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.attribute.AttributeOperation;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.effect.EffectType;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectAttributeModifier;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectCleanse;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectDamage;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectHeal;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentModifier;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentSet;
import org.zalvetro.stalker.core.common.entity.equipment.IEffectable;
import org.zalvetro.stalker.core.common.entity.equipment.IEquipment;
import org.zalvetro.stalker.core.common.entity.equipment.IModifable;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.side.client.event.DebugHandler;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.DefaultTooltip;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip.ComplexNode;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip.LineSplitterNode;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip.Node;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip.SpaceNode;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip.TextNode;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font.EnumSize;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.inventory.InventoryCarryWeight;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.FormatHelper;

public class GameMenuTooltip extends DefaultTooltip {
	public static int HOVERRED_SLOT = -1;

	/**
	 * The constructor is private, so this is the only instance the class creates.
	 */
	public static final GameMenuTooltip instance = new GameMenuTooltip();

	/**
	 * Uses DebugHandler.isActive() as the debug flag, so debug lines follow the global debug
	 * state.
	 */
	public static List<Node> computeItemInfo(final ItemStack stack) {
		return computeItemInfo(stack, DebugHandler.isActive());
	}

	/**
	 * The section order is fixed: base text, the item's own bonuses, set bonuses, then debug
	 * lines. A null stack gives an empty list because every append method returns early on null.
	 */
	public static List<Node> computeItemInfo(final ItemStack stack, final boolean debug) {
		final List<Node> nodes = new ArrayList<>();

		appendItemBase(stack, nodes);

		appendItemEquipBonus(stack, nodes);

		appendItemSetBonus(stack, nodes);

		if (debug) {
			appendDebugItem(stack, nodes);
		}

		return nodes;
	}

	public static void appendItemBase(final ItemStack stack, final List<Node> nodes) {
		if (stack == null) {
			return;
		}

		// lines.get(0) below assumes at least one entry. Index 0 becomes the centered title, and
		// indexes 1 onward become lore.
		final List<String> lines = stack.func_82840_a(Minecraft.func_71410_x().field_71439_g, false);

		// name
		nodes.add(new TextNode(lines.get(0).toString()) {
			// Font scale and insets are set in init, where the render context's scale factor is
			// known, so spacing grows with the GUI scale.
			@Override
			protected void init(final RenderContext ctx) {
				getFont().setScale(ctx.getScaleFactor());
				setInsets(Insets.from(1 * ctx.getScaleFactor(), 1 * ctx.getScaleFactor(), 0, 0));
			}
		}.setAlignment(HorizontalAlignment.CENTER));

		// weight

		nodes.add(new TextNode(stack.field_77994_a == 1
				? StatCollector.func_74837_a("tooltip.item.weight.single", new Object[] {
						DECIMAL_FORMAT.format(InventoryCarryWeight.getWeight(stack.func_77973_b(), stack.func_77960_j())) })
				: StatCollector.func_74837_a("tooltip.item.weight.multi",
						new Object[] {
								DECIMAL_FORMAT
										.format(InventoryCarryWeight.getWeight(stack.func_77973_b(), stack.func_77960_j())),
								DECIMAL_FORMAT.format(InventoryCarryWeight.getWeight(stack)) })) {
			// When field_77994_a is 1, the label uses the single key with the weight for the item
			// and its func_77960_j value. Any other value uses the multi key with that per-item
			// weight plus the weight of the whole stack.
			@Override
			protected void init(final RenderContext ctx) {
				setFontColor(Color.GRAY);
				getFont().setScale(ctx.getScaleFactor());
				setInsets(Insets.from(2 * ctx.getScaleFactor(), 0, 0, 0));
			}
		});

		// lore

		if (lines.size() > 1) {

			// separator
			nodes.add(new Node() {
				// This separator has zero size and draws nothing. Only its insets of 5 scaled
				// units add space between the weight line and the lore, and it is added only when
				// lore lines exist.
				@Override
				protected void init(final RenderContext ctx) {
					setInsets(Insets.from(5 * ctx.getScaleFactor(), 0, 0, 0));
				}

				@Override
				protected org.lwjgl.util.Dimension computeSize(final RenderContext ctx) {
					return new org.lwjgl.util.Dimension();
				}

				@Override
				public void draw(final RenderContext ctx, final float partialTicks) {
				}
			});

			// Starts at 1 because index 0 was already used as the name.
			for (int i = 1; i < lines.size(); ++i) {
				nodes.add(new TextNode(lines.get(i).toString()) {
					@Override
					protected void init(final RenderContext ctx) {
						getFont().setScale(ctx.getScaleFactor());
					}
				});

			}
		}
	}

	/**
	 * An item may be both IModifable and IEffectable, so both containers can be filled. The header
	 * key is "equipment" for IEquipment items and "use" for any other item.
	 */
	public static void appendItemEquipBonus(final ItemStack stack, final List<Node> nodes) {
		if (stack == null) {
			return;
		}

		final Item item = stack.func_77973_b();

		// explode to lists

		final ComplexNode modifiers = ComplexNode.create(Insets.from(0, 0, 5, 0));
		final ComplexNode effects = ComplexNode.create(Insets.from(0, 0, 5, 0));

		// Both containers are filled before any node is added, so the check below can decide
		// whether the whole block appears at all.
		if (item instanceof IModifable) {
			ModifierNode.complex(((IModifable) item).getModifiers(), modifiers);
		}

		if (item instanceof IEffectable) {
			EffectNode.complex(((IEffectable) item).getEffects(), effects);
		}

		// Returning here keeps the splitter and header off items that have no bonuses.
		if (modifiers.isEmpty() && effects.isEmpty()) {
			return;
		}

		// splitter
		nodes.add(LineSplitterNode.create(120, 1, Insets.from(5, 2, 0, 0)).setLineColor(new Color(120, 120, 120, 90))
				.setAlignment(HorizontalAlignment.CENTER));

		// bonus type
		nodes.add(TextNode
				.create(StatCollector
						.func_74838_a("tooltip.item.bonus." + (item instanceof IEquipment ? "equipment" : "use")),
						EnumSize.NORMAL, Insets.from(2, 3, 0, 0))
				.setAlignment(HorizontalAlignment.CENTER));

		// modifiers
		if (!modifiers.isEmpty()) {
			// The sub-heading is added only when its section has entries.
			nodes.add(TextNode.create(StatCollector.func_74838_a("tooltip.item.bonus.modifiers"), EnumSize.SMALL,
					Insets.from(0, 1, 0, 0)).setFontColor(Color.LIGHT_GRAY));

			nodes.add(modifiers);
		}

		// effects
		if (!effects.isEmpty()) {
			// The 4-unit gap appears only when both sections are shown, so a lone effects section
			// sits directly under the header.
			if (!modifiers.isEmpty()) {
				nodes.add(SpaceNode.create(4));
			}

			nodes.add(TextNode.create(StatCollector.func_74838_a("tooltip.item.bonus.effects"), EnumSize.SMALL,
					Insets.from(0, 1, 0, 0)).setFontColor(Color.LIGHT_GRAY));

			nodes.add(effects);
		}
	}

	/**
	 * Returns without adding anything unless the item is IEquipment, has a set, and that set is
	 * among the user's equipped sets.
	 */
	public static void appendItemSetBonus(final ItemStack stack, final List<Node> nodes) {
		if (stack == null || !(stack.func_77973_b() instanceof IEquipment)) {
			return;
		}

		// get set

		final IEquipment equipment = (IEquipment) stack.func_77973_b();

		if (!equipment.getEquipmentSet().isPresent()) {
			return;
		}

		final EquipmentSet set = equipment.getEquipmentSet().get();

		// Sets are compared with ==, so only the same EquipmentSet instance counts as equipped.
		if (!ClientProxy.getUserData().get(UserData.EQUIPMENT_WATCHER).getEquippedSets().stream()
				.anyMatch(equiped -> equiped.getSet() == set)) {
			return;
		}

		// explode to lists

		final ComplexNode modifiers = ModifierNode.complex(set.getModifiers(), ComplexNode.create(Insets.from(0, 0, 5, 0)));
		final ComplexNode effects = EffectNode.complex(set.getEffects(), ComplexNode.create(Insets.from(0, 0, 5, 0)));

		// Unlike appendItemEquipBonus, the containers here are created inline and come back
		// already filled from complex. The layout that follows mirrors the equipment block, with
		// the "set" header key.
		if (modifiers.isEmpty() && effects.isEmpty()) {
			return;
		}

		// splitter
		nodes.add(LineSplitterNode.create(120, 1, Insets.from(5, 2, 0, 0)).setLineColor(new Color(120, 120, 120, 90))
				.setAlignment(HorizontalAlignment.CENTER));

		// bonus type
		nodes.add(TextNode
				.create(StatCollector.func_74838_a("tooltip.item.bonus.set"), EnumSize.NORMAL, Insets.from(2, 3, 0, 0))
				.setAlignment(HorizontalAlignment.CENTER));

		// modifiers
		if (!modifiers.isEmpty()) {
			nodes.add(TextNode.create(StatCollector.func_74838_a("tooltip.item.bonus.modifiers"), EnumSize.SMALL,
					Insets.from(0, 1, 0, 0)).setFontColor(Color.LIGHT_GRAY));

			nodes.add(modifiers);
		}

		// effects
		if (!effects.isEmpty()) {
			if (!modifiers.isEmpty()) {
				nodes.add(SpaceNode.create(4));
			}

			nodes.add(TextNode.create(StatCollector.func_74838_a("tooltip.item.bonus.effects"), EnumSize.SMALL,
					Insets.from(0, 1, 0, 0)).setFontColor(Color.LIGHT_GRAY));

			nodes.add(effects);
		}
	}

	/**
	 * Adds a large gray centered header that appendDebugItem places before its lines.
	 */
	public static void appendDebugSplit(final List<Node> nodes) {
		nodes.add(new TextNode("---------- DEBUG ----------") {
			@Override
			protected void init(final RenderContext ctx) {
				setFontColor(Color.GRAY);
				getFont().setScale(ctx.getScaleFactor(), EnumSize.LARGE);
				setInsets(Insets.from(10 * ctx.getScaleFactor(), 2 * ctx.getScaleFactor(), 0, 0));
			}
		}.setAlignment(HorizontalAlignment.CENTER));
	}

	public static void appendDebugItem(final ItemStack stack, final List<Node> nodes) {
		if (stack == null) {
			return;
		}

		appendDebugSplit(nodes);

		// The GRAY formatting code follows the label, so the values after it are drawn in that
		// color. The values are Item.func_150891_b for the item and func_77960_j, joined by a
		// colon.
		nodes.add(new TextNode("id: " + GRAY + Item.func_150891_b(stack.func_77973_b()) + ":" + stack.func_77960_j()) {
			@Override
			protected void init(final RenderContext ctx) {
				getFont().setScale(ctx.getScaleFactor());
			}
		});

		// Shows the result of Item.field_150901_e.func_148750_c for the stack's item.
		nodes.add(new TextNode("name: " + GRAY + Item.field_150901_e.func_148750_c(stack.func_77973_b())) {
			@Override
			protected void init(final RenderContext ctx) {
				getFont().setScale(ctx.getScaleFactor());
			}
		});
	}

	// MODIFIERS

	private static class ModifierNode extends Node {
		public static ComplexNode complex(final ReadOnlyList<EquipmentModifier> list) {
			return complex(list, ComplexNode.create(Insets.empty()));
		}

		/**
		 * Maps each modifier to a ModifierNode in list order and adds it to the given container.
		 * The container is returned so callers can assign it in one expression.
		 */
		public static ComplexNode complex(final ReadOnlyList<EquipmentModifier> list, final ComplexNode complex) {
			list.stream().map(ModifierNode::new).forEach(complex::add);
			return complex;
		}

		private final String desc;

		private final Sprite icon;

		/**
		 * The icon is chosen by identity comparison against the attribute constants, and any other
		 * attribute falls back to the "unknown" texture.
		 */
		public ModifierNode(final EquipmentModifier mod) {
			String texture = "unknown";

			final IAttribute at = mod.getAttribute();

			if (at == BACKPACK_CAPACITY) {
				texture = "backpack_capacity";
			}

			else if (at == PROTECTION_PHYSICAL) {
				texture = "physical_protection";
			} else if (at == PROTECTION_BULLETPROOF) {
				texture = "bulletproof_protection";
			} else if (at == PROTECTION_RADIATION) {
				texture = "radiation_protection";
			} else if (at == PROTECTION_ELECTRIC) {
				texture = "electric_protection";
			} else if (at == PROTECTION_FIRE) {
				texture = "fire_protection";
			} else if (at == PROTECTION_PSIONIC) {
				texture = "psionic_protection";
			} else if (at == PROTECTION_CHEMICAL) {
				texture = "chemical_protection";
			}

			else if (at == MOVEMENT_SPEED) {
				texture = "movement_speed";
			} else if (at == JUMP_HEIGHT) {
				texture = "jump_height";
			} else if (at == FALL_RESISTANCE) {
				texture = "fall_resistance";
			}

			icon = Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/" + texture + ".png"));

			final StringBuilder builder = new StringBuilder();

			// Zero counts as non-negative and gets "+" in green. Example: -0.15 with a
			// non-ADD_NUMBER operation gives "-" in red, then 0.15 times 100 is formatted as 15,
			// then "%". The value 2.5 with ADD_NUMBER gives "+" and the formatted 2.5 with no
			// percent sign.
			if (mod.getValue() < 0) {
				builder.append("-");
				setFontColor(Color.RED);
			} else {
				builder.append("+");
				setFontColor(Color.GREEN);
			}

			// The absolute value is used because the sign was already appended above.
			double value = abs(mod.getValue());

			if (mod.getOperation() != AttributeOperation.ADD_NUMBER) {
				value *= 100;
			}

			builder.append(DECIMAL_FORMAT.format(value));

			if (mod.getOperation() != AttributeOperation.ADD_NUMBER) {
				builder.append("%");
			}

			desc = builder.toString();
		}

		@Override
		protected void init(final RenderContext ctx) {
			getFont().setScale(ctx.getScaleFactor(), EnumSize.SMALL);
			setInsets(Insets.from(1 * ctx.getScaleFactor(), 0, 0, 0));
		}

		@Override
		protected org.lwjgl.util.Dimension computeSize(final RenderContext ctx) {
			// The width is a 13-unit icon column, a 10-unit icon plus a 3-unit gap, added to the
			// text width. The height is a fixed 10 scaled units.
			return new org.lwjgl.util.Dimension(13 * ctx.getScaleFactor() + getFont().getStringWidth(desc),
					10 * ctx.getScaleFactor());
		}

		@Override
		public void draw(final RenderContext ctx, final float partialTicks) {
			final Insets insets = getInsets();

			// The text is offset 13 units right to clear the icon and 3 units down within the
			// 10-unit row.
			getFont().drawString(desc, insets.getLeft() + 13 * ctx.getScaleFactor(), insets.getTop() + 3 * ctx.getScaleFactor(),
					getFontColor().getARGB());

			// Blending is enabled before the sprite is drawn so its alpha channel is applied.
			glEnable(GL_BLEND);
			glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

			ctx.getTextureManager().func_110577_a(icon.getTexture());

			Color.WHITE.bind();

			RenderUtils.drawSprite(icon, insets.getLeft(), insets.getTop(), 10 * ctx.getScaleFactor(),
					10 * ctx.getScaleFactor());
		}
	}

	// EFFECTS

	private static class EffectNode extends Node {
		/**
		 * Wraps the two-argument complex with a new container that has empty insets.
		 */
		public static ComplexNode complex(final ReadOnlyList<EffectData> list) {
			return complex(list, ComplexNode.create(Insets.empty()));
		}

		/**
		 * Same mapping as ModifierNode.complex, but builds EffectNodes from effect data in list
		 * order.
		 */
		public static ComplexNode complex(final ReadOnlyList<EffectData> list, final ComplexNode complex) {
			list.stream().map(EffectNode::new).forEach(complex::add);
			return complex;
		}

		/**
		 * Attribute-modifier effects whose operation is not ADD_NUMBER show as percentages;
		 * ADD_NUMBER falls through to plain formatting. Cleanse rounds to a whole number, so 2.6
		 * gives "3". Damage and heal multiply by 5, so 0.4 is formatted as 2.
		 */
		private static String getFormattedStrength(final Effect effect, double strength) {
			if (effect instanceof EffectAttributeModifier) {
				final EffectAttributeModifier e = (EffectAttributeModifier) effect;

				if (e.getModifierOperation() != AttributeOperation.ADD_NUMBER) {
					return getFormattedChance(strength);
				}
			}

			else if (effect instanceof EffectCleanse) {
				return Long.toString(round(strength));
			}

			else if (effect instanceof EffectDamage || effect instanceof EffectHeal) {
				strength *= 5;
			}

			return DECIMAL_FORMAT.format(strength);
		}

		private static String getFormattedChance(final double chance) {
			// Example: 0.25 becomes the formatted 25 followed by "%".
			return DECIMAL_FORMAT.format(chance * 100) + "%";
		}

		private static String getFormattedDuration(final int duration) {
			// The duration is a tick count. Minutes are duration / 1200 and seconds are (duration
			// / 20) % 60, so 2500 gives 2 and 125 % 60 = 5, which prints "02:05". %02d only pads,
			// so minutes above 99 print more digits.
			return String.format("%02d", duration / 1200) + ":" + String.format("%02d", (duration / 20) % 60);
		}

		private final String desc;

		private final String duration;

		private final String chance;

		private final Sprite icon;

		private boolean showIcon = true;

		/**
		 * The registry name, lowercased with Locale.ROOT so the result does not depend on the
		 * default locale, builds both the texture path and the key "effect.<name>.data". The
		 * formatted strength is passed to that key as its argument.
		 */
		public EffectNode(final EffectData data) {
			icon = Sprite.from(new ResourceLocation("stalker_core",
					"textures/gui/effect/" + data.getEffect().getRegistryName().toLowerCase(Locale.ROOT) + ".png"));
			desc = StatCollector.func_74837_a("effect." + data.getEffect().getRegistryName().toLowerCase(Locale.ROOT) + ".data",
					new Object[] { getFormattedStrength(data.getEffect(), data.getStrength()) });

			// Only POSITIVE effects are green, and every other type is red.
			if (data.getEffect().getType() == EffectType.POSITIVE) {
				setFontColor(Color.GREEN);
			} else {
				setFontColor(Color.RED);
			}

			// An empty string means the part is omitted, and computeSize and draw test for that.
			// The chance is shown in brackets only when present. The duration is dropped for
			// instant effects or when the source holder is permanent.
			chance = data.getChance().isPresent() ? "[" + getFormattedChance(data.getChance().get()) + "]" : "";
			duration = data.getEffect().isInstant() || data.getSource().getHolder().isPermanent() ? ""
					: "(" + getFormattedDuration(data.getDuration()) + ")";
		}

		/**
		 * Returns this for chaining. With the icon off, the 13-unit icon column disappears from
		 * both size and drawing.
		 */
		public EffectNode setShowIcon(final boolean showIcon) {
			this.showIcon = showIcon;
			return this;
		}

		@Override
		protected void init(final RenderContext ctx) {
			getFont().setScale(ctx.getScaleFactor(), EnumSize.SMALL);
			setInsets(Insets.from(1 * ctx.getScaleFactor(), 0, 0, 0));
		}

		@Override
		protected org.lwjgl.util.Dimension computeSize(final RenderContext ctx) {
			// Each optional part adds its width plus a 4-unit gap. Example at scale 2: desc 40,
			// duration 20, no chance gives 40 + 8 + 20 = 68, and with the icon the size is 26 + 68
			// = 94 wide by 20 high.
			final int textWidth = getFont().getStringWidth(desc)
					+ (duration.isEmpty() ? 0 : 4 * ctx.getScaleFactor() + getFont().getStringWidth(duration))
					+ (chance.isEmpty() ? 0 : 4 * ctx.getScaleFactor() + getFont().getStringWidth(chance));

			if (showIcon) {
				return new org.lwjgl.util.Dimension(13 * ctx.getScaleFactor() + textWidth, 10 * ctx.getScaleFactor());
			} else {
				// Without the icon the width is the text alone and the height is a plain 10.
				return new org.lwjgl.util.Dimension(textWidth, 10);
			}
		}

		@Override
		public void draw(final RenderContext ctx, final float partialTicks) {
			final Insets insets = getInsets();

			glEnable(GL_BLEND);
			glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

			// x advances across the parts in drawing order: chance, desc, duration. y moves down 3
			// units only when the icon is drawn.
			int x = insets.getLeft();
			int y = insets.getTop();

			if (showIcon) {
				ctx.getTextureManager().func_110577_a(icon.getTexture());

				Color.WHITE.bind();

				RenderUtils.drawSprite(icon, x, y, 10 * ctx.getScaleFactor(), 10 * ctx.getScaleFactor());

				x += 13 * ctx.getScaleFactor();
				y += 3 * ctx.getScaleFactor();
			}

			// The chance is drawn first in light gray and desc follows after its width plus the
			// 4-unit gap. These are the same widths and gaps computeSize sums, so the drawing fits
			// the measured size.
			if (!chance.isEmpty()) {
				getFont().drawString(chance, x, y, Color.LIGHT_GRAY.getARGB());

				x += getFont().getStringWidth(chance) + 4 * ctx.getScaleFactor();
			}

			getFont().drawString(desc, x, y, getFontColor().getARGB());

			if (!duration.isEmpty()) {
				// The duration is placed after the desc width plus a 4-unit gap, in gray.
				getFont().drawString(duration, x + getFont().getStringWidth(desc) + 4 * ctx.getScaleFactor(), y, Color.GRAY.getARGB());
			}
		}
	}


	/**
	 * The texture stretched by drawBackground behind every tooltip.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("stalker_core", "textures/gui/menu/tooltip.png");

	/**
	 * Declared after instance, which is harmless because the constructor does not read it. Static
	 * methods only use it after class initialization is complete.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = FormatHelper.getDecimalFormat(2);

	private GameMenuTooltip() {
	}

	/**
	 * Draws the texture over the content bounds grown by insetsSize on every side. Example at
	 * scale 2: insets are 8, so 100×50 bounds at (10,20) are drawn at (2,12) with size 116×66,
	 * passing 8 as the border and 64 as the texture size.
	 */
	@Override
	protected void drawBackground(final RenderContext ctx, final Rectangle bounds, final float partialTicks) {
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		glEnable(GL_TEXTURE_2D);
		// The texture state and opaque white color are set before binding, so the tooltip texture
		// is drawn without leftover tint.
		glColor4f(1, 1, 1, 1);

		ctx.getTextureManager().func_110577_a(TEXTURE);

		final int textureSize = 32 * ctx.getScaleFactor();
		final int insetsSize = 4 * ctx.getScaleFactor();

		RenderUtils.drawTexturedStretchedRect(bounds.getX() - insetsSize, bounds.getY() - insetsSize,
				bounds.getWidth() + insetsSize * 2, bounds.getHeight() + insetsSize * 2, insetsSize, textureSize);
	}
}
