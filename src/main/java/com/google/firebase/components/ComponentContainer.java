/*
 * Abstract lookup from an interface to a provider of either its single value or all instances of
 * its set components.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Hands out providers of value components and of sets of set components, by interface.
 */
public abstract class ComponentContainer {

    public abstract <T> Provider<T> getProvider(Class<T> anInterface);

    public abstract <T> Provider<Set<T>> getSetProvider(Class<T> anInterface);
}
