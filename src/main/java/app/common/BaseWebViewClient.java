package app.common;

import android.webkit.WebViewClient;

/**
 * Base of the page's WebViewClient.
 */
public class BaseWebViewClient extends WebViewClient {
}
