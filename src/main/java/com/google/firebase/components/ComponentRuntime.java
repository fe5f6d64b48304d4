/*
 * Builds a dependency container from the components of all registrars, any extra components passed
 * in, and one component that exposes the event bus. Each component is wrapped in a Lazy; value
 * components are indexed by each interface they provide, while set components are grouped per
 * interface into one Lazy set provider. Required dependencies are checked against the value index
 * during construction. After that, callers look components up through getProvider and
 * getSetProvider, and initializeEagerComponents creates eager components and then releases events
 * held in the bus.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ComponentRuntime extends ComponentContainer {

    /**
     * Shared fallback that getSetProvider returns for interfaces no set component provides.
     */
    private static final Provider<Set<Object>> EMPTY_SET_PROVIDER = EmptySetProviders.create();
    /**
     * One Lazy per component; the same Lazy object is later registered under every interface that
     * component provides, so those interfaces share it.
     */
    private final Map<Component<?>, Lazy<?>> componentsByKey = new HashMap<>();
    /**
     * Interface to provider, filled only from value components; a later entry for the same
     * interface overwrites an earlier one.
     */
    private final Map<Class<?>, Lazy<?>> providersByClass = new HashMap<>();
    /**
     * Interface to a Lazy over the set of all set-component providers for that interface.
     */
    private final Map<Class<?>, Lazy<Set<?>>> setProvidersByClass = new HashMap<>();
    private final EventBus eventBus;

    public ComponentRuntime(Executor defaultEventExecutor,
                            Iterable<ComponentRegistrar> componentRegistrars,
                            Component<?>... additionalComponents) {
        eventBus = new EventBus(defaultEventExecutor);

        List<Component<?>> components = new ArrayList<>();
        // The bus is registered as a component of its own under all three of its interfaces, so
        // other components can depend on it.
        components.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));

        for (ComponentRegistrar registrar : componentRegistrars) {
            components.addAll(registrar.getComponents());
        }
        Collections.addAll(components, additionalComponents);
        ComponentSorter.sort(components);

        for (Component<?> component : components) {
            componentsByKey.put(component, new Lazy<>(ComponentProviders.create(this, component)));
        }

        // Value indexing includes dependency validation, so a missing required dependency aborts
        // the constructor with MissingDependencyException.
        indexPrimaryComponents();
        indexSetComponents();
    }

    // Creates a component's instance through its factory.
    static Object createInstance(ComponentRuntime runtime, Component component) {
        return component.getFactory().create(new RestrictedComponentContainer(component, runtime));
    }

    // Resolves every provider of the set and returns the values as an unmodifiable set.
    static Set collectInstances(Set providers) {
        // A HashSet, so equal instances from different providers collapse into one element.
        Set instances = new HashSet<>();
        for (Lazy provider : (Set<Lazy>) providers) {
            instances.add(provider.get());
        }
        return Collections.unmodifiableSet(instances);
    }

    private void indexPrimaryComponents() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : componentsByKey.entrySet()) {
            Component<?> component = entry.getKey();
            if (!component.isValue()) {
                continue;
            }

            Lazy<?> provider = entry.getValue();
            for (Class<?> iface : component.getProvidedInterfaces()) {
                providersByClass.put(iface, provider);
            }
        }
        validateDependencies();
    }

    private void indexSetComponents() {
        Map<Class<?>, Set<Lazy<Object>>> intermediarySetsByClass = new HashMap<>();

        for (Map.Entry<Component<?>, Lazy<?>> entry : componentsByKey.entrySet()) {
            Component<?> component = entry.getKey();
            if (component.isValue()) {
                continue;
            }

            @SuppressWarnings("unchecked")
            Lazy<Object> provider = (Lazy<Object>) entry.getValue();
            for (Class<?> iface : component.getProvidedInterfaces()) {
                if (!intermediarySetsByClass.containsKey(iface)) {
                    intermediarySetsByClass.put(iface, new HashSet<Lazy<Object>>());
                }
                Set<Lazy<Object>> providersForIface = intermediarySetsByClass.get(iface);
                providersForIface.add(provider);
            }
        }

        for (Map.Entry<Class<?>, Set<Lazy<Object>>> entry : intermediarySetsByClass.entrySet()) {
            setProvidersByClass.put(entry.getKey(), new Lazy<>(
                    SetProviders.create(entry.getValue())));
        }

    }

    /**
     * Only required dependencies are checked, and only against value components: a set component
     * providing the interface does not satisfy one, and optional dependencies are not checked.
     */
    private void validateDependencies() {
        for (Component<?> component : componentsByKey.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired()) {
                    if (!providersByClass.containsKey(dependency.getInterface())) {
                        throw new MissingDependencyException(
                                String.format("Unsatisfied dependency for component %s: %s",
                                        component, dependency.getInterface()));
                    }
                }
            }
        }
    }

    public void initializeEagerComponents(boolean isDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : componentsByKey.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> provider = entry.getValue();
            // Example: a component that is eager only in the default app is created when
            // isDefaultApp is true and skipped otherwise; provider.get() triggers the creation.
            if (component.isAlwaysEager() ||
                    (component.isEagerInDefaultApp() && isDefaultApp)) {
                provider.get();
            }
        }
        // Events published while eager components start are held in the bus queue and delivered
        // only here; after this call, publish dispatches directly.
        eventBus.drainPendingEvents();
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Returns null for an interface that no value component provides.
        return (Provider<T>) providersByClass.get(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> getSetProvider(Class<T> anInterface) {
        Lazy<Set<?>> provider = setProvidersByClass.get(anInterface);
        if (provider != null) {
            return (Provider<Set<T>>) (Provider) provider;
        }
        // An interface with no set component yields the shared empty-set provider rather than
        // null.
        return (Provider<Set<T>>) (Provider) EMPTY_SET_PROVIDER;
    }

}
