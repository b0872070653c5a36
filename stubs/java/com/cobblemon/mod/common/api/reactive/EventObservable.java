package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for Cobblemon's event stream: subscribers called in priority order. */
public class EventObservable<T> {
    private final List<Map.Entry<Priority, Consumer<T>>> subscribers = new ArrayList<>();

    public void subscribe(Priority priority, Consumer<T> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Comparator.comparing(Map.Entry::getKey));
    }

    public T emit(T event) {
        subscribers.forEach(subscriber -> subscriber.getValue().accept(event));
        return event;
    }
}
