/*
 * Reloads the page in place on a pull. It finds the WebView through the activity's view cache and
 * asks the activity for the current URL.
 */
package app.webclient;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.dalretec.referal.web.WebViewActivity;
import ru.teFDhW.india.R;

/**
 * Pull to refresh reloads the current URL. UrlLoadingWebClient stops the spinner when it finishes.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebViewActivity activity;

    public RefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The current URL follows links the page has taken, so a reload repeats the latest one, not
     * the first.
     */
    @Override
    public void onRefresh() {
        ((WebView) activity.findViewCached(R.id.webView)).loadUrl(activity.getCurrentUrl());
    }
}
