/*
 * Wraps another container, checks each request against the interfaces collected from the
 * component's dependencies at construction, and forwards allowed requests unchanged. getSet goes
 * through getSetProvider, so it is checked as well.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/**
 * What a component's factory receives: the runtime's providers and sets, only for the interfaces
 * that the component declares as dependencies.
 */
final class RestrictedComponentContainer extends ComponentContainer implements DependencyContainer {
    /**
     * Required and optional dependencies both count as declared; any other interface throws, even
     * one the delegate could supply.
     */
    private final Set<Class<?>> allowedInterfaces = new HashSet<>();
    private final ComponentContainer delegate;

    RestrictedComponentContainer(Component<?> component, ComponentContainer delegate) {
        for (Dependency dependency : component.getDependencies()) {
            allowedInterfaces.add(dependency.getInterface());
        }
        this.delegate = delegate;
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        checkDeclared(anInterface);
        return delegate.getProvider(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> getSetProvider(Class<T> anInterface) {
        checkDeclared(anInterface);
        return delegate.getSetProvider(anInterface);
    }

    @Override
    public <T> Set<T> getSet(Class<T> anInterface) {
        return getSetProvider(anInterface).get();
    }

    /**
     * Example: a factory that declares only Integer and calls getSet with Long gets
     * IllegalArgumentException when it runs.
     */
    private void checkDeclared(Class<?> anInterface) {
        if (!allowedInterfaces.contains(anInterface)) {
            throw new IllegalArgumentException(
                    String.format("Attempting to request an undeclared dependency %s.", anInterface));
        }
    }
}
