/*
 * Stateless singleton factory that builds a LibraryVersionComponent from the container's
 * LibraryVersion set and the AndroidInfoProvider instance.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.DependencyContainer;

final class LibraryVersionFactory implements ComponentFactory {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final LibraryVersionFactory INSTANCE = new LibraryVersionFactory();

    private LibraryVersionFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(DependencyContainer container) {
        return new LibraryVersionComponent(container.getSet(LibraryVersion.class),
                AndroidInfoProvider.getInstance());
    }
}
