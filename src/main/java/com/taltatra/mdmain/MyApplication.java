/*
 * Sets up application-wide state before any activity runs: GlobalVar first, then the base
 * application, then Log and JPushInterface with this context.
 */
package com.taltatra.mdmain;

import cn.jpush.android.api.JPushInterface;

import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseApplication;
import com.taltatra.rhbase.utils.Log;

/**
 * 应用入口：初始化全局数据、极光推送和崩溃日志
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // GlobalVar 必须在其他代码读取之前初始化（BaseApplication.onCreate 已经会用到）
        GlobalVar.setApplication(this);
        GlobalVar.initdata();
        super.onCreate();
        // 崩溃日志
        Log.init(this);
        // 初始化极光推送
        JPushInterface.init(this);
    }
}
