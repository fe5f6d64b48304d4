/*
 * Wraps one component in a Provider whose every get asks the runtime for an instance; it caches
 * nothing itself.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Provider of one component's instance, created through ComponentRuntime.createInstance.
 */
final class ComponentProviders {
    private ComponentProviders() {
    }

    static Provider<Object> create(ComponentRuntime runtime, Component<?> component) {
        return () -> ComponentRuntime.createInstance(runtime, component);
    }
}
