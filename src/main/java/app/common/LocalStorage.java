/*
 * Keeps one string under the key url in a private preferences file; getUrl gives null until setUrl
 * has stored a value.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the link received from the database, so later starts open the same one.
 */
public final class LocalStorage {
    public final SharedPreferences preferences;

    public LocalStorage(Context context) {
        this.preferences = context.getSharedPreferences("referal", Context.MODE_PRIVATE);
    }

    public String getUrl() {
        return preferences.getString("url", null);
    }

    public void setUrl(String url) {
        // commit writes to disk before returning, so the link is kept before any caller goes on.
        preferences.edit().putString("url", url).commit();
    }
}
