/*
 * Hosts the web page. onCreate picks the start URL, requests storage permissions, attaches
 * FileChooserChromeClient and UrlLoadingWebClient, configures cookies and settings, and then loads
 * the page. The clients write back into shared fields: UrlLoadingWebClient updates currentUrl, and
 * FileChooserChromeClient stores fileCallback, which onActivityResult completes for request code
 * 2. Views are fetched through findViewCached, so repeated lookups of the web view and the refresh
 * layout hit the cache.
 */
package ru.dalretec.referal.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.webclient.FileChooserChromeClient;
import app.webclient.RefreshListener;
import app.webclient.UrlLoadingWebClient;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import ru.dalretec.referal.utils.LollipopFixWebView;
import ru.teFDhW.india.R;

public final class WebViewActivity extends AppCompatActivity {

    /**
     * Maps view id to view; filled by findViewCached and kept for the life of this activity
     * instance.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public WebViewActivity() {
        super(R.layout.activity_web);
    }
    /**
     * Set in onCreate and again for each http link the web client lets load; read through
     * getCurrentUrl.
     */
    public String currentUrl;
    /**
     * Pending chooser callback: set when a chooser opens, and cleared when its result arrives or
     * the launch fails.
     */
    public ValueCallback<Uri[]> fileCallback;

    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A url extra in the launching intent takes precedence over the built-in start address.
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = "https://click.example/campaign?landing=2&sub_id1=APK&sub_id2=app-india";
        }
        currentUrl = url;
        // When reading storage is not granted, both storage permissions are requested with request
        // code 1.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        ((LollipopFixWebView) findViewCached(R.id.webView)).setWebChromeClient(new FileChooserChromeClient(this));
        ((LollipopFixWebView) findViewCached(R.id.webView)).setWebViewClient(new UrlLoadingWebClient(this));

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are a per-WebView setting, so they are enabled on this view
        // specifically.
        cookieManager.setAcceptThirdPartyCookies((LollipopFixWebView) findViewCached(R.id.webView), true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).clearHistory();
        ((LollipopFixWebView) findViewCached(R.id.webView)).setInitialScale(1);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setAppCacheEnabled(true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setJavaScriptEnabled(true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setLoadWithOverviewMode(true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setUseWideViewPort(true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setBuiltInZoomControls(true);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setDisplayZoomControls(false);
        ((LollipopFixWebView) findViewCached(R.id.webView)).getSettings().setDomStorageEnabled(true);
        // Flushing writes the cookie settings to persistent storage before the first page load.
        CookieManager.getInstance().flush();
        ((LollipopFixWebView) findViewCached(R.id.webView)).loadUrl(getCurrentUrl());
        ((SwipeRefreshLayout) findViewCached(R.id.swipeRefresh)).setOnRefreshListener(new RefreshListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 2, the file chooser, is handled; every other request code returns without
        // action.
        if (requestCode != 2) {
            if (requestCode == 3) {
                return;
            }
            return;
        }
        ValueCallback<Uri[]> valueCallback = this.fileCallback;
        if (valueCallback == null) {
            return;
        }
        // parseResult gives null when the result is not OK, and the picked Uris otherwise. The
        // callback is cleared afterwards so the next chooser starts fresh.
        valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        this.fileCallback = null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The status bar is hidden only in landscape.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's history; the default back handling runs only when
        // there is no earlier page.
        if (((LollipopFixWebView) findViewCached(R.id.webView)).canGoBack()) {
            ((LollipopFixWebView) findViewCached(R.id.webView)).goBack();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }


    // Looks a view up by id once and keeps it in viewCache.
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            // Lookup goes through the AppCompat delegate, so it finds views in the layout given to
            // the constructor.
            view = getDelegate().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
                return view;
            } else {
                // A missing id is not cached, so a later call repeats the lookup.
                return null;
            }
        }
        return view;
    }

    public final String getCurrentUrl() {
        String str = currentUrl;
        if (str != null) {
            return str;
        }
        // Reading before onCreate has set the URL throws UninitializedPropertyAccessException
        // instead of returning null.
        throw new UninitializedPropertyAccessException("lateinit property currentUrl has not been initialized");
    }
}
