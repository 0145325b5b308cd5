// Stand-in for the Realtime Database client (firebase-database is not served): reads the value at a
// path in the database's REST form, GET <root>/<path>.json, off the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The real client has no get(path, callback); it reads through getReference(path).get(), which
 * gives a Task of DataSnapshot rather than text.
 */
public final class FirebaseDatabase {
    public final String root;

    FirebaseDatabase(String root) {
        this.root = root;
    }

    /** Answers on the main thread the value at path as text, or null when there is none or the read fails. */
    public void get(String path, Consumer<String> callback) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String value = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(root + "/" + path + ".json").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Object json = new JSONTokener(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).nextValue();
                    value = json == JSONObject.NULL ? null : json.toString();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("Database", "Cannot read " + path, e);
            }
            String answer = value;
            mainThread.post(() -> callback.accept(answer));
        }).start();
    }
}
