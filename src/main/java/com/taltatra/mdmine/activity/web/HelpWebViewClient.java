package com.taltatra.mdmine.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.ToastUtils;

/**
 * 使用帮助页面的web交互管理器
 */
class HelpWebViewClient extends WebViewClient {

    final HelpWebviewActivity activity;

    HelpWebViewClient(HelpWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Matching is exact string equality, so a variant such as one with a trailing slash or a
        // query string falls to the default branch.
        if ("ykd://submit".equals(url)) {
            // setResult has to come before finish, or a caller that used launchForResult would not
            // receive 203.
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
