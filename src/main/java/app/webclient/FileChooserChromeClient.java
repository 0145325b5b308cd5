/*
 * Connects page events to WebViewActivity. A file input on the page opens the system chooser, and
 * JavaScript alerts are logged and dismissed. The chooser's pending callback is kept in
 * activity.fileCallback, and WebViewActivity.onActivityResult later hands it the picked Uris and
 * clears it.
 */
package app.webclient;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import ru.dalretec.referal.web.WebViewActivity;

public final class FileChooserChromeClient extends WebChromeClient {
    public final WebViewActivity activity;
    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only one chooser may be pending, so an older callback is answered with null before it is
        // replaced.
        if (this.activity.fileCallback != null) {
            this.activity.fileCallback.onReceiveValue(null);
            this.activity.fileCallback = null;
        }
        this.activity.fileCallback = filePathCallback;
        Intent intent = null;
        if (fileChooserParams != null) {
            intent = fileChooserParams.createIntent();
        }
        try {
            // The result comes back to WebViewActivity.onActivityResult with request code 2.
            this.activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // When no app can show the chooser, the callback is dropped and false is returned, so
            // WebView treats the chooser as not shown.
            this.activity.fileCallback = null;
            Toast.makeText(this.activity.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    public FileChooserChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert text is logged and the dialog is confirmed at once. No dialog appears and the
        // page script continues.
        Log.d("LogTag", message == null ? "" : message);
        if (result != null) {
            result.confirm();
        }
        return true;
    }
}
