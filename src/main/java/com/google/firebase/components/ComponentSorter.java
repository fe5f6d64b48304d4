/*
 * Performs a depth-first topological sort. sort indexes every component under each interface it
 * provides, and visit places a component only after recursively placing every provider of every
 * interface it depends on, whether that dependency is required or optional. The placed map marks a
 * component as in progress or finished, which is how cycles are caught.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders components so that each comes after the components that provide the interfaces it
 * depends on.
 */
final class ComponentSorter {
    private ComponentSorter() {
    }

    /**
     * Sorts the list in place. A dependency cycle cannot be ordered and throws
     * IllegalStateException.
     */
    static void sort(List<Component<?>> components) {
        // One interface can have several providers, such as set components, and all of them are
        // placed before any component that depends on that interface.
        Map<Class<?>, List<Component<?>>> providers = new HashMap<>();
        for (Component<?> component : components) {
            for (Class<?> iface : component.getProvidedInterfaces()) {
                providers.computeIfAbsent(iface, key -> new ArrayList<>()).add(component);
            }
        }
        // false while a component's providers are being visited, true once it is placed.
        Map<Component<?>, Boolean> placed = new IdentityHashMap<>();
        List<Component<?>> sorted = new ArrayList<>(components.size());
        // Components with no dependency link between them keep their input order.
        for (Component<?> component : components) {
            visit(component, providers, placed, sorted);
        }
        // The caller's list is rewritten, so it must be modifiable.
        components.clear();
        components.addAll(sorted);
    }

    private static void visit(Component<?> component, Map<Class<?>, List<Component<?>>> providers,
                              Map<Component<?>, Boolean> placed, List<Component<?>> sorted) {
        Boolean done = placed.get(component);
        // Example: A needs B and B needs A. Visiting A marks it false and recurses into B, which
        // recurses into A, finds false and throws.
        if (done != null) {
            if (!done) {
                throw new IllegalStateException("Dependency cycle detected at component " + component);
            }
            return;
        }
        placed.put(component, false);
        // An interface that nobody provides yields an empty list, so that dependency is simply
        // skipped during ordering.
        for (Dependency dependency : component.getDependencies()) {
            for (Component<?> provider : providers.getOrDefault(dependency.getInterface(),
                    Collections.emptyList())) {
                visit(provider, providers, placed, sorted);
            }
        }
        placed.put(component, true);
        sorted.add(component);
    }
}
