/*
 * Dispatches events by type through reflection: register scans a listener's methods once, and post
 * checks each stored handler's parameter type before invoking it. The handler list is
 * copy-on-write, so post iterates a snapshot while other code registers.
 */
package dev.ua._klaidi4_.astrion.engine.event;

import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Synchronous event bus: post() calls every registered @Subscribe method whose parameter type
 * accepts the event, in registration order. A failing handler is logged and the rest still run.
 */
public class EventBus {

    private record Handler(Object listener, Method method) {}

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public void register(Object listener) {
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe method is never registered; registering the same listener twice makes it
        // receive each event twice.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    public void post(Object event) {
        for (Handler handler : handlers) {
            // isInstance also matches supertypes, so a handler that takes Object receives every
            // event.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException wraps the handler's own exception, so that cause is
                // logged when one is present.
                AstrionLogger.engineError("Event handler " + handler.method + " failed", e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}
