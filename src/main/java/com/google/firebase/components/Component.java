/*
 * Describes a component as an immutable value made through a fluent builder. builder seeds the
 * provided interfaces, the add calls collect dependencies or set the factory, and build exposes
 * the builder's sets through read-only views. The runtime reads the getters to order, check and
 * create components, and the instantiation code decides when creation happens.
 */
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Describes how to create an instance, the interfaces it is provided under and the dependencies
 * its factory reads. A component is a value (the default) or a member of a set, and it is created
 * lazily, always eagerly, or eagerly in the default app only.
 */
public final class Component<T> {
    /**
     * Only these three codes are ever stored in instantiation; every builder starts at LAZY until
     * alwaysEager or eagerInDefaultApp changes it.
     */
    private static final int LAZY = 0;
    private static final int ALWAYS_EAGER = 1;
    private static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> providedInterfaces;
    private final Set<Dependency> dependencies;
    private final ComponentFactory<T> factory;
    private final int instantiation;
    /**
     * True for a single value component; intoSet turns it false and nothing turns it back.
     */
    private final boolean value;

    private Component(Builder<T> builder) {
        providedInterfaces = Collections.unmodifiableSet(builder.providedInterfaces);
        dependencies = Collections.unmodifiableSet(builder.dependencies);
        factory = builder.factory;
        instantiation = builder.instantiation;
        value = builder.value;
    }

    /**
     * A value component whose factory always returns the given instance.
     */
    @SafeVarargs
    public static <T> Component<T> of(T instance, Class<T> anInterface,
                                      Class<? super T>... additionalInterfaces) {
        Builder<T> builder = builder(anInterface);
        // Extra interfaces join the set that already holds anInterface, so repeating anInterface
        // adds nothing.
        Collections.addAll(builder.providedInterfaces, additionalInterfaces);
        // The factory ignores its container, so every creation returns this same instance.
        return builder.add(container -> instance).build();
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public Set<Class<? super T>> getProvidedInterfaces() {
        return providedInterfaces;
    }

    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public boolean isValue() {
        return value;
    }

    public boolean isAlwaysEager() {
        return instantiation == ALWAYS_EAGER;
    }

    public boolean isEagerInDefaultApp() {
        return instantiation == EAGER_IN_DEFAULT_APP;
    }

    public static final class Builder<T> {
        private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        private final Set<Dependency> dependencies = new HashSet<>();
        private ComponentFactory<T> factory;
        private int instantiation = LAZY;
        private boolean value = true;

        private Builder(Class<T> anInterface) {
            providedInterfaces.add(anInterface);
        }

        /**
         * Dependency does not override equals, so two separate required objects for one interface
         * are both kept.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        /**
         * Replaces any earlier factory, so the last factory added wins.
         */
        public Builder<T> add(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Builder<T> alwaysEager() {
            instantiation = ALWAYS_EAGER;
            return this;
        }

        /**
         * Shares the field with alwaysEager, so whichever of the two is called last decides.
         */
        public Builder<T> eagerInDefaultApp() {
            instantiation = EAGER_IN_DEFAULT_APP;
            return this;
        }

        public Builder<T> intoSet() {
            value = false;
            return this;
        }

        public Component<T> build() {
            return new Component<>(this);
        }
    }
}
