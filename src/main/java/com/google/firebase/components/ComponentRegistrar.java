/*
 * Single-method interface, so a lambda returning a list can act as a registrar.
 */
package com.google.firebase.components;

import java.util.List;

/**
 * Contributes a library's components to ComponentRuntime.
 */
public interface ComponentRegistrar {

    List<Component<?>> getComponents();
}
