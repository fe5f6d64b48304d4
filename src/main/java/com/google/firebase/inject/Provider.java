/*
 * Single-method interface, so lambdas and method references such as Collections::emptySet
 * implement it.
 */
package com.google.firebase.inject;

/**
 * Supplies an instance of T when asked.
 */
public interface Provider<T> {
    T get();
}
