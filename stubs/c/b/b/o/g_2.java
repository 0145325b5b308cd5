// Stand-in for the Realtime Database component of the Firebase app (firebase-database is not
// served): one database a root.
package c.b.b.o;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {
    private final Map<String, f_2> databases = new HashMap<>();

    public synchronized f_2 a(String root) {
        f_2 database = databases.get(root);
        if (database == null) {
            database = new f_2(root);
            databases.put(root, database);
        }
        return database;
    }
}
