/*
 * Turns a LiveData change into navigation from the splash to the page. Any non-null value is
 * passed as text through toString, and null adds no extra.
 */
package app.splash;

import android.content.Intent;

import androidx.lifecycle.Observer;

import ru.dalretec.referal.splash.SplashActivity;
import ru.dalretec.referal.web.WebViewActivity;

/**
 * Opens WebViewActivity with the link as its "url" extra, or with none so that it opens its default
 * link, and closes the splash.
 */
public final class ReferalObserver<T> implements Observer<T> {
    public final SplashActivity activity;

    public ReferalObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (value != null) {
            intent.putExtra("url", value.toString());
        }
        activity.startActivity(intent);
        // Finishing the splash takes it off the back stack, so Back on the page does not return to
        // it.
        activity.finish();
    }
}
