/*
 * Keeps a static connectivity flag. initNetworkState reads it once and registers this receiver for
 * connectivity broadcasts, and each broadcast then reads it again.
 */
package com.taltatra.rhbase.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.taltatra.rhbase.net.NetworkUtils;

/**
 * 网络状态变化监听，缓存当前是否有网络
 */
public class NetChangeReceiver extends BroadcastReceiver {

	private static boolean connected;

	/**
	 * 初始化网络状态，并注册网络变化监听
	 */
	public static void initNetworkState(Context context) {
		// Registering on the application context ties the receiver to the process rather than to
		// an activity that may be destroyed.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		connected = NetworkUtils.isConnected();
		appContext.registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * 当前网络是否可用
	 */
	public static boolean isConnected() {
		return connected;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		connected = NetworkUtils.isConnected();
	}
}
