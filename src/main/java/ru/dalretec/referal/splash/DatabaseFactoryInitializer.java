package ru.dalretec.referal.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import app.AppHolder;
import app.common.LocalStorage;
import app.splash.ReferalRepository;

import c.b.b.h;
import c.b.b.o.d_2;
import c.b.b.o.f_2;
import c.b.b.o.g_2;
import c.b.b.o.n.w0.j;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the splash view model factory: a ReferalRepository over local storage and the default
 * database. Throws d_2 when no usable database URL can be formed.
 */
public final class DatabaseFactoryInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public static final DatabaseFactoryInitializer INSTANCE = new DatabaseFactoryInitializer();

    @Override
    public ViewModelProvider.Factory invoke() {
        Context context = AppHolder.context;
        // AppHolder.context is set in ReferalApp.onCreate, and this fails fast if it is not.
        Objects.requireNonNull(context, "context is null");

        LocalStorage databaseStorage = new LocalStorage(context);
        f_2 database;

        // Default instance.
        h firebaseApp = h.c();

        firebaseApp.b();
        String databaseUrl = firebaseApp.c_4.c_4;
        if (databaseUrl == null) {
            firebaseApp.b();
            if (firebaseApp.c_4.g == null) {
                throw new d_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder sb = new StringBuilder().append("https://");
            firebaseApp.b();
            databaseUrl = sb.append(firebaseApp.c_4.g).append("-default-rtdb.firebaseio.com").toString();
        }

            // Creation runs under the f_2 class lock, so concurrent invocations do not overlap
            // here.
            synchronized (f_2.class) {
                boolean hasUrl = !TextUtils.isEmpty(databaseUrl);
                if (!hasUrl) {
                    throw new d_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                Objects.requireNonNull(firebaseApp, "Provided FirebaseApp must not be null.");
                firebaseApp.b();
                g_2 dbRegistrar = firebaseApp.d.a(g_2.class);
                Objects.requireNonNull(dbRegistrar, "Firebase Database component is not present.");

                // Parse databaseUrl; it must not contain a path.
                c.b.b.o.n.w0.f_2 normalizedUrl = j.c(databaseUrl);
                // A URL with a path, such as one ending in "/items", is rejected. Only the root is
                // accepted.
                if (!normalizedUrl.b.isEmpty()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Specified Database URL '");
                    sb2.append(databaseUrl);
                    sb2.append("' is invalid. It should point to the root of a Firebase Database but it includes a path: ");
                    sb2.append(normalizedUrl.b.toString());
                    throw new d_2(sb2.toString());
                }
                // The registrar gets the parsed URL, not the raw string.
                database = dbRegistrar.a(normalizedUrl.a);
            }
        return new ReferalRepository(databaseStorage,database);
    }

    public DatabaseFactoryInitializer() {
        super(0);
    }
}
