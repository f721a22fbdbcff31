/*
 * Application base that publishes itself through a static instance in onCreate and records the
 * activity most recently created, which BaseActivity.onCreate sets.
 */
package com.taltatra.rhbase.template;

import com.taltatra.rhbase.http.NetChangeReceiver;
import com.taltatra.rhbase.utils.DisplayUtil;

import org.litepal.LitePalApplication;

/**
 * Application
 */
public abstract class BaseApplication extends LitePalApplication {

	private static BaseApplication instance;
	private BaseActivity currentActivity; // 当前activity

	public static BaseApplication getInstance() {
		return instance;
	}

	public BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(BaseActivity currentActivity) {
		this.currentActivity = currentActivity;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Set after super.onCreate, and getInstance returns null until then; currentActivity is
		// not cleared when an activity is destroyed.
		instance = this;
		// 初始化网络状态
		NetChangeReceiver.initNetworkState(this);
		// 初始化显示工具类
		DisplayUtil.init(this);
	}

}
