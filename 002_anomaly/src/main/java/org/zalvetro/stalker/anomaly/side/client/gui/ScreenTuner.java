package org.zalvetro.stalker.anomaly.side.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.anomaly.common.property.BooleanProperty;
import org.zalvetro.stalker.anomaly.common.property.DoubleProperty;
import org.zalvetro.stalker.anomaly.common.property.ListProperty;
import org.zalvetro.stalker.anomaly.common.property.LocationProperty;
import org.zalvetro.stalker.anomaly.common.property.PointProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyData;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.property.StringProperty;
import org.zalvetro.stalker.anomaly.common.property.VarProperty;
import org.zalvetro.stalker.anomaly.common.utils.Location;
import org.zalvetro.stalker.anomaly.common.utils.Point;

/**
 * Base dialog that lists one container row per property and stacks the rows in a scrolled, clipped
 * area. All layout and hit testing use layout units: GUI coordinates times scale, where scale is
 * half the GUI scale factor. One layout unit is therefore always two display pixels, so a
 * 1920-pixel-wide display is 960 units wide at every GUI scale. Subclasses decide what Save does.
 */
public abstract class ScreenTuner extends GuiScreen {
	// =========================================================================
	// Fields
	// =========================================================================
	private List<Container> containers = new ArrayList<>();//список контейнеров
	/**
	 * Built during field initialization, so overrides of getScrollWidth and getContentHeight run
	 * before any subclass field is assigned and must return constants.
	 */
	private Scroll scroll = new Scroll();//скроллер списка
	/**
	 * Buttons are 120 by 40 layout units; ScaledButton draws them at half size and doubles the
	 * result.
	 */
	protected Button btnSave = new ScaledButton("Save", 120, 40) {//кнопка сохранить
		@Override
		protected void onClick(int mouseX, int mouseY, int button) {
			onPressSave();
		}
	};
	protected Button btnClose = new ScaledButton("Cancel", 120, 40) {//кнопка закрыть
		@Override
		protected void onClick(int mouseX, int mouseY, int button) {
			onPressCancel();
		}
	};
	private Rect windowRect;//положение и размер окна
	private Rect contentRect;//положение и размер окна контента
	private Component focusedComponent = null;//выбранный компонент
	/**
	 * A Boolean rather than a boolean, because null means the repeat state has not been captured
	 * yet.
	 */
	private Boolean keyboardRepeatableEvent;//сохранение состояния клавиатуры
	//при открытии фиксируется текущее состояние обработки некоторых событий (например последовательной эмуляции ввода)
	//при закрытии состояние восстанавливается
	private float scale = 1;//масштаб отрисовки
	private int uiScale;//масштаб элементов gui

	// =========================================================================
	// Constructors
	// =========================================================================
	public ScreenTuner() {//создать пустой тюнер
	}

	/**
	 * A header row is inserted whenever the group differs from the previous property's group.
	 * Properties of one group that are not adjacent in the map therefore get separate headers. A
	 * null group throws here.
	 */
	public ScreenTuner(PropertyMap propertyMap) {//создать тюнер свойств
		String lastHeader = null;
		for (PropertyData data : propertyMap.getValues()) {
			final String group = data.getProperty().getGroup();
			if (!group.equals(lastHeader)) {//новая группа получает заголовок
				lastHeader = group;
				addContainer(new HeaderContainer(group));
			}
			initProperty(data.getProperty().getClass(), data.getProperty(), data.getValue());
		}
	}

	// =========================================================================
	// Methods
	// =========================================================================
	protected void initProperty(Class<? extends Property> clazz, Property property, Object value) {//выполнить инициализацию свойства
		// List properties are matched by assignability, so subclasses also get a caption row.
		// Every other type must match exactly, and a type that matches nothing adds no row.
		if (ListProperty.class.isAssignableFrom(clazz))
			addContainer(new ComplexCaptionContainer((ListProperty) property));
		else if (clazz == StringProperty.class)//свойство строки
			addContainer(new PropStringContainer((StringProperty) property, (String) value));
		else if (clazz == BooleanProperty.class)//свойство boolean значения
			addContainer(new PropBooleanContainer((BooleanProperty) property, (boolean) value));
		else if (clazz == VarProperty.class)//свойство выбираемой строки
			addContainer(new PropVarContainer((VarProperty) property, (String) value));
		else if (clazz == DoubleProperty.class)//свойство вещественного числа
			addContainer(new PropDoubleContainer((DoubleProperty) property, (double) value));
		else if (clazz == LocationProperty.class)//местоположение
			addContainer(new PropLocationContainer((LocationProperty) property, (Location) value));
		else if (clazz == PointProperty.class)//свойство координат
			addContainer(new PropPointContainer((PointProperty) property, (Point) value));
	}

	/**
	 * Every container parses its fields here, and parsing throws on text it cannot read, so
	 * isValid should return true before this is called. Containers with nothing to store write
	 * nothing.
	 */
	protected void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
		for (Container container : containers)
			container.writeToNBTTagCompound(tagCompound);
	}

	// -------------------------------------------------------------------------
	// Init
	// -------------------------------------------------------------------------
	public void func_73866_w_() {//инициализация экрана
		ScaledResolution scaledResolution =
				new ScaledResolution(
						field_146297_k, field_146297_k.field_71443_c, field_146297_k.field_71440_d
				);
		uiScale = scaledResolution.func_78325_e();
		// Examples: a GUI factor of 2 gives scale 1, 3 gives 1.5, and 1 gives 0.5.
		scale = uiScale / 2f;
		// The window is centered in layout units. For example, a 960 by 540 unit screen and the
		// default 250 + 16 by 160 window give x = (960 - 266) / 2 = 347 and y = (540 - 160) / 2 =
		// 190.
		windowRect = new Rect(
				(getScaled(field_146294_l) - (
						getContentWidth() + getScrollWidth()
				)) / 2,
				(getScaled(field_146295_m) - getContentHeight()) / 2,
				getContentWidth() + getScrollWidth(),
				getContentHeight()
		);//центр окна
		// contentRect must be assigned before the scroll is positioned. setPosition runs
		// Scroll.update, which lays out the containers relative to contentRect.
		contentRect = new Rect(
				windowRect.x,
				windowRect.y,
				getContentWidth(),
				windowRect.height
		);//контент растягивается
		//позиционирование скроллера
		scroll.setPosition(
				contentRect.x + contentRect.width,
				contentRect.y
		);
		//позиционирование кнопок ok и cancel
		btnClose.field_146128_h = windowRect.x - 3;
		// Cancel extends 3 units left of the window and Save 3 units right of it, which keeps both
		// inside the 4-unit frame; both sit 8 units below the window.
		btnSave.field_146128_h = windowRect.x + windowRect.width - btnSave.field_146120_f + 3;
		btnSave.field_146129_i = btnClose.field_146129_i = windowRect.y + windowRect.height + 8;
		//состояние повтора клавиш запоминается один раз и восстанавливается при закрытии
		if (keyboardRepeatableEvent == null) {
			keyboardRepeatableEvent = Keyboard.areRepeatEventsEnabled();
			Keyboard.enableRepeatEvents(true);
		}
	}

	// -------------------------------------------------------------------------
	// Close
	// -------------------------------------------------------------------------
	protected int getScrollWidth() {
		return 16;
	}

	protected int getContentWidth() {
		return 250;
	}

	protected int getContentHeight() {
		return 160;
	}

	protected void onPressSave() {
		//переопределяется наследниками
	}

	/**
	 * Escape also ends up here, so overriding this changes what Escape does.
	 */
	protected void onPressCancel() {
		close();
	}

	public void close() {
		field_146297_k.func_147108_a(null);
		field_146297_k.func_71381_h();
	}

	/**
	 * Called when the GUI is closing
	 */
	@Override
	public void func_146281_b() {
		super.func_146281_b();
		// Restore any keyboard repeat settings we might have changed
		if (keyboardRepeatableEvent != null)
			Keyboard.enableRepeatEvents(keyboardRepeatableEvent);
	}

	// -------------------------------------------------------------------------
	// Scale
	// -------------------------------------------------------------------------
	public int getScaled(int value, float scale) {
		// Converts GUI units to layout units with rounding: 7 at scale 1.5 gives 10.5, which
		// rounds to 11.
		return Math.round(value * scale);
	}

	public int getScaled(int value) {
		return getScaled(value, scale);
	}

	public int getBackscaled(int value, float scale) {
		// Inverse of getScaled; rounding in both directions can shift a value by one unit.
		return Math.round(value / scale);
	}

	public int getBackscaled(int value) {
		return getBackscaled(value, scale);
	}

	// -------------------------------------------------------------------------
	// Containers
	// -------------------------------------------------------------------------
	protected void updateContainersLayout() {//обновление положения контейнеров
		//сдвиг с учетом прокрутки
		int y = contentRect.y - scroll.getScrolled();
		// Containers are stacked top to bottom with no gaps, starting above the content top by the
		// scroll amount. With content y 190 and 30 scrolled, the first container sits at 160.
		for (Container container : containers) {//контейнеры располагаются строками
			container.setPosition(contentRect.x, y);//установка контейнера
			// Runs after setPosition because each layout reads the container's new x and y.
			container.updateLayout();//обновление компонентов
			y += container.getComponentHeight();
		}
	}

	protected int getContainersAmount() {
		return containers.size();
	}

	protected void addContainer(Container container) {
		addContainer(container, getContainersAmount());
	}

	protected void addContainer(Container container, int index) {
		// On an empty list the index is ignored, so the first container is accepted whatever index
		// is passed.
		if (containers.isEmpty())//если контейнеров нет, добавляется первый
			containers.add(container);
		else//если контейнеры есть
			containers.add(index, container);//добавить по индексу
		// Before the first init there is no contentRect. Scroll.update would reach
		// updateContainersLayout, so it is skipped until then.
		if (contentRect != null)//если контент существует
			scroll.update();//обновление скроллера
	}

	protected void removeContainer(Container container) {
		if (container != null) {//если контейнер существует
			//если есть фокус и контейнер содержит компонент с фокусом
			if (focusedComponent != null && container.hasComponent(focusedComponent))
				setFocusedComponent(null);//фокус можно убрать
			// Focus has already been cleared at this point, so focusedComponent never refers to a
			// component of a removed container.
			containers.remove(container);//удаление контейнера
			if (contentRect != null)//если контент существует
				scroll.update();//обновление скроллера
		}
	}

	/**
	 * Both indices must be in range, or get throws.
	 */
	protected void swapContainers(int index0, int index1) {
		//получение контейнеров
		Container container0 = containers.get(index0);
		Container container1 = containers.get(index1);
		//обмен
		containers.set(index0, container1);
		containers.set(index1, container0);
		if (contentRect != null)//если контент существует
			scroll.update();//обновление скроллера
	}

	protected int indexOf(Container container) {//получить индекс контейнера
		for (int i = 0; i < containers.size(); i++)
			if (containers.get(i) == container)//если это тот индекс
				return i;//вернуть его
		return -1;//в противном случае не найдено
	}

	/**
	 * Converts layout units to display pixels for LWJGL, whose cursor origin is the bottom-left
	 * corner, so y is flipped. For example, on a 1920 by 1080 display with a 960 by 540 layout,
	 * (100, 0) maps to about (200, 1080).
	 */
	protected void moveCursor(int x, int y) {//переместить курсор
		x = Math.round((float) field_146297_k.field_71443_c * x / getScaled(field_146294_l));
		y = Math.round(field_146297_k.field_71440_d * (1 - y / (float) getScaled(field_146295_m - 1)));
		Mouse.setCursorPosition(x, y);
	}

	// -------------------------------------------------------------------------
	// Focus
	// -------------------------------------------------------------------------
	public Component getFocusedComponent() {//получить компонент с фокусом
		return focusedComponent;
	}

	/**
	 * Only the previous component is told to drop focus; the new one sets its own flag, because
	 * setComponentFocused(true) on a component calls back here. setComponentFocused(false) must
	 * not call back, or the two would recurse.
	 */
	public void setFocusedComponent(Component focusedComponent) {//установить компонент с фокусом
		//если компонент уже с фокусом и выбранный новый будет другим
		if (this.focusedComponent != null && this.focusedComponent != focusedComponent)
			this.focusedComponent.setComponentFocused(false);//убрать фокус
		this.focusedComponent = focusedComponent;//установка выбранного
		// The parent row is scrolled into view. A component outside the containers, such as the
		// scroll, causes no scrolling.
		if (this.focusedComponent != null) {//если фокус есть
			Container parent = getParent(this.focusedComponent);//получение контейнера
			if (parent != null)//если контейнер существует
				setShown(//установка скроллирования
						parent.y, parent.y + parent.height
				);
		}
	}

	protected void setShown(Container container) {//установка скроллирования на элемент
		setShown(container.y, container.y + container.height);
	}

	protected void setShown(Component component) {//установка скроллирования на элемент
		setShown(
				component.getComponentY(),
				component.getComponentY() + component.getComponentHeight()
		);
	}

	/**
	 * Scrolls by the smallest amount that brings minY..maxY into the content area, checking the
	 * top edge first. For content at 190..350, a row at 360..375 scrolls down by 375 - 350 + 1 =
	 * 26; setScrolled then clamps the result.
	 */
	protected void setShown(int minY, int maxY) {//настройка скроллирования
		int scrollMove = 0;//сдвиг скроллирования
		if (minY < contentRect.y)//если начало выше начала контента
			scrollMove = minY - contentRect.y;//сдвиг на высоту до содержимого окна
		else if (maxY > contentRect.y + contentRect.height)//если конец больше конца содержимого
			scrollMove = maxY - (contentRect.y + contentRect.height) + 1;//сдвиг на высоту до конца окна
		if (scrollMove != 0)//если сдвиг не нулевой
			scroll.setScrolled(scroll.getScrolled() + scrollMove);//прокрутка элементов
	}

	// -------------------------------------------------------------------------
	// Rectangle
	// -------------------------------------------------------------------------
	public Rect getWindowRect() {
		return windowRect;
	}

	public Rect getContentRect() {
		return contentRect;
	}

	// -------------------------------------------------------------------------
	// Input
	// -------------------------------------------------------------------------
	@Override
	public void func_146274_d() {//обработка ввода мыши
		super.func_146274_d();
		if (Mouse.hasWheel()) {
			int dwheel = Mouse.getEventDWheel();
			// The wheel delta is divided by 15 and subtracted, so a delta of 120 lowers the scroll
			// position by 8 units.
			if (dwheel != 0) {//прокрутка колесом
				// Event coordinates are display pixels with a bottom-left origin. They are mapped
				// to GUI units with integer division, y is flipped, and the result is converted to
				// layout units.
				int mouseX = getScaled(Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c);
				int mouseY = getScaled(field_146295_m
						- Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1);
				if (windowRect.inside(mouseX, mouseY))//если курсор над окном
					scroll.setScrolled(scroll.getScrolled() - Math.round(dwheel / 15f));
			}
		}
	}

	/**
	 * Input arrives in GUI units and is converted to layout units before any hit test. A click in
	 * the content goes to the containers until one handles it. The buttons only see clicks outside
	 * both the content and the scroll, and such a click also drops focus.
	 */
	protected void func_73864_a(int x, int y, int button) {//нажатие мыши
		x = getScaled(x);
		y = getScaled(y);
		if (contentRect.inside(x, y)) {//клик внутри контента
			for (Container container : containers)
				if (container.mouseClicked(x, y, button))
					return;
		} else if (scroll.inside(x, y)) {//клик по скроллеру
			scroll.handleMouseClicked(x, y, button);
		} else {//клик вне списка
			btnClose.handleMouseClicked(x, y, button);
			btnSave.handleMouseClicked(x, y, button);
			setFocusedComponent(null);//фокус снимается
		}
	}

	/**
	 * Containers come first, and a focused field consumes the release. The scroll and buttons
	 * therefore only see the release when no field claims it.
	 */
	protected void func_146286_b(int x, int y, int button) {//отпускание мыши
		x = getScaled(x);
		y = getScaled(y);
		for (Container container : containers)
			if (container.mouseMovedOrUp(x, y, button))
				return;
		scroll.handleMouseMovedOrUp(x, y, button);
		btnClose.handleMouseMovedOrUp(x, y, button);
		btnSave.handleMouseMovedOrUp(x, y, button);
	}

	/**
	 * Same order as releases: a focused field in a container consumes the drag before the scroll
	 * can move.
	 */
	protected void func_146273_a(int x, int y, int button, long delay) {//перемещение с нажатой кнопкой
		x = getScaled(x);
		y = getScaled(y);
		for (Container container : containers)
			if (container.mouseClickMove(x, y, button, delay))
				return;
		scroll.handleMouseClickMove(x, y, button, delay);
		btnClose.handleMouseClickMove(x, y, button, delay);
		btnSave.handleMouseClickMove(x, y, button, delay);
	}

	/**
	 * Escape and Tab are handled before the focused component, so fields never receive them.
	 */
	protected void func_73869_a(char sym, int code) {//обработка клавиатуры
		if (code == Keyboard.KEY_ESCAPE)//escape
			onPressCancel();
		else if (code == Keyboard.KEY_TAB)//tab
			switchTarget();
		else if (focusedComponent != null)//ввод передается компоненту с фокусом
			focusedComponent.handleKeyTyped(sym, code);
	}

	/**
	 * Focus moves in container order, then in component order inside each container. Passing the
	 * current component to later containers still works: it is not in them, indexOf gives -1, and
	 * the search starts at their first component. The wrap-around loop includes the current
	 * container from its start, so with a single focusable field Tab refocuses that same field.
	 * With no focusable field nothing happens.
	 */
	public void switchTarget() {//переключить фокус на следующий компонент
		if (focusedComponent == null) {//фокуса нет - первый доступный компонент
			for (Container container : containers) {
				Component target = container.nextTarget(focusedComponent);
				if (target != null) {
					target.setComponentFocused(true);
					return;
				}
			}
		} else {
			Container parent = getParent(focusedComponent);
			if (parent == null) {//компонент вне контейнеров
				focusedComponent.setComponentFocused(false);
				focusedComponent = null;
				switchTarget();
			} else {
				int containerIndex = containers.indexOf(parent);
				//поиск после текущего компонента
				for (int i = containerIndex; i < containers.size(); i++) {
					Component target = containers.get(i).nextTarget(focusedComponent);
					if (target != null) {
						target.setComponentFocused(true);
						return;
					}
				}
				//поиск с начала списка
				for (int i = 0; i <= containerIndex; i++) {
					Component target = containers.get(i).nextTarget(null);
					if (target != null) {
						target.setComponentFocused(true);
						return;
					}
				}
			}
		}
	}

	protected Container getParent(Component component) {//получить контейнер компонента
		for (Container container : containers)
			if (container.hasComponent(component))
				return container;
		return null;
	}

	/**
	 * Stops at the first invalid container, highlights it red for one second and scrolls it into
	 * view; later containers are not checked.
	 */
	protected boolean isValid() {//проверка всех контейнеров
		for (Container container : containers) {
			if (!container.isValid()) {//первый невалидный подсвечивается и показывается
				container.invalidate();
				setShown(container);
				return false;
			}
		}
		return true;
	}

	public void func_73863_a(int mouseX, int mouseY, float tickProgress) {//отрисовка экрана
		mouseX = getScaled(mouseX);
		mouseY = getScaled(mouseY);
		// The dimming covers the screen in GUI units, before the layout scale is applied.
		func_73734_a(0, 0, field_146294_l, field_146295_m, 0x88000000);//затемнение фона
		float invScale = 1f / scale;
		GL11.glPushMatrix();
		// Everything after this is drawn in layout units; 1 / scale maps them back to GUI units.
		GL11.glScalef(invScale, invScale, invScale);
		//рамка окна
		func_73734_a(windowRect.x - 4, windowRect.y - 4, windowRect.x + windowRect.width + 4,
				windowRect.y + windowRect.height + 4, 0xFF000000);
		func_73734_a(windowRect.x - 3, windowRect.y - 3, windowRect.x + windowRect.width + 3,
				windowRect.y + windowRect.height + 3, 0xFF8B8B8B);
		func_73734_a(windowRect.x - 2, windowRect.y - 2, windowRect.x + windowRect.width + 2,
				windowRect.y + windowRect.height + 2, 0xFFC6C6C6);
		//контейнеры отрисовываются только в области контента
		GL11.glEnable(GL11.GL_SCISSOR_TEST);
		// glScissor takes display pixels. contentRect.x * uiScale / scale is always twice the
		// layout value, which matches two pixels per unit. The y passed here is measured from the
		// top, while glScissor counts from the bottom; the two agree only while the window stays
		// vertically centered.
		GL11.glScissor(getScaled(contentRect.x * uiScale, invScale), getScaled(contentRect.y * uiScale, invScale),
				getScaled(contentRect.width * uiScale, invScale), getScaled(contentRect.height * uiScale, invScale));
		// The hover highlight needs the cursor inside the content as well as inside the row,
		// because rows scrolled past the edge keep their rectangles.
		boolean insideContent = contentRect.inside(mouseX, mouseY);
		for (Container container : containers)
			container.draw(field_146297_k, mouseX, mouseY, insideContent, tickProgress);
		GL11.glDisable(GL11.GL_SCISSOR_TEST);
		// The scroll and buttons lie outside the content rectangle, so they are drawn after
		// clipping is disabled.
		scroll.drawComponent(field_146297_k, mouseX, mouseY, tickProgress);
		btnClose.drawComponent(field_146297_k, mouseX, mouseY, tickProgress);
		btnSave.drawComponent(field_146297_k, mouseX, mouseY, tickProgress);
		GL11.glPopMatrix();
	}

	// =========================================================================
	// Inner classes
	// =========================================================================
	protected interface Component {
		/**
		 * Contract for anything placed in a container or around the window. Coordinates are layout
		 * units. Handlers return true to stop the event from reaching later components and
		 * containers.
		 */
		int getComponentX();

		int getComponentY();

		int getComponentWidth();

		int getComponentHeight();

		boolean isComponentFocusable();//подходит ли компонент для фокуса

		boolean isComponentFocused();//имеет ли компонент фокус

		void setComponentFocused(boolean focused);//установка компонента с фокусом

		boolean handleMouseClicked(int x, int y, int button);//обработка при нажатии мыши

		boolean handleMouseMovedOrUp(int x, int y, int button);//обработка при отпускании мыши

		boolean handleMouseClickMove(int x, int y, int button, long delay);//обработка при нажатии мыши с перемещением

		boolean handleKeyTyped(char sym, int code);//обработка клавиатуры

		void drawComponent(Minecraft minecraft, int mouseX, int mouseY, float tickProgress);//отрисовка компонента
	}

	/**
	 * inside treats x + width and y + height as outside, so a 16-wide rect at x 0 contains 0..15.
	 */
	protected static class Rect {//прямоугольная область
		public int x, y, width, height;

		public Rect(int x, int y, int width, int height) {
			this.x = x;//координата x
			this.y = y;//координата y
			this.width = width;//ширина
			this.height = height;//высота
		}

		public int getComponentX() {
			return x;
		}

		public int getComponentY() {
			return y;
		}

		public int getComponentWidth() {
			return width;
		}

		public int getComponentHeight() {
			return height;
		}

		public void setPosition(int x, int y) {
			setBounds(x, y, width, height);
		}

		public void setSize(int width, int height) {
			setBounds(x, y, width, height);
		}

		public void setBounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public boolean inside(int x, int y) {
			return x >= this.x
					&& x < this.x + width
					&& y >= this.y
					&& y < this.y + height;
		}
	}

	/**
	 * scrolled is the offset in layout units and is kept between 0 and maxValue. The thumb's
	 * offset from the track top is scrolled times lengthScaleFactor.
	 */
	protected class Scroll extends Rect implements Component {//элемент скроллирования списка
		private boolean focused = false;
		private int scrolled = 0;
		private int length;//длина скроллирования
		private int scrollHeight;//длина скроллера
		private float lengthScaleFactor;//коэффициент длины
		private int maxValue = 0;//максимальное значение
		private int dragOffset = 0;//сдвиг

		/**
		 * Rect's constructor assigns fields directly rather than through setBounds. update, which
		 * needs contentRect, therefore does not run while the screen is still being built.
		 */
		public Scroll() {
			super(
					0,
					0,
					getScrollWidth(),
					getContentHeight()
			);
		}

		@Override
		public boolean isComponentFocusable() {
			return true;
		}

		@Override
		public boolean isComponentFocused() {
			return focused;
		}

		public int getScrolled() {
			return scrolled;
		}

		/**
		 * Every call relays out all containers, even when the value does not change.
		 */
		public void setScrolled(int scrolled) {//установить позицию скроллзоны
			this.scrolled = Math.max(//позиция прокрутки должна быть не отрицательной
					0,
					Math.min(//и не превышать максимального значения скроллера
							scrolled,
							maxValue
					)
			);
			updateContainersLayout();//обновление положения контейнеров
		}

		@Override
		public void setComponentFocused(boolean focused) {
			this.focused = focused;
			if (focused)//если получает фокус
				setFocusedComponent(this);//установить этот компонент с фокусом
		}

		@Override
		public void setBounds(int x, int y, int width, int height) {
			super.setBounds(x, y, width, height);
			update();//обновляются границы
		}

		/**
		 * Example: rows totalling 400 units in a 160-unit track give factor 0.4, a 64-unit thumb
		 * and maxValue 240; at 100 scrolled the thumb sits 40 units down. When the rows fit in the
		 * track, the thumb fills it and maxValue is 0. An empty list gives factor 0. The final
		 * setScrolled re-clamps the offset, so removing rows cannot leave it past the end.
		 */
		public void update() {
			// должен вызываться после добавления/удаления элемента списка
			length = 0;
			for (Container container : containers)
				length += container.getComponentHeight();//расчет длины списка
			lengthScaleFactor = length == 0 ? 0f : (float) getComponentHeight() / length;
			scrollHeight = lengthScaleFactor == 0f || length < getComponentHeight()
					? getComponentHeight()
					: Math.round(getComponentHeight() * lengthScaleFactor);
			maxValue = Math.max(0, length - getComponentHeight());
			setScrolled(scrolled);
		}

		@Override
		public boolean handleMouseClicked(int x, int y, int button) {//обработка клика
			// Grabbing the thumb keeps the grab point under the cursor. A click on the track
			// outside the thumb centers the thumb on the cursor and jumps there.
			if (button == 0 && inside(x, y)) {//если нажата левая кнопка и клик внутри
				setComponentFocused(true);//установка фокуса скроллера
				dragOffset = y
						- (this.y + getScrollPosY());//рассчет сдвига для позиционирования
				if (dragOffset < 0 || dragOffset > scrollHeight)//если сдвиг выходит за границы
					dragOffset = scrollHeight / 2;//сдвиг находится в центре
				move(y);//передвинуть скроллер
				return true;//клик обработан
			}
			return false;//иначе клик не обработан
		}

		@Override
		public boolean handleMouseMovedOrUp(int x, int y, int button) {//обработка при отпускании
			// While dragging, every release is consumed; only a left release ends the drag.
			if (isComponentFocused()) {//если фокус установлен
				if (button == 0)//если отпущена левая кнопка
					setComponentFocused(false);//убрать фокус
				return true;//событие было обработано
			}
			return false;//событие не было обработано
		}

		@Override
		public boolean handleMouseClickMove(int x, int y, int button, long delay) {//обработка при перемещении
			if (isComponentFocused()) {//если установлен фокус, скроллер передвигается
				move(y);
				return true;//событие было обработано
			}
			return false;//событие не было обработано
		}

		/**
		 * Turns the thumb's top position back into a scroll offset. With factor 0 the division
		 * gives an infinite or NaN value, which Math.round and the clamp in setScrolled bring to
		 * 0.
		 */
		protected void move(int y) {//передвинуть скроллер
			float scrollPosY = y - this.y;//смещение
			setScrolled(
					Math.round(
							(scrollPosY - dragOffset) / lengthScaleFactor
					)
			);//установить скроллирование на округленную позицию
		}

		protected int getScrollPosY() {
			return Math.round(scrolled * lengthScaleFactor);
		}

		@Override
		public boolean handleKeyTyped(char sym, int code) {//обработка клавиатуры
			return false;//не обработано
		}

		@Override
		public void drawComponent(Minecraft minecraft, int mouseX, int mouseY, float tickProgress) {
			int w = 3;
			// The 3-unit track is centered in the 16-unit default width, starting (16 - 3) / 2 = 6
			// units in.
			Gui.func_73734_a(
					x + (width - w) / 2,
					y,
					x + (width - w) / 2 + w,
					y + height,
					0xFF606060
			);//отрисовка скролла
			drawScroll(minecraft, x, y + getScrollPosY());//отрисовка позиции скроллера
		}

		protected void drawScroll(Minecraft minecraft, int x, int y) {//отрисовка скроллера
			int w = 3;
			// At the default 16-unit width, the thumb spans from 3 to 13 units across.
			Gui.func_73734_a(//фон скроллера
					x + w,
					y,
					x + width - w,
					y + scrollHeight,
					0xFF000000
			);
			Gui.func_73734_a(//рамка скроллера
					x + w + 1,
					y + 1,
					x + width - w - 1,
					y + scrollHeight - 1,
					focused ? 0xFFAAAAAA : 0xFFCCCCCC
			);
		}
	}

	public enum TextAlign {
		LEFT(0f),//слева
		RIGHT(1f),//справа
		CENTER(.5f);//по центру

		private final float pos;

		TextAlign(float pos) {
			this.pos = pos;
		}

		/**
		 * Returns the offset of the text inside parentWidth. A 100-wide parent with 40-wide text
		 * gives 0, 60 and 30 for LEFT, RIGHT and CENTER. Text wider than the parent gets a
		 * negative offset for RIGHT and CENTER. With width 0, LEFT keeps the text at x.
		 */
		public int getXPos(int parentWidth, int textWidth) {//получить позицию из выравнивания
			return (int) ((parentWidth - textWidth) * pos);
		}
	}

	/**
	 * Height is read from the client font once at construction and multiplied by this label's own
	 * integer scale, which is separate from the screen scale. width only positions the text for
	 * alignment; drawing is not clipped to it.
	 */
	protected class Label implements Component {//подпись
		public int x;//позиция метки
		public int y;
		public int width;//размеры метки
		public final int height = Minecraft.func_71410_x().field_71466_p.field_78288_b;
		private String text;
		private int color = 0xFFFFFFFF;//белый цвет текста
		private boolean dropShadow = true;//флаг тени
		private TextAlign align = TextAlign.LEFT;//выравнивание текста по умолчанию слева
		private int scale = 1;

		public Label(String text) {
			setText(text);
		}

		public Label(String text, int width) {
			setText(text);
			this.width = width;
		}

		/**
		 * Measures the current text, so it must be called again after setText.
		 */
		public void setAutoWidth() {//получить ширину в зависимости от длины строки
			width = Minecraft.func_71410_x().field_71466_p.func_78256_a(text) * scale;
		}

		public int getScale() {
			return scale;
		}

		public void setScale(int scale) {
			this.scale = scale;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public TextAlign getAlign() {
			return align;
		}

		public void setAlign(TextAlign align) {
			this.align = align;
		}

		public boolean isDropShadow() {
			return dropShadow;
		}

		public void setDropShadow(boolean dropShadow) {
			this.dropShadow = dropShadow;
		}

		// -------------------------------------------------------------------------
		// Component
		// -------------------------------------------------------------------------
		@Override
		public int getComponentX() {
			return x;
		}

		@Override
		public int getComponentY() {
			return y;
		}

		@Override
		public int getComponentWidth() {
			return width;
		}

		@Override
		public int getComponentHeight() {
			return height * scale;
		}

		@Override
		public boolean isComponentFocusable() {
			return false;
		}

		@Override
		public boolean isComponentFocused() {
			return false;
		}

		@Override
		public void setComponentFocused(boolean focused) {
		}

		@Override
		public boolean handleMouseClicked(int x, int y, int button) {
			return false;
		}

		@Override
		public boolean handleMouseMovedOrUp(int x, int y, int button) {
			return false;
		}

		@Override
		public boolean handleMouseClickMove(int x, int y, int button, long delay) {
			return false;
		}

		@Override
		public boolean handleKeyTyped(char sym, int code) {
			return false;
		}

		@Override
		public void drawComponent(Minecraft minecraft, int mouseX, int mouseY, float tickProgress) {
			FontRenderer fontRenderer = minecraft.field_71466_p;
			GL11.glPushMatrix();
			GL11.glTranslated(
					x + align.getXPos(width, fontRenderer.func_78256_a(text) * scale),
					y,
					0
			);
			GL11.glEnable(GL11.GL_BLEND);
			OpenGlHelper.func_148821_a(
					GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO
			);
			GL11.glBlendFunc(
					GL11.GL_SRC_ALPHA,
					GL11.GL_ONE_MINUS_SRC_ALPHA
			);
			// Scaling after the translate keeps the label's x and y in unscaled units.
			GL11.glScalef(scale, scale, scale);
			fontRenderer.func_85187_a(text, 0, 0, color, dropShadow);
			GL11.glPopMatrix();
		}
	}

	/**
	 * Created with id -1 at position 0,0; the owning layout sets the position, and input reaches
	 * the button only through the handle methods below.
	 */
	protected abstract class Button extends GuiButton implements Component {//кнопка
		public Button(String caption, int width, int height) {
			super(-1, 0, 0, width, height, caption);
		}

		// -------------------------------------------------------------------------
		// Component
		// -------------------------------------------------------------------------
		@Override
		public int getComponentX() {
			return field_146128_h;
		}

		@Override
		public int getComponentY() {
			return field_146129_i;
		}

		@Override
		public int getComponentWidth() {
			return field_146120_f;
		}

		@Override
		public int getComponentHeight() {
			return field_146121_g;
		}

		@Override
		public boolean isComponentFocusable() {
			return false;
		}

		@Override
		public boolean isComponentFocused() {
			return false;
		}

		@Override
		public void setComponentFocused(boolean focused) {
		}

		/**
		 * The hit test compares layout coordinates against the full-size fields, so it matches the
		 * layout rather than the half-size drawing.
		 */
		@Override
		public boolean handleMouseClicked(int x, int y, int button) {
			if (func_146116_c(ScreenTuner.this.field_146297_k, x, y)) {//если кнопка нажата
				onClick(x, y, button);//обработка нажатой кнопки
				return true;//нажатие обработано
			}
			return false;//нажатие не обработано
		}

		protected abstract void onClick(int mouseX, int mouseY, int button);

		@Override
		public boolean handleMouseMovedOrUp(int x, int y, int button) {
			return false;
		}

		@Override
		public boolean handleMouseClickMove(int x, int y, int button, long delay) {
			return false;
		}

		@Override
		public boolean handleKeyTyped(char sym, int code) {
			return false;
		}

		@Override
		public void drawComponent(Minecraft minecraft, int mouseX, int mouseY, float tickProgress) {
			func_146112_a(minecraft, mouseX, mouseY);
		}
	}

	protected abstract class ScaledButton extends Button {//кнопка с масштабированием
		public ScaledButton(String caption, int width, int height) {
			super(caption, width, height);
		}

		// -------------------------------------------------------------------------
		// Button
		// -------------------------------------------------------------------------
		@Override
		public void drawComponent(Minecraft minecraft, int mouseX, int mouseY, float tickProgress) {
			// The fields are halved and the matrix doubled, so a 120 by 40 button is drawn at 60
			// by 20 and appears at full size. The mouse position is halved to match for hover. Odd
			// values lose one unit to integer division. The fields are restored afterwards because
			// hit testing and layout read them at full size.
			GL11.glPushMatrix();
			//размеры временно уменьшаются вдвое и отрисовываются с двойным масштабом
			int w = field_146120_f;
			int h = field_146121_g;
			int x = field_146128_h;
			int y = field_146129_i;
			field_146120_f = w / 2;
			field_146121_g = h / 2;
			field_146128_h = x / 2;
			field_146129_i = y / 2;
			GL11.glScalef(2, 2, 2);
			super.drawComponent(minecraft, mouseX / 2, mouseY / 2, tickProgress);
			field_146120_f = w;
			field_146121_g = h;
			field_146128_h = x;
			field_146129_i = y;
			GL11.glPopMatrix();
		}
	}

	/**
	 * index must lie within vars, because the constructor reads vars[index] and throws otherwise.
	 * After onClick or setIndex the caption shows vars[index], and PropVarContainer reads the
	 * caption as the value.
	 */
	protected class ListBoxButton extends Button {//кнопка выбора из списка
		private final String[] vars;//варианты текста
		private int index;//индекс текста

		public ListBoxButton(String[] vars, int index, int width, int height) {
			super(vars[index], width, height);
			this.vars = vars;//установка вариантов
			this.index = index;
		}

		/**
		 * Wraps from the last index back to 0. Neither this nor prevIndex updates the caption, so
		 * callers follow with updateText.
		 */
		protected void nextIndex() {//следующий индекс
			index = (index + 1) % vars.length;//установка следующего значения
		}

		protected void prevIndex() {//предыдущий индекс
			index = index == 0 ? vars.length - 1 : index - 1;
		}

		protected int getIndex() {
			return index;
		}

		/**
		 * There is no range check; an index outside vars throws in updateText.
		 */
		protected void setIndex(int index) {
			this.index = index;
			updateText();
		}

		protected void updateText() {
			//displayString
			field_146126_j = vars[index];//установка текста
		}

		@Override
		protected void onClick(int mouseX, int mouseY, int button) {
			// Other mouse buttons leave the index unchanged and only refresh the caption.
			if (button == 0) {//левая кнопка
				nextIndex();//следующий индекс
			} else if (button == 1) {//правая кнопка
				prevIndex();//предыдущий индекс
			}
			updateText();//установка текста
		}
	}

	protected class Edit extends GuiTextField implements Component {//поле редактирования
		public Edit(String text, int width, int height) {
			super(
					Minecraft.func_71410_x().field_71466_p,
					0,
					0,
					width,
					height
			);
			this.func_146191_b(text);//установка текста
		}

		// -------------------------------------------------------------------------
		// Component
		// -------------------------------------------------------------------------

		@Override
		public int getComponentX() {
			return field_146209_f;
		}

		@Override
		public int getComponentY() {
			return field_146210_g;
		}

		@Override
		public int getComponentWidth() {
			return field_146218_h;
		}

		@Override
		public int getComponentHeight() {
			return field_146219_i;
		}

		/**
		 * A focused field swallows releases and drags so they do not reach the scroll or the
		 * buttons.
		 */
		@Override
		public boolean handleMouseMovedOrUp(int x, int y, int button) {
			if (func_146206_l())//если в фокусе
				return true;//обработано
			return false;//не обработано
		}

		@Override
		public boolean handleMouseClickMove(int x, int y, int button,
											long delay) {
			if (func_146206_l())//если в фокусе
				return true;//обработано
			return false;//не обработано
		}

		@Override
		public boolean handleKeyTyped(char sym, int code) {
			if (func_146206_l()) {//если в фокусе
				func_146201_a(sym, code);//добавление текста
				return true;//обработано
			}
			return false;//не обработано
		}

		/**
		 * Always returns false, so the click also reaches every other field and container, and
		 * each field updates its own focus from the same click.
		 */
		@Override
		public boolean handleMouseClicked(int x, int y, int button) {
			func_146192_a(x, y, button);
			return false;
		}

		@Override
		public boolean isComponentFocusable() {
			return true;
		}

		@Override
		public boolean isComponentFocused() {
			return func_146206_l();
		}

		@Override
		public void setComponentFocused(boolean focused) {
			func_146195_b(focused);
		}

		// -------------------------------------------------------------------------
		// EditText
		// -------------------------------------------------------------------------
		@Override
		public void func_146195_b(boolean focused) {
			super.func_146195_b(focused);
			if (focused)//если есть фокус
				setFocusedComponent(this);//установка фокуса
			else//если фокуса нет
				func_146199_i(func_146198_h());//сброс выделения текста
		}

		// -------------------------------------------------------------------------
		// Component
		// -------------------------------------------------------------------------

		@Override
		public void drawComponent(Minecraft minecraft, int mouseX, int mouseY, float tickProgress) {
			func_146194_f();
		}
	}

	protected class EditMasked extends Edit {//поле редактирования с маской ввода
		protected final String allowedChars;

		public EditMasked(String text, String allowedChars, int width, int height) {
			// Passes an empty string because the parent constructor's text setter dispatches to
			// the override below while allowedChars is still null. Only an empty string gets
			// through getValidStr without touching allowedChars. The real text is set once the
			// mask is assigned.
			super("", width, height);
			this.allowedChars = allowedChars;
			func_146191_b(text);//установка текста
		}

		// -------------------------------------------------------------------------
		// EditText
		// -------------------------------------------------------------------------
		@Override
		public void func_146191_b(String str) {
			super.func_146191_b(getValidStr(str));//установка допустимой строки
		}

		// =========================================================================
		// Methods
		// =========================================================================
		protected String getValidStr(String str) {//получить допустимую строку
			char[] chars = str.toCharArray();//массив символов текста
			StringBuilder builder = new StringBuilder();//строковый билдер
			for (char c : chars)//для каждого символа
				if (allowedChars.indexOf(c) != -1)//если символ разрешён
					builder.append(c);//добавить в билдер
			return builder.toString();//вернуть строку
		}
	}

	protected class EditDouble extends EditMasked {//поле редактирования с маской ввода вещественных чисел
		public EditDouble(String text, int width, int height) {
			// E and e are needed because Double.toString writes large and small values in exponent
			// form, for example 1.0E10. The mask does not guarantee a parseable number; "1-2" or
			// an empty field get through and are reported by isValid.
			super(text, "0123456789.-Ee", width, height);
		}
	}

	// -------------------------------------------------------------------------
	// Containers
	// -------------------------------------------------------------------------
	protected abstract class Container extends Rect {//контейнер
		/**
		 * Rows are full content width, and subclasses set height in their constructor; that height
		 * is what the scroll sums. Components are hit-tested, drawn and tabbed through in list
		 * order.
		 */
		protected List<Component> components = new ArrayList<>();//компоненты контейнера
		protected long invalidateStamp;//время, до которого контейнер подсвечен как невалидный

		// =========================================================================
		// Constructors
		// =========================================================================
		public Container() {
			super(0, 0, getContentWidth(), 0);
		}

		// =========================================================================
		// Methods
		// =========================================================================
		public abstract void updateLayout();

		public abstract boolean isValid();

		public boolean hasComponent(Component component) {
			return components.contains(component);
		}

		public boolean mouseClicked(int x, int y, int button) {
			for (Component component : components)
				if (component.handleMouseClicked(x, y, button))
					return true;
			return false;
		}

		public boolean mouseMovedOrUp(int x, int y, int button) {
			for (Component component : components)
				if (component.handleMouseMovedOrUp(x, y, button))
					return true;
			return false;
		}

		public boolean mouseClickMove(int x, int y, int button, long delay) {
			for (Component component : components)
				if (component.handleMouseClickMove(x, y, button, delay))
					return true;
			return false;
		}

		public boolean isSelectable() {
			return true;
		}

		public void draw(Minecraft minecraft, int mouseX, int mouseY,
						 boolean inside, float tickProgress) {//отрисовка контейнера
			// The red highlight lasts while the stamp is in the future and takes precedence over
			// hover.
			if (invalidateStamp >= System.currentTimeMillis())//если метка не валидная
				drawBackground(0xCCFF0000);
			else if (isSelectable() && inside && inside(mouseX, mouseY))
				drawBackground(0x55000000);//отрисовка фона
			for (Component component : components)//для каждого компонента
				component.drawComponent(minecraft, mouseX, mouseY, tickProgress);//отрисовка компонентов
		}

		protected void drawBackground(int color) {
			Gui.func_73734_a(
					x,
					y,
					x + getComponentWidth(),
					y + getComponentHeight(),
					color
			);
		}

		public void invalidate() {//сделать невалидным
			invalidateStamp = System.currentTimeMillis() + 1000;//установка метки
		}

		/**
		 * Passing null, or a component not in this container, starts at the first component
		 * because indexOf returns -1.
		 */
		public Component nextTarget(Component current) {//следующая цель
			for (int i = components.indexOf(current) + 1; i < components.size(); i++)
				if (components.get(i).isComponentFocusable())//если может получить фокус
					return components.get(i);//вернуть этот
			return null;//иначе не возвращать ничего
		}

		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
		}

		/**
		 * Returns a fraction of the content width: 0.36 of 250 is 90.
		 */
		protected int getCenterInterpolate(float interpolate) {
			return Math.round(getContentWidth() * interpolate);
		}
	}

	protected class HeaderContainer extends Container {//контейнер шапки
		protected final Label label;

		// =========================================================================
		// Constructors
		// =========================================================================
		public HeaderContainer(String text) {
			// §l is the Minecraft formatting code for bold text.
			components.add(label = new Label(Character.toString('§') + "l------ " + text + " ------", getContentWidth()));
			label.setColor(0xFF000000);
			label.setDropShadow(false);
			label.setAlign(TextAlign.CENTER);
			height = 21;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {//обновить макет
			label.x = x;//установка позиции из контейнера
			label.y = y + 6;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public boolean isSelectable() {
			return false;
		}
	}

	protected class SplitContainer extends Container {//разделительный контейнер
		// =========================================================================
		// Constructors
		// =========================================================================
		public SplitContainer(int height) {//разделитель
			this.height = height;//установка высоты
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public boolean isSelectable() {
			return false;
		}

		@Override
		public void draw(Minecraft minecraft, int mouseX, int mouseY,
						 boolean inside, float tickProgress) {//отрисовка контейнера
		}//не нужно ничего рисовать
	}

	/**
	 * Keeps its nodes in the same order as their containers on screen, so the list written to the
	 * property matches what the user sees.
	 */
	protected abstract class Complex<T extends ContainerNode> {//множественность
		private final ListProperty property;//свойство списка
		private final List<T> list = new ArrayList<>();//созданный список

		// =========================================================================
		// Constructors
		// =========================================================================
		public Complex(ListProperty property) {
			this.property = property;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		public int size() {//получить размер
			return list.size();//размер листа
		}

		public int indexOfNode(T node) {//получить индекс созданного узла
			return list.indexOf(node);//возвращать местоположение узла
		}

		public T get(int index) {//получить узел по индексу
			return list.get(index);
		}

		public void addNew(int containerIndex) {//добавить новый
			add(
					createNode(),
					containerIndex
			);
		}

		/**
		 * Finds the first node whose container sits at or after containerIndex and inserts the new
		 * node before it, then inserts the container. The lookups must run before the container
		 * list shifts. For example, with nodes at container indices 5, 6 and 7, an insert at 7
		 * puts the node at list position 2 and moves the old node at 7 to 8.
		 */
		public void add(T node, int containerIndex) {//добавить новый узел
			if (list.isEmpty())//если список пустой
				list.add(node);//добавить узел
			else {//если список не пуст
				int i = 0;//счетчик
				while (i < list.size() && ScreenTuner.this.indexOf(list.get(i)) < containerIndex)//пока узлы стоят раньше позиции вставки
					i++;//выполняется проход по списку
				list.add(i, node);//и узел добавляется по индексу
			}
			ScreenTuner.this.addContainer(//добавление контейнера
					node,
					containerIndex
			);
		}

		public void remove(T node) {//удалить узел
			if (list.contains(node)) {//если список содержит узел
				list.remove(node);//удалить узел
				ScreenTuner.this.removeContainer(//и удалить контейнер
						node
				);
			}
		}

		/**
		 * Indices are list positions. The container indices are looked up before either swap, and
		 * both nodes must be on screen, or the container swap receives -1.
		 */
		public void swap(int index0, int index1) {//поменять узлы местами
			T node0 = list.get(index0);//получение двух
			T node1 = list.get(index1);//узлов
			list.set(//узлы меняются в списке
					index0,
					node1
			);
			list.set(//местами
					index1,
					node0
			);
			ScreenTuner.this.swapContainers(//и в контейнере
					ScreenTuner.this.indexOf(node0),
					ScreenTuner.this.indexOf(node1)
			);
		}

		protected abstract T createNode();//создать узел

		/**
		 * Writes one entry per node, in list order, under this Complex's property.
		 */
		public void writeToNBTTagCompound(NBTTagCompound nbtTagCompound) {//записать во вложенные тэги
			List nodeList = new ArrayList();//лист узлов
			for (ContainerNode containerNode : list)//для каждого контейнера
				nodeList.add(
						containerNode.getNode()//получение заложенного узла
				);//создание листа с узлами
			property.writeValue(nbtTagCompound, nodeList);//записать значения лист в свойство
		}
	}

	/**
	 * Nodes write nothing themselves; their owning Complex writes all of them through its
	 * ExpandContainer.
	 */
	protected abstract class ContainerNode<T> extends Container {//контейнер узла
		protected final Complex complex;//множественность, к которой относится узел

		// =========================================================================
		// Constructors
		// =========================================================================
		public ContainerNode(Complex complex) {
			this.complex = complex;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//запись выполняет множественность
		}

		public abstract T getNode();
	}

	protected class ComplexCaptionContainer extends Container {//заголовочный контейнер списка
		protected final Label label;

		// =========================================================================
		// Constructors
		// =========================================================================
		public ComplexCaptionContainer(ListProperty property) {//заголовочный контейнер списка
			components.add(
					label = new Label(
							property.getName() + ":",
							getContentWidth()
					)
			);
			label.setColor(0xFF000000);
			label.setDropShadow(false);
			label.setAlign(TextAlign.CENTER);
			height = 13;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		// -------------------------------------------------------------------------
		// ComplexCaption
		// -------------------------------------------------------------------------
		@Override
		public void updateLayout() {//обновить макет
			label.x = x;//установка позиции из контейнера
			label.y = y + 2;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public boolean isSelectable() {
			return false;
		}
	}

	/**
	 * This is the only container that writes a Complex. A Complex is stored only if an
	 * ExpandContainer for it is in the list, and a second one would write it twice.
	 */
	protected class ExpandContainer<C extends Complex> extends Container {//контейнер добавления узлов
		protected final C complex;//множественность
		protected final Button btn;//кнопка

		// =========================================================================
		// Constructors
		// =========================================================================
		public ExpandContainer(C complex, String text) {//контейнер добавления узлов
			this.complex = complex;
			components.add(
					btn = new Button(
							text,
							Math.round(getContentWidth() * .5f),
							20
					) {
						@Override
						protected void onClick(int mouseX, int mouseY, int button) {
							// The new node goes at this container's index, which pushes the button
							// row down. addContainer has already relaid out the rows through the
							// scroll, so setShown sees the button's new position.
							complex.addNew(
									indexOf(ExpandContainer.this)
							);//добавление нового узла
							setShown(ExpandContainer.this);//установка скрола
						}
					}
			);//инстанс кнопки
			height = 28;
		}

		@Override
		public boolean isSelectable() {
			return false;
		}

		@Override
		public void updateLayout() {//обновить макет
			btn.field_146128_h = x + (getContentWidth() - btn.field_146120_f) / 2;//установка позиции кнопки
			btn.field_146129_i = y + 4;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			complex.writeToNBTTagCompound(tagCompound);
		}
	}

	protected abstract class PropContainer<P extends Property> extends Container {//контейнер свойства
		protected final P property;

		// =========================================================================
		// Constructors
		// =========================================================================
		public PropContainer(P property) {//контейнер свойства
			this.property = property;//выбор свойства
		}
	}

	protected class PropDoubleContainer extends PropContainer<DoubleProperty> {//контейнер вещественного свойства
		protected final Label labelCaption;//изображение заголовка
		protected final Label labelDesc;//описание контейнера
		protected final Edit edit;//поле редактирования

		// =========================================================================
		// Constructors
		// =========================================================================
		protected PropDoubleContainer(DoubleProperty property, double value) {//контейнер вещественного свойства
			super(property);
			String desc = null;//описание допустимого диапазона
			// A min equal to Double.MIN_VALUE or a max equal to Double.MAX_VALUE marks that side
			// as unbounded in the description only; isValid compares against both values
			// regardless.
			if (this.property.getMin() == Double.MIN_VALUE
					&& this.property.getMax() == Double.MAX_VALUE)
				desc = "ANY";
			else if (this.property.getMin() == Double.MIN_VALUE)
				desc = " < " + this.property.getMax();
			else if (this.property.getMax() == Double.MAX_VALUE)
				desc = " > " + this.property.getMin();
			else
				desc = this.property.getMin()
						+ " - "
						+ this.property.getMax();
			labelCaption = new Label(
					this.property.getName() + ":",
					getCenterInterpolate(.36f)
			);
			labelDesc = new Label(
					"[def: "
							+ property.getDefault()
							+ "] [" + desc + "]",
					0
			);
			edit = new EditDouble(
					Double.toString(value),
					90,
					11
			);//инстанс поля
			components.add(labelCaption);
			components.add(edit);
			components.add(labelDesc);
			labelCaption.setColor(0xFF000000);
			labelCaption.setDropShadow(false);
			labelCaption.setAlign(TextAlign.RIGHT);
			labelDesc.setColor(0xFF000000);
			labelDesc.setDropShadow(false);
			labelDesc.setAlign(TextAlign.LEFT);
			height = 15;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {//обновить макет
			// The caption is 90 wide at x and right aligned, followed by a 5-unit gap, the 90-wide
			// field at x + 95, and the description at x + 190.
			labelCaption.x = x;//установка позиции подписи
			labelCaption.y = y + 3;
			edit.field_146209_f = x + labelCaption.width + 5;//установка
			edit.field_146210_g = y + 2;//позиции
			labelDesc.x = edit.field_146209_f + edit.field_146218_h + 5;//установка позиции описания
			labelDesc.y = labelCaption.y;
		}

		@Override
		public boolean isValid() {
			// Bounds are inclusive, and text that does not parse is invalid.
			try {
				double d = getValue();
				return d >= property.getMin()
						&& d <= property.getMax();
			} catch (NumberFormatException e) {
				return false;
			}
		}

		protected double getValue() {
			return Double.parseDouble(edit.func_146179_b());//получить значение из поля редактирования
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			property.writeValue(
					tagCompound,
					getValue()
			);
		}
	}

	protected class PropBooleanContainer extends PropContainer<BooleanProperty> {//контейнер свойства boolean значения
		protected final Label labelCaption;
		protected final ListBoxButton btnVars;//кнопка выбора из списка
		protected final Label labelDesc;

		// =========================================================================
		// Constructors
		// =========================================================================
		public PropBooleanContainer(BooleanProperty property, boolean value) {//контейнер свойства boolean значения
			super(property);
			components.add(
					labelCaption = new Label(
							property.getName() + ":",
							getCenterInterpolate(.36f)
					)
			);
			// Index 0 is false and 1 is true; writeToNBTTagCompound depends on this order.
			components.add(
					btnVars = new ListBoxButton(
							new String[]{
									property.getTranslateFalse(),
									property.getTranslateTrue()
							},
							value ? 1 : 0,
							90,
							20
					)
			);
			components.add(
					labelDesc = new Label(
							"[def: "
									+ (property.getDefault()
									? property.getTranslateTrue()
									: property.getTranslateFalse())
									+ "]",
							0
					)
			);
			labelCaption.setColor(0xFF000000);
			labelCaption.setDropShadow(false);
			labelCaption.setAlign(TextAlign.RIGHT);
			labelDesc.setColor(0xFF000000);
			labelDesc.setDropShadow(false);
			labelDesc.setAlign(TextAlign.LEFT);
			height = 24;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {//обновить макет
			labelCaption.x = x;//установка позиции подписи
			labelCaption.y = y + 8;
			btnVars.field_146128_h//кнопка будет сдвигаться
					= labelCaption.x + labelCaption.width + 5;//установка
			btnVars.field_146129_i = y + 2;//y позиции
			labelDesc.x //описание будет сдвигаться
					= btnVars.field_146128_h + btnVars.field_146120_f + 5;//установка позиции описания
			labelDesc.y = labelCaption.y;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			property.writeValue(tagCompound, btnVars.getIndex() == 1);//значение для двух вариантов
		}
	}

	protected class PropPointContainer extends PropContainer<PointProperty> {//контейнер свойства координат
		private final Label labelCaption;//изображение подписи
		private final Edit editX;//поля ввода
		private final Edit editY;
		private final Edit editZ;

		// =========================================================================
		// Constructors
		// =========================================================================
		public PropPointContainer(PointProperty property, Point value) {//контейнер свойства координат
			super(property);
			components.add(
					labelCaption = new Label(
							property.getName() + ":",
							60
					)//установка подписи
			);
			components.add(
					editX = new EditDouble(
							Double.toString(value.getX()),
							65,
							13
					)//поле ввода
			);
			components.add(
					editY = new EditDouble(
							Double.toString(value.getY()),
							45,
							13
					)//поле ввода
			);
			components.add(
					editZ = new EditDouble(
							Double.toString(value.getZ()),
							65,
							13
					)//поле ввода
			);
			labelCaption.setColor(0xFF000000);
			labelCaption.setDropShadow(false);
			labelCaption.setAlign(TextAlign.RIGHT);
			height = 19;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {//обновить макет
			labelCaption.x = x;//установка позиции подписи
			labelCaption.y = y + 5;
			// Fields start at x + 65, 5 units right of the 60-wide right-aligned caption, with 10
			// units between fields.
			editX.field_146209_f = x + 65;
			editY.field_146209_f = editX.field_146209_f + editX.field_146218_h + 10;
			editZ.field_146209_f = editY.field_146209_f + editY.field_146218_h + 10;//установка
			editZ.field_146210_g
					= editY.field_146210_g
					= editX.field_146210_g
					= y + 3;//позиции полей
		}

		@Override
		public boolean isValid() {
			try {
				getX();//получение значений с полей - допустимо
				getY();
				getZ();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		protected double getX() {
			return Double.parseDouble(editX.func_146179_b());//получить x из поля редактирования
		}

		protected double getY() {
			return Double.parseDouble(editY.func_146179_b());//получить y из поля редактирования
		}

		protected double getZ() {
			return Double.parseDouble(editZ.func_146179_b());//получить z из поля редактирования
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			property.writeValue(tagCompound, new Point(getX(), getY(), getZ()));
		}
	}

	protected class PropLocationContainer extends PropContainer<LocationProperty> {//контейнер свойства расположения
		private final Label labelCaption;
		private final Label labelX;
		private final Label labelY;
		private final Label labelZ;
		private final Label labelYaw;
		private final Label labelPitch;
		private final Edit editX;
		private final Edit editY;
		private final Edit editZ;
		private final Edit editYaw;
		private final Edit editPitch;

		// =========================================================================
		// Constructors
		// =========================================================================
		public PropLocationContainer(LocationProperty property, Location value) {//контейнер свойства расположения
			super(property);
			components.add(
					editX = new EditDouble(
							Double.toString(value.getX()),
							65,
							13
					)//поле ввода
			);
			components.add(
					editY = new EditDouble(
							Double.toString(value.getY()),
							45,
							13
					)//поле ввода
			);
			components.add(
					editZ = new EditDouble(
							Double.toString(value.getZ()),
							65,
							13
					)//поле ввода
			);
			components.add(
					editYaw = new EditDouble(
							Double.toString(value.getYaw()),
							65,
							13
					)//поле ввода
			);
			components.add(
					editPitch = new EditDouble(
							Double.toString(value.getPitch()),
							45,
							13
					)//поле ввода
			);
			components.add(
					labelCaption = createDescLabel(property.getName() + ":")
			);//установка подписи
			components.add(labelX = createDescLabel("x:"));
			components.add(labelY = createDescLabel("y:"));
			components.add(labelZ = createDescLabel("z:"));
			components.add(labelYaw = createDescLabel("yaw:"));
			components.add(labelPitch = createDescLabel("pitch:"));
			// The x label takes the yaw label's width, so the x field and the yaw field start in
			// the same column.
			labelX.width = labelYaw.width;
			height = 49;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		protected Label createDescLabel(String text) {
			Label label = new Label(text);
			label.setColor(0xFF000000);
			label.setDropShadow(false);
			label.setAutoWidth();
			label.setAlign(TextAlign.RIGHT);
			return label;
		}

		@Override
		public void updateLayout() {
			// sy is the top of the current row: caption at 0, coordinates at 15, angles at 32.
			// Fields are 13 tall, so the last row ends at 45, inside the 49-unit height. sx
			// centers the coordinate row, whose three fields take 65 + 45 + 65 = 175 units plus
			// labels and gaps; the angle row starts at the same sx.
			int sy = 0;
			//отступ для центрирования строки координат
			int sx = (getComponentWidth()
							-
							(labelX.width + 5 + editX.field_146218_h
									+ labelY.width + 5 + editY.field_146218_h
									+ labelZ.width + 5 + editZ.field_146218_h)
					) / 2;
			labelCaption.x = x + (getContentWidth()
					- labelCaption.width) / 2;
			labelCaption.y = y + sy + 2;
			sy += 15;
			labelX.x = x + sx;
			editX.field_146209_f = labelX.x + labelX.width + 5;
			labelY.x = editX.field_146209_f + editX.field_146218_h + 5;
			editY.field_146209_f = labelY.x + labelY.width + 5;
			labelZ.x = editY.field_146209_f + editY.field_146218_h + 5;
			editZ.field_146209_f = labelZ.x + labelZ.width + 5;
			labelZ.y = labelY.y = labelX.y = y + sy + 2;
			editZ.field_146210_g
					= editY.field_146210_g
					= editX.field_146210_g
					= y + sy;
			sy += 17;
			labelYaw.x = x + sx;
			editYaw.field_146209_f = labelYaw.x + labelYaw.width + 5;
			labelPitch.x = editYaw.field_146209_f + editYaw.field_146218_h + 5;
			editPitch.field_146209_f = labelPitch.x + labelPitch.width + 5;
			labelPitch.y = labelYaw.y = y + sy + 2;
			editPitch.field_146210_g = editYaw.field_146210_g = y + sy;
		}

		@Override
		public boolean isValid() {
			try {
				getX();//получение значений с полей - допустимо
				getY();
				getZ();
				getYaw();
				getPitch();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		protected double getX() {
			return Double.parseDouble(editX.func_146179_b());//получить x из поля редактирования
		}

		protected double getY() {
			return Double.parseDouble(editY.func_146179_b());//получить y из поля редактирования
		}

		protected double getZ() {
			return Double.parseDouble(editZ.func_146179_b());//получить z из поля редактирования
		}

		protected double getYaw() {
			return Double.parseDouble(editYaw.func_146179_b());//получить yaw из поля редактирования
		}

		protected double getPitch() {
			return Double.parseDouble(editPitch.func_146179_b());//получить pitch из поля редактирования
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			// Yaw and pitch are narrowed to float.
			property.writeValue(tagCompound, new Location(
					getX(), getY(), getZ(), (float) getYaw(), (float) getPitch()));
		}
	}

	// -------------------------------------------------------------------------
	// Properties containters
	// -------------------------------------------------------------------------
	protected class PropStringContainer extends PropContainer<StringProperty> {//контейнер строкового свойства
		protected final Label labelCaption;//изображение заголовка
		protected final Label labelDesc;//описание контейнера
		protected final Edit edit;//поле редактирования

		// =========================================================================
		// Constructors
		// =========================================================================
		protected PropStringContainer(StringProperty property, String value) {//контейнер поля строки
			super(property);
			labelCaption = new Label(property.getName() + ":", getCenterInterpolate(.36f));
			labelDesc = new Label(
					"[def: " + property.getDefault() +
							"] [" + property.getMinLength() + " - " + property.getMaxLength() + "]",
					0
			);
			edit = new EditMasked(
					value,
					property.getAllowedChars(),
					90,
					11
			);//инстанс поля
			// The field's length limit comes from the property's max length, while the min length
			// is checked only by isValid.
			edit.func_146203_f(property.getMaxLength());
			components.add(labelCaption);
			components.add(edit);
			components.add(labelDesc);
			labelCaption.setColor(0xFF000000);
			labelCaption.setDropShadow(false);
			labelCaption.setAlign(TextAlign.RIGHT);
			labelDesc.setColor(0xFF000000);
			labelDesc.setDropShadow(false);
			labelDesc.setAlign(TextAlign.LEFT);
			height = 15;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {//обновить макет
			labelCaption.x = x;//установка позиции подписи
			labelCaption.y = y + 3;
			edit.field_146209_f = x + labelCaption.width + 5;//установка
			edit.field_146210_g = y + 2;//позиции
			labelDesc.x = edit.field_146209_f + edit.field_146218_h + 5;//установка позиции описания
			labelDesc.y = labelCaption.y;
		}

		@Override
		public boolean isValid() {
			String value = edit.func_146179_b();
			// The trimmed length counts toward the minimum, but the written value keeps its
			// spaces: "  a  " passes a minimum of 1 and is stored as typed.
			return value.trim().length() >= property.getMinLength();//проверка минимальной длины
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			property.writeValue(tagCompound, edit.func_146179_b());
		}
	}

	protected class PropVarContainer extends PropContainer<VarProperty> {//контейнер свойства выборочной строки
		protected final Label labelCaption;
		protected final ListBoxButton btnVars;//кнопка выбора из списка
		protected final Label labelDesc;

		// =========================================================================
		// Constructors
		// =========================================================================
		public PropVarContainer(VarProperty property, String value) {//контейнер выборочного свойства
			super(property);
			components.add(
					labelCaption = new Label(property.getName() + ":", getCenterInterpolate(.36f))
			);
			components.add(
					btnVars = new ListBoxButton(
							property.getVars(),
							property.getIndexOfVar(value),
							90,
							20
					)
			);
			components.add(
					labelDesc = new Label("[def: " + property.getDefault() + "]", 0)
			);
			labelCaption.setColor(0xFF000000);
			labelCaption.setDropShadow(false);
			labelCaption.setAlign(TextAlign.RIGHT);
			labelDesc.setColor(0xFF000000);
			labelDesc.setDropShadow(false);
			labelDesc.setAlign(TextAlign.LEFT);
			height = 24;
		}

		// =========================================================================
		// Methods
		// =========================================================================
		@Override
		public void updateLayout() {//обновить макет
			labelCaption.x = x;//установка позиции подписи
			labelCaption.y = y + 8;
			btnVars.field_146128_h = labelCaption.x + labelCaption.width + 5;//установка
			btnVars.field_146129_i = y + 2;//позиции
			labelDesc.x = btnVars.field_146128_h + btnVars.field_146120_f + 5;//установка позиции описания
			labelDesc.y = labelCaption.y;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public void writeToNBTTagCompound(NBTTagCompound tagCompound) {//записать информацию в список свойств
			// The caption text is the value; ListBoxButton keeps it equal to the selected entry.
			property.writeValue(tagCompound, btnVars.field_146126_j);
		}
	}
}
