/*
 * Handles the server reply to saving baby information. On a success code it copies the nickname,
 * sex, birthday and, when one was uploaded, the avatar URL from the activity into the global user.
 * It then caches that user, clears the cached baby info and ends the activity with the
 * CompleteBabyInfor result code. Any other code, or a failed request, shows the server message.
 */
package com.taltatra.mdmine.activity.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.IntentUtil;

/**
 * 保存宝贝信息 反馈事件
 */
class BabyInfoSaveHandler extends RequestOneHandler<BaseBean> {
	final CompleteBabyInforActivity activity;
	
	BabyInfoSaveHandler(CompleteBabyInforActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(int code, String desc, BaseBean baseBean) {
		if (code == HttpCode.SUCCESS) {
			if (TextUtils.isEmpty(activity.from)) {
				Toast.makeText(activity, "修改宝宝信息成功", Toast.LENGTH_SHORT).show();
			}
			// 保存数据
			UserBean user = GlobalVar.getUser();
			user.setNickname(activity.nicknameEdit.getText().toString());
			user.setSex(activity.sex);
			user.setBirthday(activity.bornDateEdit.getText().toString());
			// An empty avatarUrl, meaning no upload finished, leaves the user's existing avatar
			// unchanged.
			if (!TextUtils.isEmpty(activity.avatarUrl)) {
				user.setAvatar(activity.avatarUrl);
			}
			CacheUtil.putData(Constants.spKeyForUserBean, user);
			GlobalVar.setUser(user);
			// Both the cache and the global baby info are emptied, so neither keeps the values
			// from before this save.
			CacheUtil.clearBabyInfo(Constants.spKeyForBabyInfoBean);
			GlobalVar.setBabyInfoBean(null);

			// The side navigation screen opens only when both from and the intent's type extra are
			// empty. In every case the caller then receives CompleteBabyInfor.
			if (TextUtils.isEmpty(activity.from)) {
				if (TextUtils.isEmpty(activity.getIntent().getStringExtra("type"))) {
					IntentUtil.launch(BaseActivity.context, IntentAction.SidebarNavigationDrawer);
				}
			}

			activity.setResult(ResultCode.CompleteBabyInfor);
			activity.finish();
		} else {
			Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFail(int code, String desc) {
		Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
	}
}
