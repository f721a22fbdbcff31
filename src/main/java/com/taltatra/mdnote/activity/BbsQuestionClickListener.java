/*
 * Click handler for the ask button. It needs a network connection and a login. It then needs a
 * stored temperature of at least 35: with one, it opens the question web page for result code BBS,
 * with the user id, token and temperature in the URL. Without one, it shows the temperature
 * picker.
 */
package com.taltatra.mdnote.activity;

import android.view.View;

import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.constant.RequestCode;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.template.QuesWebviewActivity;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;
import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.ToastUtils;

class BbsQuestionClickListener implements View.OnClickListener {
	final BbsActivity activity;
	BbsQuestionClickListener(BbsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showToast(activity, "网络异常，请稍后重试");
			return;
		}

		if (!GlobalVar.isLogin()) {
			IntentParam p = new IntentParam();
			p.putExtra("from", "BbsActivity");
			IntentUtil.launch(activity, p, IntentAction.LOGIN);

			return;
		}

		// The default of 0.0 means a missing temperature is below 35 and leads to the picker. For
		// example, a stored 37.5 passes and ends the URL with "&temp=37.5".
		Float temp = CacheUtil.getFloat(Constants.SP_NOW_TIWEN, 0.0f);
		if (temp >= 35.0f) {
			// 跳页面
			String url = ConsUrl.h5_guangchang + "userId=" + GlobalVar.getUserId() + "&token=" + GlobalVar.getToken()
					+ "&temp=" + temp;

			LogUtil.d("url=" + ConsUrl.h5_guangchang);

			QuesWebviewActivity.launchForResult(activity, url, RequestCode.BBS);

		} else {

			// The picker uses the dialog created by BbsActivity, and its result goes to
			// GuangchangTempListener, which holds this listener.
			activity.dialog.showTemperatureDialog(35, 42, 0, 9, 35, 0, new GuangchangTempListener(this));

		}
	}
}
