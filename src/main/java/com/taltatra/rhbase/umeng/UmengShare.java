/*
 * Wraps the social SDK's share service for a BaseActivity. The constructor registers the SSO
 * handlers and the platform list. Each share call then builds content for WeChat, WeChat Moments,
 * QZone, QQ and Sina Weibo from the same title, link and icon, hands each to the service, and
 * opens the share panel, with or without a result listener.
 */
package com.taltatra.rhbase.umeng;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.template.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟分享管理类，及容器
 * 用法：
 * 1.需要有继承BaseActivity的环境
 * 2.调用new UmengShare(this).share("title", "content", "http://www.umeng.com")
 */
public class UmengShare {
    /**
     * Service looked up by ConsUmeng.DESCRIPTOR. The Sina and Tencent handlers, the platform list,
     * all share contents and the panel itself go through it.
     */
    private final UMSocialService controller = UMServiceFactory
            .getUMSocialService(ConsUmeng.DESCRIPTOR);

    //不开放无参构造函数
    private UmengShare() {
    }

    //持有Activity对象
    private BaseActivity activity;

    public UMSocialService getController() {
        return controller;
    }

    /**
     * 初始化
     */
    public UmengShare(BaseActivity activity) {
        // The activity must be stored before initPlatforms runs, because the QQ, QZone and WeChat
        // handlers are built with it.
        this.activity = activity;
        initPlatforms();
    }

    /**
     * 初始化第三方平台
     */
    private void initPlatforms() {
        // 添加sina微博
        controller.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加腾讯微博
        controller.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // 添加qq
        new UMQQSsoHandler(activity, ConsUmeng.QZONE_APPID, ConsUmeng.QZONE_APPKEY).addToSocialSDK();
        // 添加QZone
        new QZoneSsoHandler(activity, ConsUmeng.QZONE_APPID, ConsUmeng.QZONE_APPKEY).addToSocialSDK();
        // 添加wechat
        new UMWXHandler(activity, ConsUmeng.Weixin_APPID, ConsUmeng.Weixin_SECRET).addToSocialSDK();
        // 添加wechat-circle
        UMWXHandler circleHandler = new UMWXHandler(activity, ConsUmeng.Weixin_APPID, ConsUmeng.Weixin_SECRET);
        // With setToCircle(true), this second WeChat handler serves WEIXIN_CIRCLE rather than
        // plain WEIXIN.
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
        // 设置平台
        controller.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
    }

    /**
     * 调用外层分享
     *
     * @param title   分享的标题
     * @param content 要分享的内容
     * @param url     分享的链接
     */
    public void share(String title, String content, String url) {
        // Same as the four-argument form with no listener, which opens the panel without result
        // callbacks.
        share(title, content, url, null);
    }

    /**
     * 调用外层分享
     *
     * @param title    分享的标题
     * @param content  要分享的内容
     * @param url      分享的链接
     * @param listener 分享后回调
     */
    public void share(String title, String content, String url, SocializeListeners.SnsPostListener listener) {
        // One icon resource is reused as the image for every platform's content.
        UMImage localImage = new UMImage(activity, R.drawable.icon_qq);

        // 配置微信分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        weixinContent.setShareMedia(localImage);
        controller.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareMedia(localImage);
        circleMedia.setTargetUrl(url);
        controller.setShareMedia(circleMedia);

        // 配置QZone分享内容
        QZoneShareContent qzoneContent = new QZoneShareContent();
        qzoneContent.setShareContent(content);
        qzoneContent.setTargetUrl(url);
        qzoneContent.setTitle(title);
        qzoneContent.setShareMedia(localImage);
        controller.setShareMedia(qzoneContent);

        // 配置QQ分享内容
        QQShareContent qqContent = new QQShareContent();
        qqContent.setShareContent(content);
        qqContent.setTitle(title);
        qqContent.setShareMedia(localImage);
        qqContent.setTargetUrl(url);
        controller.setShareMedia(qqContent);

        // 配置新浪分享内容
        SinaShareContent sContent = new SinaShareContent();
        // Sina gets no separate title, so title and content are joined with no separator. For
        // example, title 【A】 and content B give 【A】B.
        sContent.setShareContent(title + content);
        sContent.setShareMedia(localImage);
        sContent.setTargetUrl(url);
        controller.setShareMedia(sContent);

        // With a listener, the panel reports start and completion to it. Otherwise the boolean
        // overload is called with false.
        if (listener != null) {
            controller.openShare(activity, listener);
        } else {
            controller.openShare(activity, false);
        }
    }
}
