package com.taltatra.mdmine.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.view.MyWebView;

/**
 * 用户协议
 */
public class ProtoclWebviewActivity extends BaseActivity {
    /**
     * 显示用户协议的web控件
     **/
    private MyWebView webView;

    /**
     * 浏览用户协议
     */
    public static void launch(final Context context, final String params) {
        Intent intent = new Intent(context, ProtoclWebviewActivity.class);
        // The params extra is the complete URL that setupViews loads, not a set of parameters.
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * 浏览用户协议，并返回结果
     */
    public static void launchForResult(final Context context, final String params, final int requestCode) {
        // Only an Activity context works here, because it is cast before startActivityForResult;
        // any other context throws ClassCastException.
        Intent intent = new Intent(context, ProtoclWebviewActivity.class);
        intent.putExtra("params", params);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int setContentView() {
        // Same layout as the help screen; setupViews binds its wb_client web view.
        return R.layout.webview_notitle_layout;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Only the title text differs from the help screen; the page itself comes from the URL in
        // the params extra.
        setTitleBar("用户协议", "", null);

        // 获取请求的URL
        String url = getIntent().getStringExtra("params");
        // 绑定控件
        webView = v(R.id.wb_client);
        // 开始载入页面
        webView.loadUrl(url);
        // 设置与网页交互监听回调
        webView.setWebViewClient(new ProtocolWebViewClient(this));
    }
}
