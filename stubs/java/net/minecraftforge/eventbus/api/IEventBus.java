// Stand-in for Forge's IEventBus: listeners by event class, and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void post(Event event);
}
