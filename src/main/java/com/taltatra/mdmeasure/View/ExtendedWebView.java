/*
 * WebView that reports whether its content can scroll further up or down.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/****
 * 上下滑动时，带到里面的滑动。
 */

public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A negative direction means up. With scroll range 3000 and extent 1000, range is 2000: at
     * offset 0 only down is possible, and at offset 1999 only up. Content that fits gives range 0
     * and returns false.
     */
    public boolean canScrollVertical(int direction) {
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }

    }
}
