package com.taltatra.mdmine.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.view.MyWebView;

/**
 * 使用帮助
 */
public class HelpWebviewActivity extends BaseActivity {
    /**
     * 显示使用帮助的web控件
     **/
    private MyWebView webView;

    /**
     * 浏览问答
     */
    public static void launch(final Context context, final String params) {
        Intent intent = new Intent(context, HelpWebviewActivity.class);
        // The params extra holds the full URL that setupViews loads, not query parameters.
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 浏览问答，并返回提交标识
     */
    public static void launchForResult(final Context context, final String params, final int requestCode) {
        // The context must be an Activity, because it is cast to start for a result; an
        // application context would throw ClassCastException.
        Intent intent = new Intent(context, HelpWebviewActivity.class);
        intent.putExtra("params", params);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int setContentView() {
        // The layout has no title of its own; setupViews binds the web view with id wb_client from
        // it.
        return R.layout.webview_notitle_layout;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The URL comes straight from the params extra; a launch without it gives loadUrl a null.
        setTitleBar("使用帮助", "", null);

        // 获取请求的URL
        String url = getIntent().getStringExtra("params");
        // 绑定控件
        webView = v(R.id.wb_client);
        // 开始载入页面
        webView.loadUrl(url);
        // 设置与网页交互监听回调
        webView.setWebViewClient(new HelpWebViewClient(this));
    }
}
