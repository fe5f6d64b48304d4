/*
 * Immutable pair of a class token and a payload; delivery matches on this stored type, not on the
 * payload's own class.
 */
package com.google.firebase.events;

/**
 * A payload published on the event bus under its type. Handlers subscribed to exactly that type
 * receive it.
 */
public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }
}
