/*
 * Holds the application context in one static field for app-wide use.
 */
package app;

import android.content.Context;

/**
 * The application context, set in ReferalApp.onCreate before any activity starts.
 */
public final class AppHolder {
    public static Context context;
}
