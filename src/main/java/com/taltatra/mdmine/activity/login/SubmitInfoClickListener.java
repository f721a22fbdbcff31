/*
 * Validates the baby form before saving. The nickname must be non-empty and pass IsNickName, and
 * the birthday must be non-empty. The first failing check shows its toast and stops, and only when
 * all pass does saveBabyInfo run. Sex is not checked here.
 */
package com.taltatra.mdmine.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

/**
 * 添加保存按钮事件
 */
class SubmitInfoClickListener implements View.OnClickListener {
	
	final CompleteBabyInforActivity activity;

	SubmitInfoClickListener(CompleteBabyInforActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		String mNickname = Tools.getText(activity.nicknameEdit);

		// An empty nickname is caught first, so IsNickName never sees an empty string.
		if (TextUtils.isEmpty(mNickname)) {
			Toast.makeText(activity.getApplicationContext(), "请完善昵称信息", Toast.LENGTH_SHORT).show();
		}else if (!VerifyUtils.IsNickName(mNickname)) {
			Toast.makeText(activity.getApplicationContext(), "请输入有效的昵称", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(Tools.getText(activity.bornDateEdit))) {
			Toast.makeText(activity.getApplicationContext(), "请完善出生年月信息", Toast.LENGTH_SHORT).show();
		}else {
			activity.saveBabyInfo();
		}
	}

}
