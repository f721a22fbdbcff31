/*
 * Starts Sina Weibo OAuth through a static social service keyed "com.umeng.login", separate from
 * the sharing one, and shows the result through LoginAuthListener.
 */
package com.taltatra.rhbase.umeng;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class UmengLogin {
    private static UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.login");

    public static void weibo(Context context){
        controller.doOauthVerify(context, SHARE_MEDIA.SINA,new LoginAuthListener(context));
    }
}
