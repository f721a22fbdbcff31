/*
 * Handles the registration reply. On success it stores the returned user as login data. Without a
 * from source it then opens the baby info screen for a result, which RegisterActivity relays. With
 * a from source it saves baby info for the account, returns Register and closes. Other codes and
 * failed requests show the server message.
 */
package com.taltatra.mdmine.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;

/**
 * 注册结果反馈事件
 */
class RegisterResultHandler extends RequestOneHandler {
	final RegisterActivity activity;
	
	RegisterResultHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String desc, BaseBean baseBean) {
		UserBean bean = (UserBean) baseBean;
		handleRegisterResult(code, desc, bean);
	}

    public void handleRegisterResult(int code, String desc, UserBean bean) {
        // The typed account is written onto the bean before it is stored. A null bean skips this
        // step but is still passed to setLoginData on success.
        if (bean != null){
            bean.setAccount(Tools.getText(activity.accountInput));
        }
        if (code == HttpCode.SUCCESS) {
            GlobalVar.setLoginData(bean);
            if (TextUtils.isEmpty(activity.fromSource)) {
                Intent intent = new Intent(activity, CompleteBabyInforActivity.class);
                // Request code 0; the CompleteBabyInfor result it returns is handled by
                // RegisterActivity.onActivityResult.
                activity.startActivityForResult(intent, 0);
            } else {
                // The account is read from the input field again, not from the bean.
                GlobalVar.saveBabyInfo(Tools.getText(activity.accountInput));

                activity.setResult(ResultCode.Register);
                activity.finish();
            }
        } else {
            // 110 and any other code: the server's message tells the user why registration failed.
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
    }
	@Override
	public void onFail(int code, String desc) {
		Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
	}
}
