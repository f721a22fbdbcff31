/*
 * Response handler for the share statistic request. Both callbacks are empty, so neither success
 * nor failure affects the share flow.
 */
package com.taltatra.rhbase.template;

import com.taltatra.rhbase.http.core.RequestOneHandler;

class ShareStatHandler extends RequestOneHandler<BaseBean> {

    final ShareResultListener resultListener;

    ShareStatHandler(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(int code, String msg, BaseBean bean) {

    }

    @Override
    protected void onFail(int code,String msg) {

    }
}
