/*
 * Builds a page-visit statistics record and posts it as JSON. The record holds user, app, OS,
 * device and channel fields, plus a page code and name looked up by the given key.
 */
package com.taltatra.rhbase.utils;

import android.app.Activity;

import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseBean;

import java.util.HashMap;

public class TongJiUtils {

    public static void PageTongJj(Activity activity, String PageKey) {
        HashMap<String, String> p = new HashMap<>();
        p.put("userName", GlobalVar.getUserId()); //用户编号;
        p.put("appCode", "ykd");//app编号;
        p.put("appVersion", AppUtil.getAppVersion());//app版本号;
        p.put("osCode", "android");//操作系统编号;
        p.put("osVersion", AppUtil.getOSVersion());//操作系统版本号;
        p.put("mobileModel", AppUtil.getMachineModel());//手机型号;
        p.put("mobileSn", AppUtil.getImeiNum(activity));//手机串码 ;
        p.put("deviceSn", "");//请求设备 ;
        p.put("channelCode", AppUtil.getChannelCode(activity));//渠道号
        // PageKey is looked up in Constants.PAGE_CODE and Constants.PAGE_MAP, and both results go
        // into the request as they are.
        p.put("pageCode", Constants.PAGE_CODE.get(PageKey));//页面编号
        p.put("pageName", Constants.PAGE_MAP.get(PageKey));//页面名称
        p.put("operCode", "");//操作码
        p.put("operName", "");//操作名

        // The post result goes to TongJiCallback, which ignores it.
        APIClient.getInstance().postJson(activity, HttpUtils.TONJI_URL, p, BaseBean.class, new TongJiCallback());

    }


    public static void ShiJianTongJj(Activity activity, String PageKey) {

        // Sends exactly the same record as PageTongJj, with empty operation fields.
        PageTongJj(activity, PageKey);
    }

}
