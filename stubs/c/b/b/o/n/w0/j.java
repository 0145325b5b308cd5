// Stand-in for the Realtime Database's URL parser (firebase-database is not served).
package c.b.b.o.n.w0;

import java.net.URI;

public final class j {
    /** Parses a database URL into its root, scheme and host, and its path without outer slashes. */
    public static f_2 c(String url) {
        URI uri = URI.create(url);
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+|/+$", "");
        return new f_2(uri.getScheme() + "://" + uri.getRawAuthority(), path);
    }
}
