package com.google.firebase.components;

import java.util.Set;

/**
 * What a ComponentFactory reads its dependencies from.
 */
public interface DependencyContainer {

    <T> Set<T> getSet(Class<T> anInterface);
}
