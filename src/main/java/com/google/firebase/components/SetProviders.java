/*
 * Each get passes the same captured set of lazy providers to ComponentRuntime.collectInstances,
 * which builds the result.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Provider of the set of instances of a group of set components, collected through
 * ComponentRuntime.collectInstances.
 */
final class SetProviders {
    private SetProviders() {
    }

    static Provider<Set<?>> create(Set<Lazy<Object>> providers) {
        return () -> ComponentRuntime.collectInstances(providers);
    }
}
