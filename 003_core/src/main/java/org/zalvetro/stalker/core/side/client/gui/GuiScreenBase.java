/*
 * Adapts the game screen lifecycle to a Screen component and fans incoming response and data
 * messages out to listeners. initGui makes sure a render context exists, sets it up for the
 * current size and scale, then revalidates the screen. The other callbacks pass input, ticks,
 * drawing and close on to the same Screen. Each listener list is created lazily on the first
 * registration and reset to null once it is empty.
 */
package org.zalvetro.stalker.core.side.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.zalvetro.stalker.core.common.util.response.DataMessage;
import org.zalvetro.stalker.core.common.util.response.IDataListener;
import org.zalvetro.stalker.core.common.util.response.IResponseListener;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.client.gui.component.Screen;
import org.zalvetro.stalker.core.side.client.gui.util.context.DefaultRenderContext;

/**
 * Base screen that forwards input and drawing to a {@link Screen} and passes
 * response and data messages on to registered listeners.
 */
public class GuiScreenBase extends AbstractGuiScreen implements Screen.ScreenOwner, IResponseListener, IDataListener {
    private final Screen screen;
    private List<IResponseListener> responseListeners;
    private List<IDataListener> dataListeners;
    
    public GuiScreenBase() {
        // createScreen is called from the constructor, so an override runs before any subclass
        // fields are set.
        this.screen = createScreen();
    }
    
    protected Screen createScreen() {
        return new Screen(this);
    }
    
    public Screen getScreen() {
        return screen;
    }
    
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        
        // The context is created only once and kept across later initGui calls, such as after a
        // resize.
        if(screen.getRenderContext() == null) {
            screen.setRenderContext(new DefaultRenderContext(field_146297_k, field_146289_q, field_146297_k.func_110434_K()));
        }
        
        DefaultRenderContext renderContext = screen.getRenderContext();
        int originalScale = getScaledResolution().func_78325_e();
        
        // Scale factors 4 and 8 are reduced to 3 and 6 before the context is set up; other values
        // pass unchanged.
        if(originalScale == 4) {
            originalScale = 3;
        } else if(originalScale == 8) {
            originalScale = 6;
        }
        
        renderContext.initDisplay(field_146294_l, field_146295_m, originalScale);
        screen.getRect().setSize(field_146294_l, field_146295_m);
        
        // Keep the font renderer's unicode flag as it was before validation.
        boolean unicode = renderContext.getFontRenderer().func_82883_a();
        screen.validateUnconditionally();
        renderContext.getFontRenderer().func_78264_a(unicode);
    }
    
    @Override
    
    public void func_146281_b() {
        super.func_146281_b();
        screen.dispose();
    }
    
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        screen.update();
    }
    
    @Override
    public void func_73869_a(char keyChar, int keyCode) {
        screen.handleKeyTyped(keyChar, keyCode);
    }
    
    @Override
    public void func_146274_d() {
        super.func_146274_d();
        
        if(Mouse.hasWheel()) {
            int dwheel = Mouse.getEventDWheel();
            
            if(dwheel != 0) {
                // Y is flipped because LWJGL counts mouse Y up from the bottom of the window,
                // while the screen counts down from the top.
                screen.handleMouseWheel(Mouse.getEventX(), field_146295_m - Mouse.getEventY(), dwheel);
            }
        }
    }
    
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        screen.handleMouseClicked(mouseX, mouseY, button);
    }
    
    @Override
    protected void func_146286_b(int mouseX, int mouseY, int button) {
        screen.handleMouseReleased(mouseX, mouseY, button);
    }
    
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int button, long delay) {
        screen.handleMouseClickMove(mouseX, mouseY, button, delay);
    }

    @Override
    protected void drawContent(int mouseX, int mouseY, float tickLength) {
        screen.draw(mouseX, mouseY, tickLength);
    }
    
    @Override
    public boolean onReceiveResponse(ResponseMessage msg) {
        if(responseListeners != null && msg != null) {
            // Stop at the first listener that handles the message.
            for(IResponseListener listener : responseListeners) {
                if(listener.onReceiveResponse(msg)) {
                    break;
                }
            }
        }
        
        // Always reports the message as handled, whether or not any listener took it.
        return true;
    }
    
    public void registerResponseListener(IResponseListener listener) {
        if(listener != null) {
            // The list is created on the first registration; a listener already present is not
            // added again.
            if(responseListeners == null) {
                responseListeners = new ArrayList<IResponseListener>();
            } else if(responseListeners.contains(listener)) {
                return;
            }
            
            responseListeners.add(listener);
        }
    }
    
    public void unregisterResponseListener(IResponseListener listener) {
        if(listener != null && responseListeners != null) {
            // Dropping back to null keeps the null check in onReceiveResponse as the marker for an
            // empty list.
            if(responseListeners.remove(listener) && responseListeners.isEmpty()) {
                responseListeners = null;
            }
        }
    }

    @Override
    public boolean onReceiveData(DataMessage msg) {
        if(dataListeners != null && msg != null) {
            // Stop at the first listener that handles the message.
            for(IDataListener listener : dataListeners) {
                if(listener.onReceiveData(msg)) {
                    break;
                }
            }
        }
        
        // Like onReceiveResponse, always returns true.
        return true;
    }
    
    public void registerDataListener(IDataListener listener) {
        if(listener != null) {
            if(dataListeners == null) {
                dataListeners = new ArrayList<IDataListener>();
            } else if(dataListeners.contains(listener)) {
                return;
            }
            
            dataListeners.add(listener);
        }
    }
    
    public void unregisterDataListener(IDataListener listener) {
        if(listener != null && dataListeners != null) {
            // Same lazy reset as for the response listeners.
            if(dataListeners.remove(listener) && dataListeners.isEmpty()) {
                dataListeners = null;
            }
        }
    }
}
