/*
 * WebView that turns on JavaScript and DOM storage in its constructor, so every instance inflated
 * from layout has both.
 */
package com.taltatra.rhbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5页面用的WebView：开启JavaScript和本地存储
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
