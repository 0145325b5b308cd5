/*
 * Tests WebViewActivity under Robolectric: the start link, link routing, pull to refresh, file
 * choosing, alerts, Back and the landscape status bar. Each case opens a fresh activity through
 * open, with the link as the url extra or with none. It then drives the page's WebViewClient and
 * WebChromeClient through the shadow WebView.
 */
package ru.dalretec.referal.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ru.teFDhW.india.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewActivityTest.ShadowFileChooserParams.class)
public class WebViewActivityTest {
    /** A phone's WebView provider's part, which Robolectric lacks. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Gives a one-element array with the picked Uri only for RESULT_OK with data; any other
         * result gives null, which the page receives on cancel.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private WebView page;

    private void open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // setup runs create, start and resume, so the first URL has been loaded when this returns.
        controller = Robolectric.buildActivity(WebViewActivity.class, url == null ? intent : intent.putExtra("url", url)).setup();
        activity = controller.get();
        page = activity.findViewById(R.id.webView);
    }

    @Test
    public void opensTheLinkWithItsSettingsAndAsksForStorage() {
        open("https://page.example/");
        assertEquals("https://page.example/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getDomStorageEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // With no permission granted, request code 1 asks for both storage permissions.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Granting only the read permission must be enough to skip the request, as the null below
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open(null);
        // With no url extra, the activity loads its built-in default link.
        assertEquals("https://click.example/campaign?landing=2&sub_id1=APK&sub_id2=app-india", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void httpLinksLoadInPlaceAndOthersGoToAnotherApp() {
        open("https://page.example/");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // false lets the WebView load an http link itself; the activity records it as current and
        // stays open.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://other.example/"));
        assertEquals("http://other.example/", activity.getCurrentUrl());
        assertFalse(activity.isFinishing());

        // With checks on, startActivity throws when nothing resolves the intent. The activity must
        // absorb that, return true and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "unknown:link"));
        assertFalse(activity.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Any other scheme leaves as a browsable ACTION_VIEW intent, and the page activity
        // finishes.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:+100"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("tel:+100"), intent.getData());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullReloadsTheCurrentUrlAndAFinishedLoadStopsTheSpinner() throws Exception {
        open("https://page.example/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://page.example/next");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so it is read from the private
        // mListener field by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload must use the link followed last, not the first one.
        assertEquals("https://page.example/next", shadowOf(page).getLastLoadedUrl());
        // A finished load must turn the spinner off.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://page.example/next");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void fileChooserAnswersThePage() {
        open("https://page.example/");
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        // Only createIntent matters here: it gives the picker intent the activity starts.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
        assertTrue(chrome.onShowFileChooser(page, callback, params));
        // The picker is started for result with request code 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A second call while one is pending still returns true. The earlier callback then gets
        // null, as answers.get(0) checks.
        assertTrue(chrome.onShowFileChooser(page, callback, params));
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        chrome.onShowFileChooser(page, callback, params);
        // A cancelled result with no data reaches the page as null.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals(3, answers.size());
        assertNull(answers.get(0));
        assertArrayEquals(new Uri[]{Uri.parse("content://files/1")}, answers.get(1));
        assertNull(answers.get(2));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // When no activity handles the picker intent, the call returns false, shows a toast and
        // clears the pending callback.
        assertFalse(chrome.onShowFileChooser(page, callback, params));
        assertEquals("Cannot Open File Chooser", ShadowToast.getTextOfLatestToast());
        assertNull(activity.fileCallback);
    }

    @Test
    public void alertsAreConfirmed() {
        open("https://page.example/");
        boolean[] confirmed = {false};
        // The JsResult's confirm must run at once, and true tells the WebView the alert was
        // handled.
        assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, "https://page.example/", "hello", new JsResult(result -> confirmed[0] = true)));
        assertTrue(confirmed[0]);
    }

    @Test
    public void backWalksThePageHistoryThenLeaves() {
        open("https://page.example/");
        // Back steps through page history while the page can go back, and finishes the activity
        // only when it cannot.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(page).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landscapeHidesTheStatusBar() {
        open("https://page.example/");
        // configurationChange delivers the new qualifiers. The final assertion checks that the
        // same activity handled them rather than being recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Landscape must set FLAG_FULLSCREEN and portrait must clear it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(activity, controller.get());
    }
}
