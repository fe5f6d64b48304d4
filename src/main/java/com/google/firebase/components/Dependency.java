/*
 * Immutable pair of an interface and a required flag, created only through the two named
 * factories.
 */
package com.google.firebase.components;

/**
 * An interface that a component reads from its container. Only required dependencies are checked
 * when the runtime is built.
 */
public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;

    /**
     * The constructor is private, so required and optional are the only ways to build one;
     * equality is by identity, since equals is not overridden.
     */
    private Dependency(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, true);
    }

    public static Dependency optional(Class<?> anInterface) {
        return new Dependency(anInterface, false);
    }

    public Class<?> getInterface() {
        return anInterface;
    }

    public boolean isRequired() {
        return required;
    }
}
