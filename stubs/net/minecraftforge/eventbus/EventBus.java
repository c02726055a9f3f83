// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Object> targets = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public synchronized void register(Object target) {
        for (Object t : targets) {
            if (t == target) {
                return;
            }
        }
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        Method[] methods = type.getMethods();
        // Handlers run in method-name order, then in order of registration; Forge instead orders
        // them by the priority given in @SubscribeEvent.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        List<Handler> found = new ArrayList<>();
        for (Method m : methods) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            // A method with the wrong parameters is skipped silently here, whereas Forge throws
            // IllegalArgumentException when registering it.
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                continue;
            }
            m.setAccessible(true);
            found.add(new Handler(target, m, params[0]));
        }
        targets.add(target);
        handlers.addAll(found);
    }

    @Override
    public synchronized void unregister(Object target) {
        targets.removeIf(t -> t == target);
        handlers.removeIf(h -> h.owner == target);
    }

    @Override
    public boolean post(Event event) {
        // Every matching handler runs even after one cancels the event, unlike Forge, which skips
        // handlers that do not set receiveCanceled once the event is cancelled.
        for (Handler h : handlers) {
            if (h.eventType.isInstance(event)) {
                h.invoke(event);
            }
        }
        return event.isCanceled();
    }

    private static final class Handler {
        final Object owner;
        final Method method;
        final Class<?> eventType;

        /** The owner is the object, or for static handlers the class, which invoke ignores. */
        Handler(Object owner, Method method, Class<?> eventType) {
            this.owner = owner;
            this.method = method;
            this.eventType = eventType;
        }

        void invoke(Event event) {
            try {
                method.invoke(owner, event);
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
    }
}
