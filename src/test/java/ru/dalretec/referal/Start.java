/*
 * Drives the app under Robolectric against a local database server. It builds the activity named
 * by each intent in turn, and stops at the first screen that has a WebView. Otherwise it waits for
 * the next activity that screen starts. Preferences are copied in before the run and out after it,
 * so a stored link carries across runs.
 */
package ru.dalretec.referal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.teFDhW.india.R;
import server.DatabaseServer;

/**
 * Starts the database server's stand-in, then the app as a launcher would, printing each screen and
 * the URL loaded; preferences are kept in target/app-data. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File kept = new File("target/app-data"), preferences = new File(app.getDataDir(), "shared_prefs");
        copy(kept, preferences);
        HttpServer server = DatabaseServer.start(app.getString(R.string.firebase_database_url), new File("stubs/database.json"));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + activity.getClass().getName());
            WebView page = activity.findViewById(R.id.webView);
            if (page != null) {
                System.out.println("url: " + shadowOf(page).getLastLoadedUrl());
                break;
            }
            intent = null;
            // Polls up to 200 times at 50 ms, about ten seconds. If nothing starts, intent stays
            // null and the outer loop ends without printing a URL.
            for (int i = 0; i < 200 && intent == null; i++) {
                Thread.sleep(50);
                // Idling the main looper runs posted callbacks, such as the database answer handed
                // back from its worker thread.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        server.stop(0);
        copy(preferences, kept);
    }

    /**
     * Copies only the files directly inside from, overwriting same-named ones. A missing from
     * gives null from listFiles, so nothing is copied, but to is still created.
     */
    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        to.mkdirs();
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
