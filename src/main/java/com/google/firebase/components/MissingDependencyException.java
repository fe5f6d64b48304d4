/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.google.firebase.components;

/**
 * Thrown while ComponentRuntime is built when no value component provides a required dependency.
 */
public class MissingDependencyException extends RuntimeException {

    public MissingDependencyException(String message) {
        super(message);
    }
}
