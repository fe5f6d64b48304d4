/*
 * Eagerly created, stateless singleton; because the constructor is private, getInstance is the
 * only way to obtain it.
 */
package com.google.firebase.platforminfo;

/**
 * Stateless singleton handed to LibraryVersionComponent.
 */
final class AndroidInfoProvider {
    private static final AndroidInfoProvider INSTANCE = new AndroidInfoProvider();

    private AndroidInfoProvider() {
    }

    static AndroidInfoProvider getInstance() {
        return INSTANCE;
    }
}
