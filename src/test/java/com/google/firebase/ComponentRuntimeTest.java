/*
 * Exercises the component runtime through its public calls. Each test builds a runtime from one
 * lambda registrar plus extra components, with a default executor that logs before running each
 * command inline. It then reads providers and checks the shared log for what was created, when and
 * how often. The tests cover lazy values and sets, dependency checks, single creation under
 * contention, eager start, event delivery and the version component.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.MissingDependencyException;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.HeartBeatInfo;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ComponentRuntime through the calls that a library user has.
 */
public class ComponentRuntimeTest {
    /**
     * Shared by factories, handlers and the executor; synchronized because factories may run on
     * pool threads, and empty at the start of each test because JUnit makes a fresh instance per
     * test.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private ComponentRuntime runtime(List<Component<?>> registered, Component<?>... extra) {
        ComponentRegistrar registrar = () -> registered;
        // Runs each command on the calling thread right after logging, so delivery is synchronous
        // and its order shows in the log.
        return new ComponentRuntime(command -> {
            log.add("default executor");
            command.run();
        }, List.of(registrar), extra);
    }

    /** A component whose factory logs its name each time it creates an instance. */
    private Component.Builder<String> logging(String name) {
        return Component.builder(String.class).add(container -> {
            log.add(name);
            return name;
        });
    }

    @Test
    public void valueComponentsAreLazySingletonsAndSetComponentsAnUnmodifiableSet() {
        // The registrar gives one set component yielding a; the extra components add another a and
        // a b.
        ComponentRuntime runtime = runtime(List.of(logging("value").build(),
                Component.builder(CharSequence.class).intoSet().add(container -> "a").build()),
                Component.builder(CharSequence.class).intoSet().add(container -> "a").build(),
                Component.builder(CharSequence.class).intoSet().add(container -> "b").build());
        // Building the runtime created nothing, since the value component is lazy.
        assertTrue(log.isEmpty());
        Provider<String> provider = runtime.getProvider(String.class);
        assertSame(provider.get(), provider.get());
        // One log entry after two gets shows that the factory ran once and the same object was
        // returned.
        assertEquals(List.of("value"), log);

        Set<CharSequence> set = runtime.getSetProvider(CharSequence.class).get();
        // Two components yield equal strings, which collapse in the set, leaving a and b.
        assertEquals(Set.of("a", "b"), set);
        assertThrows(UnsupportedOperationException.class, () -> set.add("c"));
        assertTrue(runtime.getSetProvider(Integer.class).get().isEmpty());
    }

    @Test
    public void dependenciesAreCheckedWhenBuiltAndRestrictedInFactories() {
        Component<String> needsInteger = logging("x").add(Dependency.required(Integer.class)).build();
        // Nothing provides Integer at all, so the constructor itself throws.
        assertThrows(MissingDependencyException.class, () -> runtime(List.of(needsInteger)));
        // A set component does not satisfy a required dependency.
        assertThrows(MissingDependencyException.class, () -> runtime(List.of(needsInteger,
                Component.builder(Integer.class).intoSet().add(container -> 1).build())));
        runtime(List.of(logging("x").add(Dependency.optional(Integer.class)).build()));

        ComponentRuntime runtime = runtime(List.of(), Component.builder(String.class)
                .add(Dependency.optional(Integer.class))
                .add(container -> container.getSet(Long.class).toString()).build());
        // The factory declares only Integer, so reading the Long set fails when get runs the
        // factory, not when the runtime is built.
        assertThrows(IllegalArgumentException.class, () -> runtime.getProvider(String.class).get());

        Component<Integer> cycleA = Component.builder(Integer.class).add(Dependency.required(Long.class))
                .add(container -> 1).build();
        Component<Long> cycleB = Component.builder(Long.class).add(Dependency.required(Integer.class))
                .add(container -> 2L).build();
        // Each component requires the other, so ordering meets a component that is still in
        // progress and the constructor throws.
        assertThrows(IllegalStateException.class, () -> runtime(List.of(cycleA, cycleB)));
    }

    @Test
    public void valueIsCreatedOnceWhenAskedFromManyThreads() throws Exception {
        // Holds all eight tasks until countDown, so their get calls start together and race.
        CountDownLatch start = new CountDownLatch(1);
        AtomicInteger created = new AtomicInteger();
        ComponentRuntime runtime = runtime(List.of(Component.builder(Object.class).add(container -> {
            created.incrementAndGet();
            return new Object();
        }).build()));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Object>> results = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            results.add(pool.submit(() -> {
                start.await();
                return runtime.getProvider(Object.class).get();
            }));
        }
        start.countDown();
        for (Future<Object> result : results) {
            assertSame(results.get(0).get(), result.get());
        }
        pool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
        // One factory call in total shows that the value was built once across all threads.
        assertEquals(1, created.get());
    }

    @Test
    public void eagerComponentsAreCreatedByTheEagerStart() {
        List<Component<?>> components = List.of(logging("always").alwaysEager().build(),
                Component.builder(CharSequence.class).eagerInDefaultApp().add(container -> {
                    log.add("default app");
                    return "";
                }).build(),
                Component.builder(Object.class).add(container -> {
                    log.add("lazy");
                    return "";
                }).build());
        // Outside the default app, only the always-eager factory runs; the default-app and lazy
        // ones stay untouched.
        runtime(components).initializeEagerComponents(false);
        assertEquals(List.of("always"), log);
        log.clear();
        runtime(components).initializeEagerComponents(true);
        // In the default app both eager factories run; their order is not fixed, hence the
        // comparison as sets.
        assertEquals(Set.of("always", "default app"), Set.copyOf(log));
    }

    @Test
    public void eventsReachHandlersOfTheirExactTypeOnceAfterTheEagerStart() {
        ComponentRuntime runtime = runtime(List.of());
        Subscriber subscriber = runtime.getProvider(Subscriber.class).get();
        Publisher publisher = runtime.getProvider(Publisher.class).get();
        EventHandler<String> handler = event -> log.add("string " + event.getPayload());
        subscriber.subscribe(String.class, handler);
        // The same handler subscribed twice still gets each event once, as the log below shows.
        subscriber.subscribe(String.class, handler);
        subscriber.subscribe(CharSequence.class, command -> {
            log.add("own executor");
            command.run();
        }, event -> log.add("chars " + event.getPayload()));

        publisher.publish(new Event<>(String.class, "early"));
        // Published before the eager start, the event is held, so nothing runs yet.
        assertTrue(log.isEmpty());
        runtime.initializeEagerComponents(true);
        // The eager start releases it: the default executor runs, then the String handler, while
        // the CharSequence handler ignores a String-typed event.
        assertEquals(List.of("default executor", "string early"), log);

        log.clear();
        publisher.publish(new Event<>(CharSequence.class, "late"));
        publisher.publish(new Event<>(Integer.class, 1));
        // The CharSequence event runs on its handler's own executor, and the Integer event, which
        // has no handler, logs nothing.
        assertEquals(List.of("own executor", "chars late"), log);
    }

    @Test
    public void libraryVersionComponentIsHeartBeatInfoMadeFromTheVersionSet() {
        Component<LibraryVersion> versions = Component.builder(LibraryVersion.class).intoSet()
                .add(container -> {
                    log.add("version read");
                    return new LibraryVersion("lib", "1.0");
                }).build();
        ComponentRuntime runtime = runtime(List.of(LibraryVersionComponent.getComponent(), versions));
        HeartBeatInfo info = runtime.getProvider(HeartBeatInfo.class).get();
        assertNotNull(info);
        assertTrue(info instanceof LibraryVersionComponent);
        // Getting HeartBeatInfo creates the component, which reads the version set and so calls
        // its factory once.
        assertEquals(List.of("version read"), log);
    }
}
