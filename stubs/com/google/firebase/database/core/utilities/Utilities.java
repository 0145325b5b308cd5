// Stand-in for the Realtime Database's URL parser (firebase-database is not served).
package com.google.firebase.database.core.utilities;

import java.net.URI;

public final class Utilities {
    /** Parses a database URL into its root, scheme and host, and its path without outer slashes. */
    public static ParsedUrl parseUrl(String url) {
        // Unlike Firebase's parser, a malformed URL here throws IllegalArgumentException, not
        // DatabaseException.
        URI uri = URI.create(url);
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+|/+$", "");
        return new ParsedUrl(uri.getScheme() + "://" + uri.getRawAuthority(), path);
    }
}
