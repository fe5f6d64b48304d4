/*
 * Routes events to handlers by exact event type, and each handler runs on the executor it was
 * registered with. Until drainPendingEvents is first called, publish only queues events; the drain
 * passes that queue to publish once and switches the bus to direct dispatch. The type-to-handlers
 * map is guarded by the bus's own lock, while dispatch iterates the concurrent inner maps outside
 * that lock.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
            subscribers = new HashMap<>();
    /**
     * Non-null means events are buffered; the first drain sets it to null, and nothing sets it
     * back.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }

    // Hands the event to the handler of a subscription entry.
    static void deliver(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> subscribersFor(
            Event<?> event) {
        ConcurrentHashMap<EventHandler<Object>, Executor> handlers = subscribers.get(event.getType());
        // Lookup uses the event's exact type, so handlers registered for a supertype are not
        // found; with no subscribers the set is empty and the event is dropped.
        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

    void drainPendingEvents() {
        Queue<Event<?>> previouslyPendingEvents = null;
        synchronized (this) {
            if (pendingEvents != null) {
                // Swapped out under the lock and published outside it; because pendingEvents is
                // now null, those publish calls dispatch at once, and a later drain finds nothing.
                previouslyPendingEvents = pendingEvents;
                pendingEvents = null;
            }
        }
        if (previouslyPendingEvents != null) {
            for (Event<?> event : previouslyPendingEvents) {
                publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);

        // Events are buffered until the pending queue has been drained.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        for (Map.Entry<EventHandler<Object>, Executor> entry : subscribersFor(event)) {
            // Each subscriber gets a separate task on its own executor.
            entry.getValue().execute(EventDispatchers.create(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, this.executor, handler);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor,
                                           EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);

        if (!subscribers.containsKey(type)) {
            subscribers.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        // Subscribing the same handler again for a type replaces its executor rather than adding a
        // second entry.
        subscribers.get(type).put((EventHandler<Object>) handler, executor);
    }
}
