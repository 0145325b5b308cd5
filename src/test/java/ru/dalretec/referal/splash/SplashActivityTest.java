/*
 * Checks the splash end to end. A local server answers the database URL from a temporary JSON file
 * that each case rewrites, and the splash must open WebViewActivity and finish. It also checks
 * which database DatabaseFactoryInitializer derives from the default app's options.
 */
package ru.dalretec.referal.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.splash.ReferalRepository;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dalretec.referal.web.WebViewActivity;
import ru.teFDhW.india.R;
import server.DatabaseServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private File data;
    private HttpServer server;

    @Before
    public void startDatabase() throws Exception {
        data = folder.newFile("database.json");
        // The file starts empty; the server reads it on each request, so start can fill it after
        // the server is up.
        server = DatabaseServer.start(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url), data);
    }

    @After
    public void stopDatabase() {
        server.stop(0);
    }

    /** Starts the splash with the database holding json and gives the intent it opens the page with. */
    private Intent start(String json) throws Exception {
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = null;
        // Waits up to 200 times 25 ms, idling the main looper so the database answer posted from a
        // worker thread is delivered. If nothing starts, intent stays null and the next line
        // throws NullPointerException.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return intent;
    }

    @Test
    public void opensTheWebPageWithTheDatabaseLinkAndKeepsIt() throws Exception {
        assertEquals("https://first.example/", start("{\"url\": \"https://first.example/\"}").getStringExtra("url"));
        // The second start still gets the first link: the first run stored it, and a stored link
        // wins over the database's new value.
        assertEquals("https://first.example/", start("{\"url\": \"https://second.example/\"}").getStringExtra("url"));
    }

    @Test
    public void noValueOpensTheWebPageWithoutLink() throws Exception {
        // An empty object has no url, so the server answers null and the extra is left out.
        assertNull(start("{}").getStringExtra("url"));
    }

    @Test
    public void databaseUrlIsChecked() throws Exception {
        // The options are changed in place on the shared default app through reflection. A
        // database URL with a path below its root must be rejected.
        FirebaseApp.Options options = FirebaseApp.getInstance().options;
        set(options, "databaseUrl", "http://127.0.0.1:8642/items");
        assertEquals("Specified Database URL 'http://127.0.0.1:8642/items' is invalid. It should point to the root of a Firebase Database but it includes a path: items",
                assertThrows(DatabaseException.class, DatabaseFactoryInitializer.INSTANCE::invoke).getMessage());
        set(options, "databaseUrl", null);
        // With databaseUrl cleared, the initializer must still give a root, but not once projectId
        // is cleared too.
        assertEquals("https://tefdhw-india-default-rtdb.firebaseio.com", ((ReferalRepository) DatabaseFactoryInitializer.INSTANCE.invoke()).database.root);
        set(options, "projectId", null);
        assertTrue(assertThrows(DatabaseException.class, DatabaseFactoryInitializer.INSTANCE::invoke).getMessage().contains("Can't determine Firebase Database URL"));
    }

    /**
     * Looks up a public field of the options by name and overwrites it, so the initializer's later
     * reads see the new value.
     */
    private static void set(FirebaseApp.Options options, String name, String value) throws Exception {
        Field field = FirebaseApp.Options.class.getField(name);
        field.setAccessible(true);
        field.set(options, value);
    }
}
