// Stand-in for the Realtime Database's exception (firebase-database is not served).
package c.b.b.o;

public class d_2 extends RuntimeException {
    public d_2(String message) {
        super(message);
    }
}
