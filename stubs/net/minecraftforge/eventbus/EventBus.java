// Stand-in for Forge's event bus: posts an event to every listener of its type, by priority.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Entry(EventPriority priority, Class<?> type, Consumer<Event> action) {
    }

    private final List<Entry> entries = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Listener<T> listener) {
        add(priority, eventType(listener), e -> listener.accept((T) e));
    }

    @Override
    public void register(Object target) {
        // The target is cast to Class, so only a class works here; Forge also takes an instance
        // and registers its non-static annotated methods.
        for (Method m : ((Class<?>) target).getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null) add(s.priority(), m.getParameterTypes()[0], e -> invoke(m, e));
        }
    }

    @Override
    public boolean post(Event event) {
        for (Entry entry : List.copyOf(entries)) {
            if (entry.type().isInstance(event)) entry.action().accept(event);
        }
        // Always false here, whereas Forge returns whether the event was canceled; no cancellation
        // is modelled.
        return false;
    }

    private void add(EventPriority priority, Class<?> type, Consumer<Event> action) {
        entries.add(new Entry(priority, type, action));
        entries.sort(Comparator.comparing(Entry::priority));
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameter type of the method a listener refers to. */
    private static Class<?> eventType(Object listener) {
        try {
            Method replace = listener.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            String signature = ((SerializedLambda) replace.invoke(listener)).getImplMethodSignature();
            return Class.forName(signature.substring(2, signature.indexOf(';')).replace('/', '.'));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a method reference: " + listener, e);
        }
    }
}
