// Stand-in for the Realtime Database's parsed URL (firebase-database is not served).
package c.b.b.o.n.w0;

public final class f_2 {
    /** The root, such as https://host. */
    public final String a;
    /** The path below the root, empty for the root. */
    public final String b;

    public f_2(String root, String path) {
        this.a = root;
        this.b = path;
    }
}
