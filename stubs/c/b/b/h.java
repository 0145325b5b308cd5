// Stand-in for the Firebase app (firebase-core is not served): the default app, set up from the
// string resources firebase_database_url and project_id, with the Realtime Database component.
package c.b.b;

import android.content.Context;

import c.b.b.o.g_2;

public final class h {
    private static h defaultApp;

    /** The options: c_4 the database URL, g the project id; null where the resource is missing. */
    public final Options c_4;
    /** The components: d.a(type) gives the one of that type. */
    public final Components d = new Components();

    private h(Options options) {
        this.c_4 = options;
    }

    /** Sets up the default app from the context's resources, in place of any earlier one. */
    public static h f(Context context) {
        defaultApp = new h(new Options(string(context, "firebase_database_url"), string(context, "project_id")));
        return defaultApp;
    }

    public static h c() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    /** Checks that this app is usable: it is the default app, not one that a later f replaced. */
    public void b() {
        if (this != defaultApp) {
            throw new IllegalStateException("FirebaseApp was replaced");
        }
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static final class Options {
        public final String c_4;
        public final String g;

        Options(String databaseUrl, String projectId) {
            this.c_4 = databaseUrl;
            this.g = projectId;
        }
    }

    public static final class Components {
        private final g_2 database = new g_2();

        public <T> T a(Class<T> type) {
            return type.isInstance(database) ? type.cast(database) : null;
        }
    }
}
