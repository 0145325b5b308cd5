// Stand-in for the Firebase app (firebase-core is not served): the default app, set up from the
// string resources firebase_database_url and project_id, with the Realtime Database component.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabaseComponent;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    /** The options: the database URL and the project id, null where the resource is missing. */
    public final Options options;
    /** The components: components.get(type) gives the one of that type. */
    public final Components components = new Components();

    private FirebaseApp(Options options) {
        this.options = options;
    }

    /** Sets up the default app from the context's resources, in place of any earlier one. */
    public static FirebaseApp initializeApp(Context context) {
        // Each call here replaces the default app, unlike Firebase's initializeApp(Context), which
        // returns the existing default app.
        defaultApp = new FirebaseApp(new Options(string(context, "firebase_database_url"), string(context, "project_id")));
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    /** Checks that this app is usable: it is the default app, not one that a later initializeApp replaced. */
    public void checkNotDeleted() {
        // Firebase throws here only after delete(); this stub throws once a later initializeApp
        // has replaced the app.
        if (this != defaultApp) {
            throw new IllegalStateException("FirebaseApp was replaced");
        }
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static final class Options {
        public final String databaseUrl;
        public final String projectId;

        Options(String databaseUrl, String projectId) {
            this.databaseUrl = databaseUrl;
            this.projectId = projectId;
        }
    }

    public static final class Components {
        private final FirebaseDatabaseComponent database = new FirebaseDatabaseComponent();

        public <T> T get(Class<T> type) {
            return type.isInstance(database) ? type.cast(database) : null;
        }
    }
}
