// Stand-in for Forge EventBus: registers @SubscribeEvent methods and dispatches events by parameter type.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object[]> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) if (m.isAnnotationPresent(SubscribeEvent.class)) handlers.add(new Object[] { target, m });
    }

    /** Returns true when a handler cancelled the event. */
    public boolean post(Event e) {
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(e)) continue;
            try { m.invoke(h[0], e); }
            catch (InvocationTargetException x) { throw x.getCause() instanceof RuntimeException ? (RuntimeException) x.getCause() : new RuntimeException(x.getCause()); }
            catch (IllegalAccessException x) { throw new IllegalStateException(x); }
        }
        return e.isCanceled();
    }
}
