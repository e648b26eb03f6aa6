// Stand-in for Forge's EventBus: each listener hears the events of the class its Consumer takes.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventClass, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> eventClass = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(eventClass, (Consumer<Event>) listener));
    }

    @Override
    public void post(Event event) {
        // Runs listeners in the order they were added; Forge's bus sorts them by priority and
        // reports whether the event was cancelled.
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.eventClass().isInstance(event)) {
                listener.consumer().accept(event);
            }
        }
    }
}
