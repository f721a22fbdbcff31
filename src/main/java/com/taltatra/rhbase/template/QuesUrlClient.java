package com.taltatra.rhbase.template;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.ToastUtils;

/**
 * 问题页面的 WebViewClient，处理 ykd:// 回调链接
 */
class QuesUrlClient extends WebViewClient {
    final QuesWebviewActivity activity;

    QuesUrlClient(QuesWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matching uses exact string equality, so a variant such as one with a query string or a
        // trailing slash falls to the default branch.
        if ("ykd://submit".equals(url)) {
            // ResultCode.QuesWebView tells the caller the question was submitted.
            activity.setResult(ResultCode.QuesWebView);
            activity.finish();
            ToastUtils.showToast(activity, "您的问题已成功提交，小优将在3分钟内给予您回复，要时时关注哦～～");
        } else if ("ykd://logout".equals(url)) {
            activity.finish();
            ToastUtils.showToast(activity, "已在其他地方登录");
        } else if ("ykd://error".equals(url)) {
            activity.finish();
            ToastUtils.showToast(activity, "系统异常，稍后重试");
        } else if ("ykd://back".equals(url)) {
            activity.finish();
        }else if ("ykd://nochoice".equals(url)) {
            // This is the only handled link that keeps the page open, so the user can pick an
            // option and submit again.
            ToastUtils.showToast(activity, "请选择一个选项");
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        LogUtil.d("shouldOverrideUrlLoading---"+url);
        return true;
    }
}
