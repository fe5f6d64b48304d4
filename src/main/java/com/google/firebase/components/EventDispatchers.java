/*
 * Builds a Runnable that captures one handler-executor entry and one event when it is created, and
 * passes both to EventBus.deliver when it runs.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Task that hands one event to one subscription through EventBus.deliver, run on the
 * subscription's executor.
 */
final class EventDispatchers {
    private EventDispatchers() {
    }

    static Runnable create(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        return () -> EventBus.deliver(entry, event);
    }
}
