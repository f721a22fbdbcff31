/*
 * Checks the feedback form before submitting. The content must be non-empty, and the phone text
 * must pass VerifyUtils.isMobileNO. A click shows at most one toast, for the first check that
 * fails, and submitFeedback runs only when both checks pass.
 */
package com.taltatra.mdmine.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

class FeedbackSubmitListener implements View.OnClickListener {
	final AdviceFeedbackActivity activity;

	FeedbackSubmitListener(AdviceFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean invalid = false;
		if(TextUtils.isEmpty(Tools.getText(activity.contentInput))){
			Toast.makeText(activity.getApplicationContext(), "意见反馈为空！", Toast.LENGTH_SHORT).show();
			invalid = true;
		}

		// The !invalid guard skips the phone check once the content is empty, so an empty form
		// reports only the content error.
		if(!invalid && !VerifyUtils.isMobileNO(Tools.getText(activity.phoneInput))){
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.invalid_phone_number), Toast.LENGTH_SHORT).show();
			invalid = true;
		}

		if(!invalid){
			activity.submitFeedback();
		}
	}
}
