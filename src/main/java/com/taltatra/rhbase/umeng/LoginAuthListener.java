/*
 * Reports the outcome of a social-platform authorization as a short toast. Only completion is
 * acted on; the start, error and cancel callbacks do nothing.
 */
package com.taltatra.rhbase.umeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class LoginAuthListener implements SocializeListeners.UMAuthListener {
    final Context context;

    LoginAuthListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // 获取uid
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
            Toast.makeText(context, "授权成功.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
