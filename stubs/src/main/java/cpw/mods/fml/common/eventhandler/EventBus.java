// Stand-in for FML's EventBus: calls @SubscribeEvent (and 1.6 @ForgeSubscribe) methods by event type, by priority, honouring cancel.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.event.ForgeSubscribe;

public class EventBus {
    private final List<Listener> listeners = new ArrayList<Listener>();

    public synchronized void register(Object target) {
        for (Listener listener : listeners) {
            if (listener.target == target) {
                return;
            }
        }
        // Only annotations on the method exactly as getMethods returns it count here, whereas
        // FML's bus also finds the annotation on the same method declared in a supertype.
        for (Method method : target.getClass().getMethods()) {
            EventPriority priority;
            boolean receiveCanceled;
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // This also honours @ForgeSubscribe, which FML's own EventBus never reads.
            ForgeSubscribe forgeSubscribe = method.getAnnotation(ForgeSubscribe.class);
            if (subscribe != null) {
                priority = subscribe.priority();
                receiveCanceled = subscribe.receiveCanceled();
            } else if (forgeSubscribe != null) {
                priority = EventPriority.valueOf(forgeSubscribe.priority().name());
                receiveCanceled = forgeSubscribe.receiveCanceled();
            } else {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has an annotation but does not take one Event");
            }
            method.setAccessible(true);
            listeners.add(new Listener(target, method, params[0], priority, receiveCanceled));
        }
        listeners.sort(Comparator.comparing(l -> l.priority));
    }

    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.target == target);
    }

    /** Posts the event to every listener of its type; true when it ends canceled. */
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : snapshot) {
            if (!listener.type.isInstance(event) || (event.isCanceled() && !listener.receiveCanceled)) {
                continue;
            }
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static final class Listener {
        final Object target;
        final Method method;
        final Class<?> type;
        final EventPriority priority;
        final boolean receiveCanceled;

        Listener(Object target, Method method, Class<?> type, EventPriority priority, boolean receiveCanceled) {
            this.target = target;
            this.method = method;
            this.type = type;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
        }
    }
}
