/*
 * Receives share-panel callbacks for one share started by ShareClickListener, and reads and sets
 * flags on that listener's activity. On start it posts a share statistic for the share id. On
 * completion it warns when the chosen app is not installed.
 */
package com.taltatra.rhbase.template;

import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

class ShareResultListener implements SocializeListeners.SnsPostListener{
    final ShareClickListener clickListener;

    ShareResultListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {//打开分享面板时执行
        // The isSharing flag is set before the request goes out, so repeated start callbacks post
        // the statistic at most once per click.
        if (!clickListener.activity.isSharing) {
            clickListener.activity.isSharing = true;
            Map<String, Object> parmsMap = new HashMap<String, Object>();
            parmsMap.put("id", clickListener.shareId);
            APIClient.getInstance().postJson(clickListener.activity, ConsUrl.fenxiangtongji, parmsMap, BaseBean.class, new ShareStatHandler(this));
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // 分享结束后执行关闭面板回调
        if (!clickListener.activity.isLoaded) {
            if (eCode == 40002) {//未安装
                ToastUtils.showToast(clickListener.activity, "您还没有安装" + platform.name());
                // This flag is set only on the not-installed code, so that warning appears once
                // per click while other codes are ignored.
                clickListener.activity.isLoaded = true;
            }
        }
    }
}
