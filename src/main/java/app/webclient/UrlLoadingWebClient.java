package app.webclient;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.BaseWebViewClient;

import ru.dalretec.referal.web.WebViewActivity;
import ru.teFDhW.india.R;

public final class UrlLoadingWebClient extends BaseWebViewClient {

    public final WebViewActivity activity;


    public UrlLoadingWebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the URL was handed to another app, or no app takes it, and must not load
     * here. Returns false to let WebView load it and record it as currentUrl. The "http" prefix
     * also matches https.
     */
    public final boolean handleUrl(String url) {
        Log.d("WebView","get Url " + this.activity.getCurrentUrl());
        // Non-http links are handed to other apps and this screen closes.
        if (!url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                this.activity.startActivity(intent);
                this.activity.finish();
            } catch (ActivityNotFoundException e) {
                // No app takes the link: the page stays.
            }
            return true;
        }
        this.activity.currentUrl = url;
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL becomes "", which fails the http check and is sent to an ACTION_VIEW intent.
        return handleUrl(url == null ? "" : url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = null;
        if (request != null) {
            uri = request.getUrl();
        }
        // A missing request becomes the string "null", which also takes the non-http branch.
        return handleUrl(String.valueOf(uri));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any finished load stops the pull-to-refresh spinner.
        super.onPageFinished(view, url);
        ((SwipeRefreshLayout) this.activity.findViewCached(R.id.swipeRefresh)).setRefreshing(false);
    }
}
