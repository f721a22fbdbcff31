/*
 * Receives the reply to a feedback submission. Any reply that reaches onSuccess shows a thanks
 * toast or the server's message, and then closes AdviceFeedbackActivity. onFail only shows the
 * message and leaves the screen open.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

class FeedbackRequestHandler extends RequestOneHandler {
	final AdviceFeedbackActivity activity;

	FeedbackRequestHandler(AdviceFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, BaseBean data) {
		// handleFeedbackResult never reads its version argument; only the code and message decide
		// the outcome.
		handleFeedbackResult(code, msg, (Version) data);
	}

	public void handleFeedbackResult(int code, String msg, Version version){
		if(code == HttpCode.SUCCESS){
			Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		// Runs after both branches, so a reply with a non-success code also closes the screen.
		activity.finish();
	}

	@Override
	public void onFail(int code, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
