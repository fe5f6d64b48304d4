/*
 * Returns a provider whose get yields Collections.emptySet, which is immutable, so adding to it
 * throws.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;

/**
 * Provider of the empty set, for an interface that no set component provides.
 */
final class EmptySetProviders {
    private EmptySetProviders() {
    }

    static <T> Provider<Set<T>> create() {
        return Collections::emptySet;
    }
}
