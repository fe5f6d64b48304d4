/*
 * Single-method interface, so a lambda taking the event can serve as a handler.
 */
package com.google.firebase.events;

/**
 * Receives the events of the type it was subscribed to.
 */
public interface EventHandler<T> {
    void handle(Event<T> event);
}
