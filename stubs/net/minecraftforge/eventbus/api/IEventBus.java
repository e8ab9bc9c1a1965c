// Stand-in for Forge's IEventBus. A listener is a method reference; its event type is read off the method.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    interface Listener<T extends Event> extends Consumer<T>, Serializable {
    }

    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(EventPriority priority, Listener<T> listener);

    /** Registers the static {@link SubscribeEvent} methods of a class. */
    void register(Object target);

    boolean post(Event event);
}
