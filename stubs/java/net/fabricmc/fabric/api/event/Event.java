package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric's event: the listeners registered to it, which the example host calls. */
public class Event<T> {
    /**
     * Fabric's event has an invoker and phases; here the host walks this list.
     */
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
