package ru.dalretec.referal.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class LollipopFixWebView extends WebView {


    public LollipopFixWebView(Context ctx,  AttributeSet attrs) {
        // Below API 23 the WebView is built on a context with a fresh Configuration.
        super((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? ctx.createConfigurationContext(new Configuration()) : ctx, attrs, 0);
        // Focus in touch mode lets page input fields take keyboard input after a tap.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


}
