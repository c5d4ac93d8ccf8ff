package com.dorrivik.bbschat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A page view for layouts: it holds one WebView, which the screen sets up and loads through
 * getWebView().
 */
public class MyWebView extends FrameLayout {
    private final WebView webView;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
