/*
 * Caches a provider's result with double-checked locking. A private sentinel marks the unset
 * state, so even a null result is cached.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Calls its provider once, on the first get, and returns that value from then on, whichever
 * thread asks.
 */
class Lazy<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();

    /**
     * volatile, so a thread that reads the stored value sees it fully built.
     */
    private volatile Object instance = UNINITIALIZED;
    private Provider<T> provider;

    Lazy(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                // Read again under the lock, so a thread that waited for the lock does not call
                // the provider a second time.
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The provider is not needed again, so whatever it holds can be collected.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
