/*
 * Picks the next screen once a message with what 2 arrives, using login state and stored baby
 * data. It launches that screen and finishes MainActivity so back does not return to it. Other
 * message codes are ignored.
 */
package com.taltatra.mdmain;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.IntentUtil;

class StartupHandler extends Handler {
    final MainActivity activity;

    StartupHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // 启动程序
                if (GlobalVar.isLogin()) { // 已登录，检查是否补全宝贝信息
                    // A logged-in user missing any of nickname, sex or birthday (null or empty)
                    // must finish the profile first. For example, an empty birthday leads to
                    // CompleteBabyInforActivity.
                    if ((TextUtils.isEmpty(GlobalVar.getUser().getNickname()))
                            || (TextUtils.isEmpty(GlobalVar.getUser().getSex()))
                            || (TextUtils.isEmpty(GlobalVar.getUser().getBirthday()))) {
                        IntentUtil.launch(activity, CompleteBabyInforActivity.class);
                        activity.finish();
                    } else {
                        IntentUtil.launch(activity, SidebarNavigationDrawerActivity.class);
                        activity.finish();
                    }
                } else { // 未登录状态，检查是否设置宝贝信息
                    // A guest with saved baby info goes straight to the sidebar screen; a guest
                    // without it sees the welcome screen.
                    if(GlobalVar.getBabyInfoBean()!=null){
                        IntentUtil.launch(activity, SidebarNavigationDrawerActivity.class);
                        activity.finish();
                    }else{
                        IntentUtil.launch(activity, WelcomeActivity.class);
                        activity.finish();
                    }
                }
                break;
            default:
        }
    }
}
