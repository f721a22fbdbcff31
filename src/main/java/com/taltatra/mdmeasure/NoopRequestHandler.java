/*
 * Accepts the result of a request typed to BaseBean and discards it; the success and failure
 * callbacks are both empty, so neither outcome changes state.
 */
package com.taltatra.mdmeasure;

import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

class NoopRequestHandler extends RequestOneHandler<BaseBean> {
    private final MsHomeView view;

    NoopRequestHandler(MsHomeView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(int what, String s, BaseBean home) {
    }

    @Override
    protected void onFail(int errCode, String errMessage) {
    }
}
