package com.taltatra.mdmine.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.ToastUtils;

class ProtocolWebViewClient extends WebViewClient {

    final ProtoclWebviewActivity activity;

    ProtocolWebViewClient(ProtoclWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Each command is matched by exact string equality, so a trailing slash or query string
        // sends the URL to the default branch.
        if ("ykd://submit".equals(url)) {
            // The result is set before finish so a caller that used launchForResult receives 203.
            activity.setResult(203);
            //直接finish掉，并提示
            activity.finish();
            ToastUtils.showToast(activity, "您的问题已成功提交，小优将在3分钟内给予您回复，要时时关注哦～～");
        } else if ("ykd://logout".equals(url)) {
            //直接关闭Activity，并提示
            activity.finish();
            ToastUtils.showToast(activity, "已在其他地方登录");
        } else if ("ykd://error".equals(url)) {
            //直接关闭Activity，并提示
            activity.finish();
            ToastUtils.showToast(activity, "系统异常，稍后重试");
        } else if ("ykd://back".equals(url)) {
            //直接关闭Activity
            activity.finish();
        } else if ("ykd://nochoice".equals(url)) {
            //提示请选择一个选项
            ToastUtils.showToast(activity, "请选择一个选项");
        } else {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        LogUtil.d("shouldOverrideUrlLoading---" + url);
        return true;
    }

}
