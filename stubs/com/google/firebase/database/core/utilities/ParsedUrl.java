// Stand-in for the Realtime Database's parsed URL (firebase-database is not served).
package com.google.firebase.database.core.utilities;

/**
 * Firebase's ParsedUrl holds a RepoInfo and a Path, not strings.
 */
public final class ParsedUrl {
    /** The root, such as https://host. */
    public final String root;
    /** The path below the root, empty for the root. */
    public final String path;

    public ParsedUrl(String root, String path) {
        this.root = root;
        this.path = path;
    }
}
