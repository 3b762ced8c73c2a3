package org.zalvetro.stalker.core.side.client.gui.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.inventory.Container;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.inventory.accessor.IAccessableContainer;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.model.ISectionalContainer;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.network.PacketInventoryAccessor;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.event.AmbientHandler;
import org.zalvetro.stalker.core.side.client.gui.AbstractGuiScreen;
import org.zalvetro.stalker.core.side.client.gui.GuiScreenBase;
import org.zalvetro.stalker.core.side.client.gui.IGuiOverlay;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Window;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.InventoryGrid;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventoryContainerModel;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventoryGridModel;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPages;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.DefaultRenderContext;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

/**
 * Il menù di gioco è un custom inventory multi-page con un menù di navigazione.
 * Esso besa sull'interfaccia {@link ISectionalContainer} che permette di distinguere le sezioni di inventario.
 *
 */
public class GuiGameMenu extends GuiScreenBase implements IGuiOverlay {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Il modello del container dell'inventario
     */
    private InventoryContainerModel container;

    /**
     * La finestra principale
     */
    private MainWindow window;

    /**
     * Lo sfondo sfocato nel menù di gioco.
     */
    private AbstractGuiScreen.BlurredFramebuffer background = new AbstractGuiScreen.BlurredFramebuffer(4, 8.0f);

    /**
     * Il workbench locale allo GUI
     */
    private Workbench workbench;

    private GuiGameMenu() { }

    private void init(List<ContentPages> pages, int selected) {
        getScreen().show(window = new MainWindow(this, pages, selected));
    }

    /////////////////////// <GETTER>

    public InventoryContainerModel getContainer() {
        return container;
    }

    public Workbench getWorkbench() { return workbench; }

    public MainWindow getWindow() {
        return window;
    }

    public InventoryAccessor getAccessor() {
        // Null whenever the source does not implement IAccessableContainer.
        return container.getSource() instanceof IAccessableContainer ? ((IAccessableContainer)container.getSource()).getAccessorMode() : null;
    }

    public void setAccessor(InventoryAccessor accessor) {
        // For other containers this does nothing and sends no packet; otherwise the local mode is
        // changed first, then the server is told.
        if(container.getSource() instanceof IAccessableContainer) {
            ((IAccessableContainer)container.getSource()).setAccessorMode(accessor);
            Proxy.getNetworkManager().getChannel().sendToServer(new PacketInventoryAccessor(accessor));
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * {@inheritDoc}
     */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        field_146291_p = true; //allow user input

        // The container source becomes the player's open container for as long as the menu is
        // shown; func_146281_b below closes it on the player.
        field_146297_k.field_71439_g.field_71070_bA = container.getSource();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // The player can already be gone when the screen closes, so the container is closed only
        // while one exists.
        if (field_146297_k.field_71439_g != null) {
            container.getSource().func_75134_a(field_146297_k.field_71439_g);
        }
        // The blur framebuffers are released on every close; drawContent calls init on them again
        // on the next frame.
        background.delete();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // The screen closes itself as soon as the player is no longer alive or is flagged dead.
        if (!field_146297_k.field_71439_g.func_70089_S() || field_146297_k.field_71439_g.field_70128_L) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    /**
     * Il menù non mette in pausa il gioco.
     *
     * @return sempre false
     */
    public boolean func_73868_f() { return false; }


    /*------------------------------------------------------------------------*/

    /**
     * {@inheritDoc}
     */
    @Override
    protected void drawContent(int mouseX, int mouseY, float tickLength) {

        //-- process the blurred background
        if (background.init(field_146297_k.func_147110_a())) {
            // When init returns true, the game framebuffer is bound again before the colours and
            // update below.
            field_146297_k.func_147110_a().func_147610_a(false);
        }

        Color.WHITE.bind();
        GL11.glDisable(GL11.GL_BLEND);
        // Both blur buffers get the ambient RGB from AmbientHandler and a full alpha of 1.
        background.getFramebuffer0().field_147625_i[0] = background.getFramebuffer1().field_147625_i[0] = AmbientHandler.RED;
        background.getFramebuffer0().field_147625_i[1] = background.getFramebuffer1().field_147625_i[1] = AmbientHandler.GREEN;
        background.getFramebuffer0().field_147625_i[2] = background.getFramebuffer1().field_147625_i[2] = AmbientHandler.BLUE;
        background.getFramebuffer0().field_147625_i[3] = background.getFramebuffer1().field_147625_i[3] = 1.0f;
        background.update();
        // Drawing goes back to the game framebuffer before the blurred texture is stretched over
        // the whole screen with UV 0..1.
        field_146297_k.func_147110_a().func_147610_a(true);
        background.bindTexture();
        RenderUtils.drawTexturedRect(0, 0, field_146294_l, field_146295_m, 0, 0, 1, 1);

        //Overlaps a transparent color
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // GL_NONE is 0, so this is black at half alpha, darkening the blurred scene beneath the
        // menu.
        GL11.glColor4f(GL11.GL_NONE, GL11.GL_NONE, GL11.GL_NONE, 0.5f);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        RenderUtils.drawRect(0, 0, field_146294_l, field_146295_m);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        Color.WHITE.bind();

        //-- process the content
        container.setRolloverSlot(null);
        DefaultRenderContext context = getScreen().getRenderContext();
        // Tooltips stay off while the player's inventory reports a stack held on the cursor.
        context.setTooltipEnabled(field_146297_k.field_71439_g.field_71071_by.func_70445_o() == null); //il tooltip è abilitato solo se non è in uso un draggedstack
        super.drawContent(mouseX, mouseY, tickLength);
        // Drawn after super.drawContent, so the foreground layer lands above every component.
        container.drawForeground(
                context,
                getScreen().getRect(),
                RenderItem.getInstance(),
                mouseX,
                mouseY,
                context.getScaleFactor());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if(!getScreen().handleMouseClicked(mouseX, mouseY, button)) {
            container.handleMouseClicked(mouseX, mouseY, button, true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void func_146286_b(int mouseX, int mouseY, int button) {
        if(!getScreen().handleMouseReleased(mouseX, mouseY, button)) {
            container.handleMouseReleased(mouseX, mouseY, button, true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canRender(RenderGameOverlayEvent.ElementType element) {
        // Returns false for every element type, with no exception.
        return false;
    }

    /////////////////////// <MainWindow>

    /**
     * La finestra principale del menù di gioco
     */
    protected static class MainWindow extends Window {

        /**
         * Il GUI
         */
        private final GuiGameMenu menu;

        /**
         * Panello di navigazione
         */
        private final NavigationPane navigationPane;

        /**
         * Panello dell'hotbar
         */
        private final HotbarPane hotbarPane;

        /**
         * La lista delle pagine
         */
        private final List<ContentPages> pages;

        /**
         * Il numero di pagina selezionato
         */
        private int selectedPage = -1;

        /**
         * Il componente che rappresent la pagina selezionata
         */
        private ContentPage contentPage;

        /**
         * @param menu il MainMenu
         * @param pages le pagine
         * @param selected il numero di pagina selezionato
         */
        public MainWindow(GuiGameMenu menu, List<ContentPages> pages, int selected) {
            this.menu = menu;
            this.pages = pages;
            setAutoSize(true);
            // The navigation pane reads pages in its constructor, so pages must be assigned first.
            addComponent(navigationPane = new NavigationPane(this));
            // Requires the container model to have a grid named "HOTBAR".
            addComponent(hotbarPane = new HotbarPane(menu.getContainer()));
            setSelectedPage(selected);
            // With zero or one page the bar is hidden; with zero pages setSelectedPage(0) fails
            // inside its try and no page is shown.
            if(this.pages.size() <= 1) {
                navigationPane.setVisible(false);    //un solo elemento non necessita di un navigator
            }
        }

        public int getSelectedPage() { return selectedPage; }

        /**
         * Imposta la pagina selezionata
         *
         * @param selectedPage il numero della pagina da aggiungere ai componenti
         */
        public void setSelectedPage(int selectedPage) {
            if(contentPage != null) {
                removeComponent(contentPage);
            }
            // Every grid of the container is hidden before the new page is built, so none stays
            // visible from the previous page.
            menu.getContainer().getGrids().forEach(grid->grid.setVisible(false));
            this.selectedPage = selectedPage;
            try {
                // Page classes need a public constructor taking a GuiGameMenu, since
                // getConstructor finds only public ones. If the index is outside pages, the
                // constructor is missing, or it throws, the exception is printed and no new page
                // is added.
                addComponent(contentPage = pages.get(selectedPage).getClazz().getConstructor(GuiGameMenu.class).newInstance(menu));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void layout(RenderContext context) {
            // The whole stack is centred vertically: navigation bar, 203 scaled units of content,
            // 10 of gap, then the hotbar. At scale 1 with a 40 high hotbar and a 500 high window,
            // the bar starts at y = (500 - 267) / 2 = 116.
            navigationPane.getRect().setLocation((getRect().getWidth() - navigationPane.getRect().getWidth()) / 2,
                    (getRect().getHeight() - (navigationPane.getRect().getHeight() + 203 * context.getScaleFactor() + hotbarPane.getRect().getHeight() + 10 * context.getScaleFactor())) / 2);
            if(contentPage != null) {
                // The page is centred as if 400 scaled units wide, the same width as the
                // navigation bar, and starts 5 units below it.
                contentPage.getRect().setLocation((getRect().getWidth() - 400 * context.getScaleFactor()) / 2, navigationPane.getRect().getY() + navigationPane.getRect().getHeight() + 5 * context.getScaleFactor());
            }
            // 213 = 203 + 10, so the hotbar sits below the content area and the gap counted in the
            // centring above; the page itself has 208 units between its top and the hotbar.
            hotbarPane.getRect().setLocation((getRect().getWidth() - hotbarPane.getRect().getWidth()) / 2, navigationPane .getRect().getY() + navigationPane.getRect().getHeight() + 213 * context.getScaleFactor());
            super.layout(context);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean handleKeyTyped(char keyChar, int keyCode) {
            if(!super.handleKeyTyped(keyChar, keyCode)) {
                // Escape or the key of the field_151445_Q binding closes the menu, but only when
                // no child took the key first.
                if (keyCode == Keyboard.KEY_ESCAPE || keyCode == Minecraft.func_71410_x().field_71474_y.field_151445_Q.func_151463_i()) {
                    Minecraft.func_71410_x().field_71439_g.func_71053_j(); //close gui
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
            if(!super.handleMouseClicked(mouseX, mouseY, button)) {
                // Clicks on empty window space are consumed too; only with a dragged stack outside
                // every child is false returned, so GuiGameMenu hands the click to the container.
                return menu.getContainer().getDraggedStack() == null || !isOutSide(mouseX, mouseY); //with a dragged stack outside, the container handles it
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
            if(!super.handleMouseReleased(mouseX, mouseY, button)) {
                return menu.getContainer().getDraggedStack() == null || !isOutSide(mouseX, mouseY); //with a dragged stack outside, the container handles it
            }
            return true;
        }

        /**
         * Controlla se l'indice del mouse è relative ad un componente figlio.
         *
         * @param mouseX l'indice X del mouse
         * @param mouseY l'indice Y del mouse
         * @return true se non è interno a nessun componente figlio.
         */
        private boolean isOutSide(int mouseX, int mouseY) {
            for(int i = 0; i < childCount(); i++) {
                Component component = getComponent(i);
                // contains is given coordinates relative to the child's own origin.
                if(getComponent(i).contains(mouseX - component.getRect().getX(), mouseY - component.getRect().getY())) {
                    return false;
                }
            }
            return true;
        }

        /////////////////////// <NavigationPane>

        /**
         * Il navigation pane  la lista indicatori di pagina
         */
        private static class NavigationPane extends org.zalvetro.stalker.core.side.client.gui.component.Container {

            private static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/menu/navigation/background.png");

            private final LoadBar loadBar;

            private final NavigationButton[] btns;

            public NavigationPane(MainWindow mainWindow) {
                btns = new NavigationButton[mainWindow.pages.size()];
                for(int i = 0; i < btns.length; i++) {
                    ContentPages page = mainWindow.pages.get(i);
                    NavigationButton button = new NavigationButton(page.getTitle(), i) {
                        public boolean isSelected() { return mainWindow.getSelectedPage() == getIndex(); }
                        public boolean onClick() {
                            if(!isSelected()) {
                                mainWindow.setSelectedPage(getIndex());
                                return true;
                            }
                            return false;
                        }
                    };
                    button.setEnabled(page.isEnabled());
                    button.setDisabledFontColor(Color.getColor(0xFFCCCCCC));
                    btns[i] = button;
                    addComponent(button);
                }
                addComponent(loadBar = new LoadBar());
            }

            public void rescale(RenderContext context) {
                getRect().setSize(400 * context.getScaleFactor(), 14 * context.getScaleFactor());
                super.rescale(context);
            }

            public void layout(RenderContext context) {
                super.layout(context);
                // Buttons are packed left to right with no gap and centred vertically; the load
                // bar is right aligned with a 5 unit margin.
                int offset = 0, gap = 0;
                for (NavigationButton btn : btns) {
                    btn.getRect().setLocation(offset, (getRect().getHeight() - btn.getRect().getHeight()) / 2);
                    offset += btn.getRect().getWidth() + gap;
                }
                loadBar.getRect().setLocation(getRect().getWidth() - (loadBar.getRect().getWidth() + 5 * context.getScaleFactor()), (getRect().getHeight() - loadBar.getRect().getHeight()) /2);
            }

            protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
                super.drawBackground(context, mouseX, mouseY, tickLength);

                //render background
                GL11.glEnable(GL11.GL_BLEND);
                // Alpha blending so transparent parts of the background texture show the blurred
                // scene.
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
                RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, 0, 1, 1);

            }

            /////////////////////// <NavigationButton>

            /**
             * Classe astratta per un pulsante selezionabile.
             *
             * Il metodo isSelected determina quando uno debba essere configurato diversamente.
             */
            private static abstract class NavigationButton extends TexturedButton {

                private static final ResourceLocation TEXTURE = new ResourceLocation("stalker_core", "textures/gui/menu/navigation/page_btn.png");

                private final int index;    //index of page

                public NavigationButton(String name, int index) {
                    this.index = index;
                    // Translation key built from the page name, e.g. "Inventory" gives
                    // "menu.inventory.title"; Locale.ROOT keeps the lowercasing the same on every
                    // system locale.
                    setTitle(StatCollector.func_74838_a("menu." + name.toLowerCase(Locale.ROOT) + ".title"));
                    setFontColor(Color.WHITE);
                    // The texture holds the four states stacked vertically, a quarter of V each:
                    // idle, rollover, pressed, disabled.
                    setIdleTexture(Sprite.from(TEXTURE, 0f, 0f, 1f, 0.25f));
                    setRolloverTexture(Sprite.from(TEXTURE, 0f, 0.25f, 1f, 0.5f));
                    setPressedTexture(Sprite.from(TEXTURE, 0f, 0.5f, 1f, 0.75f));
                    setDisabledTexture(Sprite.from(TEXTURE, 0f, 0.75f, 1f, 1f));
                }

                /**
                 * @return l'indice della pagina nei navigator
                 */
                public int getIndex() { return index; }

                public void rescale(RenderContext context) {
                    getFont().setScale(context.getScaleFactor());
                    // Width is the title plus 10 units of padding each side, never below 30; at
                    // scale 2 a 40 wide title gives max(80, 60) = 80.
                    getRect().setSize(Math.max(getFont().getStringWidth(getTitle()) + 20 * context.getScaleFactor(), 30 * context.getScaleFactor()), 14 * context.getScaleFactor());
                    super.rescale(context);
                }

                /**
                 * Disegna il pulsante in tre parti: bordo sinistro, bordo destro e centro.
                 *
                 * @param context lo stato attuale dell'interfaccia
                 * @param mouseX l'indice orizzontale del mouse
                 * @param mouseY l'indice verticale del mouse
                 * @param tickLength il tempo parziale del tick
                 */
                protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength) {
                    Sprite sprite = getBasedOnStateTexture(context, mouseX, mouseY);
                    if(sprite != null) {
                        GL11.glColor4f(1, 1, 1, 1);
                        context.getTextureManager().func_110577_a(sprite.getTexture());
                        Tessellator tessellator = Tessellator.field_78398_a;
                        tessellator.func_78382_b();
                        // Three-slice drawing: the outer quarters of U fill fixed 10 unit caps,
                        // the middle half stretches over width - 20, at least 10 units given the
                        // 30 minimum.
                        RenderUtils.tessellateTexturedRect(tessellator, 0, 0, 10 * context.getScaleFactor(), getRect().getHeight(), sprite.getMinU(), sprite.getMinV(), sprite.getInterpolatedU(0.25f), sprite.getMaxV());   //clip-left
                        RenderUtils.tessellateTexturedRect(tessellator, getRect().getWidth() - 10 * context.getScaleFactor(), 0, 10 * context.getScaleFactor(), getRect().getHeight(), sprite.getInterpolatedU(0.75f), sprite.getMinV(), sprite.getMaxU(), sprite.getMaxV());   //clip-right
                        RenderUtils.tessellateTexturedRect(tessellator, 10 * context.getScaleFactor(), 0, getRect().getWidth() - 20 * context.getScaleFactor(), getRect().getHeight(), sprite.getInterpolatedU(0.25f), sprite.getMinV(), sprite.getInterpolatedU(0.75f), sprite.getMaxV());   //center
                        tessellator.func_78381_a();
                    }
                }
            }

            /////////////////////// <LoadBar>

            /**
             * Classe di simbolo di caricamento
             */
            private static class LoadBar extends Component {

                private static final ResourceLocation TEXTURE = new ResourceLocation("stalker_core", "textures/gui/menu/navigation/load.png");

                private static final int FRAME_COUNT = 16;

                private static final int FRAME_RATE = 2;

                private int frame = 0;

                @Override
                public void update() {
                    super.update();
                    // frame runs 0..30, so frame / FRAME_RATE covers 0..15, exactly the
                    // FRAME_COUNT strips of the texture.
                    if(++frame > 30) {
                        frame = 0; //reset
                    }
                }

                public void rescale(RenderContext context) {
                    super.rescale(context);
                    getRect().setSize(16 * context.getScaleFactor(), 16 * context.getScaleFactor());
                }

                /**
                 * Il volare di V è modellato per rappresentare i frame. Attualmente nel load.png abbiamo 16 frame. Pertanto
                 * dividiamo l'altezza della texture per il 16.
                 *
                 * @param context lo stato corrente dell'interfaccia
                 * @param mouseX la posizione orizzontale del mouse
                 * @param mouseY la posizione verticale del mouse
                 * @param tickLength il tempo parziale del tick
                 */
                public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
                    super.draw(context, mouseX, mouseY, tickLength);
                    // Each frame is a horizontal strip of height 1/16 in V; frame 7 gives f = 3
                    // and draws V from 0.1875 to 0.25.
                    float v = 1.0f / (float)FRAME_COUNT;
                    int f = frame / FRAME_RATE;
                    context.getTextureManager().func_110577_a(TEXTURE);
                    RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, f * v, 1, (f + 1) * v);

                }
            }
        }

        /////////////////////// <HotbarPane>

        /**
         * Il panello della barra
         */
        private class HotbarPane extends org.zalvetro.stalker.core.side.client.gui.component.Container {

            private final ResourceLocation background = new ResourceLocation("stalker_core", "textures/gui/menu/hotbar.png");

            private final InventoryGrid grid;

            public HotbarPane(InventoryContainerModel container) {
                addComponent(grid = new InventoryGrid(container.getGrid("HOTBAR")));
                grid.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/hotbar.png"));
                // One row of 9 slots, 20 wide with a 2 gap.
                grid.setSlotSize(20);
                grid.setRows(1);
                grid.setColumns(9);
                grid.setSlotHGap(2);
            }

            public void rescale(RenderContext context) {
                super.rescale(context);
                getRect().setSize(
                        grid.getRect().getWidth() + 10 * context.getScaleFactor(),
                        grid.getRect().getHeight() + 12 * context.getScaleFactor());
            }

            public void layout(RenderContext context) {
                super.layout(context);
                // Grid centred horizontally and 2 units above the bottom; with the pane size from
                // rescale that leaves 5 units each side and 10 above.
                grid.getRect().setLocation((getRect().getWidth() - grid.getRect().getWidth()) / 2, getRect().getHeight() - (grid.getRect().getHeight() + 2 * context.getScaleFactor()));
            }

            protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
                super.drawBackground(context, mouseX, mouseY, tickLength);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                Color.WHITE.bind();
                context.getTextureManager().func_110577_a(background);
                RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, 0, 1, 1);
            }
        }
    }

    /////////////////////// <Builder>

    /**
     * Classe builder per l'inventario
     *
     */
    public static class Builder {

        /**
         * Il container che implementa l'interfaccia {@link ISectionalContainer}. Senza questa interfaccia non possiamo costruire
         * l'interfaccia GUI.
         */
        private Container container;

        /**
         * Il workbench associato al menù
         */
        private Workbench workbench = null;

        /**
         * La lista delle pagine
         */
        private List<ContentPages> pages = new ArrayList<>();

        /**
         * La pagina di default selezionata
         */
        private int selected = 0;

        private Builder() { }

        /**
         * Determina il container per l'inventario, deve essere un elemento che implementa l'interfaccia {@link ISectionalContainer},
         * altrimenti il metodo build() ritornerà null.
         *
         * @param container il container per l'inventario
         * @return il builder attuale
         */
        public Builder container(Container container) {
            this.container = container;
            return this;
        }

        public Builder page(String name, Class<? extends ContentPage> clazz) {
            // A null name or class adds nothing.
            return page(name == null || clazz == null ? null : new ContentPages(name, clazz));
        }

        public Builder page(ContentPages page) {
            // Null or invisible pages are dropped, so navigation indexes and selected() count only
            // the pages actually added.
            if(page != null && page.isVisible()) {
                pages.add(page);
            }
            return this;
        }

        /**
         * Index into the filtered page list, not into the order of page() calls.
         */
        public Builder selected(int index) {
            selected = index;
            return this;
        }

        /**
         * Definisce il workbench associato al menù.
         * @param workbench una qualunque tipologia di workbench
         * @return il builder attuale
         */
        public Builder workbench(Workbench workbench) {
            this.workbench = workbench;
            return this;
        }

        /**
         * Costruisce il GUI con la principali {@link InventoryGridModel} al suo interno.
         * Se il metodo container non ha mai ricevuto un {@link ISectionalContainer}, allora verrà
         * ritornato un null.
         * @return il menù di gioco GUI
         */
        public GuiGameMenu build() {

            GuiGameMenu menu = new GuiGameMenu();   //new instance here

            // Any other container yields null.
            if(container instanceof ISectionalContainer) {
                ISectionalContainer target = (ISectionalContainer)container;

                //Costruisco il modello di inventario.
                InventoryContainerModel containerModel = new InventoryContainerModel(container);
                containerModel.setName(target.getModel().getName());
                for(InventorySectionModel section : target.getModel().getSections()) {
                    if("ARMOR".equals(section.getName())) {
                        // Two ints select the varargs overload: the ARMOR grid gets the slots
                        // minOffset+3 and minOffset+2, in that order; with minOffset 5 those are
                        // slots 8 and 7.
                        initGrid(containerModel, section, 3, 2);
                    } else
                    if("ACCESSORY".equals(section.getName())) {
                        // With a single int argument Java picks the (section, size) overload over
                        // the varargs one, so ACCESSORY gets a one-slot grid holding only the
                        // section's minimum offset.
                        initGrid(containerModel, section, 1);
                    } else {
                        initGrid(containerModel, section);
                    }
                }
                // Container and workbench must be set before init, because MainWindow and its
                // panes read getContainer while being built.
                menu.container = containerModel;    //set container
                menu.workbench = workbench;
                menu.init(pages, selected);
                return menu;
            }

            return null;
        }

        /**
         * Inizzializza la griglia di un container con una determinata section.
         *
         * Il primo slot del container è associato all'indice minimo della sezione.
         *
         * @param container il modello del container
         * @param section la section da utilizzare per inizziare la griglia
         */
        private static void initGrid(InventoryContainerModel container, InventorySectionModel section) {
            initGrid(container, section.getName(), section.getMinOffset(), section.getSize());
        }

        /**
         * Inizzializza la griglia di un container con una determinata dimensione.
         *
         * @param container il modello del container
         * @param section la section da utilizzare per inizziare la griglia
         */
        private static void initGrid(InventoryContainerModel container, InventorySectionModel section, int size) {
            initGrid(container, section.getName(), section.getMinOffset(), size);
        }

        private static void initGrid(InventoryContainerModel container, InventorySectionModel section, int... indexes) {
            InventoryGridModel grid = container.addGrid(section.getName());
            for(int i = 0; i < indexes.length; i++) {
                // Indexes are relative to the section, so the grid's slot order follows the
                // argument order, not slot order.
                grid.addSlot(section.getMinOffset() + indexes[i]);  //sommiamo il minimo offset della sezione
            }
        }

        /**
         * Inizzializza la griglia di un container con una determinata dimensione al suo minimum offset.
         * @param container il modello del container
         * @param name il nome della griglia
         * @param offset il minimum offset
         * @param size la dimensione della griglia
         */
        private static void initGrid(InventoryContainerModel container, String name, int offset, int size) {
            InventoryGridModel grid = container.addGrid(name);
            for(int i = 0; i < size; i++) {
                grid.addSlot(offset + i);
            }
        }
    }
}
