/*
 * Upload callback whose success and failure handlers do nothing, so upload outcomes are dropped;
 * retry notices go straight to the base class.
 */
package com.taltatra.rhbase.utils.yly;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UploadResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    }

    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);
    }
}
