/*
 * Single-method interface, so a lambda taking the container can serve as a factory.
 */
package com.google.firebase.components;

/**
 * Creates a component's instance from the dependencies that the component declares.
 */
public interface ComponentFactory<T> {

    T create(DependencyContainer container);
}
