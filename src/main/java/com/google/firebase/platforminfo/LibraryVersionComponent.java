/*
 * Supplies a HeartBeatInfo component whose factory builds it from the set of LibraryVersion values
 * in the container. The constructor formats those versions into one string of name/version pairs.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements HeartBeatInfo {

    LibraryVersionComponent(Set<LibraryVersion> libraryVersions,
                            AndroidInfoProvider androidInfoProvider) {
        formatVersions(libraryVersions);
    }

    /**
     * 依存関係に登録するための [Component] オブジェクトをビルドする
     *
     * @return [Component]
     */
    public static Component<HeartBeatInfo> getComponent() {
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        // Read as a set of the set components, which may be empty, so it is declared without
        // requiring a value component.
        builder.add(Dependency.optional(LibraryVersion.class));
        // The factory is a stateless singleton shared by every build of this component.
        builder.add(LibraryVersionFactory.getInstance());
        return builder.build();
    }

    private static String formatVersions(Set<LibraryVersion> libraries) {
        StringBuilder builder = new StringBuilder();

        // Example: versions a 1.0 and b 2.0 give "a/1.0 b/2.0", in the set's iteration order; an
        // empty set yields no pairs at all.
        for (Iterator<LibraryVersion> iterator = libraries.iterator(); iterator.hasNext(); ) {
            LibraryVersion lib = iterator.next();
            builder.append(lib.getName()).append('/').append(lib.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }
}
