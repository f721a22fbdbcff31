/*
 * AsyncHttpResponseHandler for requests whose outcome is ignored. Success and failure do nothing,
 * and a retry defers to the library's default handling.
 */
package com.taltatra.mdmine.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class EmptyResponseHandler extends AsyncHttpResponseHandler {
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public void onRetry(int retryNo) {
		// called when request is retried
		super.onRetry(retryNo);
	}
};
