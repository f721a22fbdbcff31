/*
 * Names and app credentials for the social sharing SDK. DESCRIPTOR selects the service that
 * UmengShare uses. The QZone pair serves both the QQ and QZone handlers, and the Weixin pair
 * serves both WeChat handlers.
 */
package com.taltatra.rhbase.umeng;

public class ConsUmeng {
    public final static String DESCRIPTOR = "com.umeng.share";
    public final static String Weixin_APPID = "YOUR_WEIXIN_APPID";
    public final static String Weixin_SECRET = "YOUR_WEIXIN_SECRET";
    public final static String QZONE_APPID = "YOUR_QZONE_APPID";
    public final static String QZONE_APPKEY = "YOUR_QZONE_APPKEY";
    public final static String Renren_ID = "YOUR_RENREN_ID";
    public final static String Renren_APPKEY = "YOUR_RENREN_APPKEY";
    public final static String Renren_Secretkey = "YOUR_RENREN_SECRETKEY";
}
