/*
 * Builds, on demand, the view model factory that SplashActivity uses. It resolves the default
 * FirebaseApp's database URL and gets the FirebaseDatabase for that URL's root from the app's
 * database component. It then wraps that database with LocalStorage in a ReferalRepository. It
 * reads AppHolder.context, so ReferalApp.onCreate must already have set it.
 */
package ru.dalretec.referal.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import app.AppHolder;
import app.common.LocalStorage;
import app.splash.ReferalRepository;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the splash view model factory: a ReferalRepository over local storage and the default
 * database. Throws DatabaseException when no usable database URL can be formed.
 */
public final class DatabaseFactoryInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    /**
     * Holds no state, so one shared instance serves every lazy holder.
     */
    public static final DatabaseFactoryInitializer INSTANCE = new DatabaseFactoryInitializer();

    @Override
    public ViewModelProvider.Factory invoke() {
        Context context = AppHolder.context;
        Objects.requireNonNull(context, "context is null");

        LocalStorage databaseStorage = new LocalStorage(context);
        FirebaseDatabase database;

        // Default instance.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();

        firebaseApp.checkNotDeleted();
        // An explicit databaseUrl in the options is used as is; only when it is null is a URL
        // derived from the project ID.
        String databaseUrl = firebaseApp.options.databaseUrl;
        if (databaseUrl == null) {
            firebaseApp.checkNotDeleted();
            if (firebaseApp.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder sb = new StringBuilder().append("https://");
            firebaseApp.checkNotDeleted();
            databaseUrl = sb.append(firebaseApp.options.projectId).append("-default-rtdb.firebaseio.com").toString();
        }

            // Creation runs under the FirebaseDatabase class lock, so concurrent invocations do not
            // overlap here.
            synchronized (FirebaseDatabase.class) {
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                Objects.requireNonNull(firebaseApp, "Provided FirebaseApp must not be null.");
                firebaseApp.checkNotDeleted();
                FirebaseDatabaseComponent dbRegistrar = firebaseApp.components.get(FirebaseDatabaseComponent.class);
                Objects.requireNonNull(dbRegistrar, "Firebase Database component is not present.");

                // Parse databaseUrl; it must not contain a path.
                ParsedUrl normalizedUrl = Utilities.parseUrl(databaseUrl);
                if (!normalizedUrl.path.isEmpty()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Specified Database URL '");
                    sb2.append(databaseUrl);
                    sb2.append("' is invalid. It should point to the root of a Firebase Database but it includes a path: ");
                    sb2.append(normalizedUrl.path.toString());
                    throw new DatabaseException(sb2.toString());
                }
                database = dbRegistrar.get(normalizedUrl.root);
            }
        // The repository is returned as the ViewModelProvider.Factory, so it is what creates the
        // splash view model.
        return new ReferalRepository(databaseStorage,database);
    }

    public DatabaseFactoryInitializer() {
        super(0);
    }
}
