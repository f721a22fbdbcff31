/*
 * Activity that forwards each activity result to the SSO handler registered for its request code,
 * so platform authorization can finish. Results with no matching handler are only passed to the
 * superclass.
 */
package com.taltatra.rhbase.umeng;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

public class UmengTestActivity extends Activity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //友盟分享XXX(QQ，新浪.....)平台回调
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
