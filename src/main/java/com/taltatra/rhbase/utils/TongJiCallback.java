/*
 * Response handler for the statistics request whose success and failure methods are empty, so
 * every response is discarded.
 */
package com.taltatra.rhbase.utils;

import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

final class TongJiCallback extends RequestOneHandler<BaseBean>{
    @Override
    public void onSuccess(int code, String message, BaseBean data) {

    }

    @Override
    protected void onFail(int errorCode, String error) {

    }
}
