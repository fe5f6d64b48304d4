/*
 * Immutable name and version pair with no checks, so either value may be null; equality is by
 * identity.
 */
package com.google.firebase.platforminfo;

/**
 * The name and version of one library, handed to the runtime as a set component.
 */
public final class LibraryVersion {
    private final String name;
    private final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
