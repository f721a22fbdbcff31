/*
 * Answers connectivity questions about the active network that the system ConnectivityManager
 * reports, reached through the context held by GlobalVar. Each public method fetches the active
 * network afresh through getActiveNetwork, so every answer reflects the moment of the call and
 * nothing is cached.
 */
package com.taltatra.rhbase.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taltatra.rhbase.init.GlobalVar;

/**
 * 网络相关
 */
public class NetworkUtils {

	/**
	 * 判断网络连接类型
	 * 
	 * @return wifi返回null，3G及以上的移动网络返回true，其他返回false
	 */
	public static Boolean getNetWorkType() {
		// Callers must check for null before unboxing, because Wi-Fi yields null and unboxing it
		// into a boolean throws NullPointerException. Example: an LTE subtype returns true, GPRS
		// returns false, and no active network returns false.
		NetworkInfo info = NetworkUtils.getActiveNetwork();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return null;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
					return false;

				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_NR:
					return true;

				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					return false;

				default:
					return false;
				}
			}
		}
		// Reached with no active network, or with a type that is neither Wi-Fi nor mobile, such as
		// Ethernet.
		return false;
	}

	/**
	 * 判断是否是wifi
	 */
	public static boolean isWIfi() {
		NetworkInfo info = NetworkUtils.getActiveNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isConnected() {
		NetworkInfo info = NetworkUtils.getActiveNetwork();
		if (info != null) {
			// An active network can exist while it is still connecting, so this reports its real
			// connected state rather than mere presence.
			return info.isConnected();
		}
		return false;
	}

	private static NetworkInfo getActiveNetwork() {

		Context context = GlobalVar.getContext();

		// getActiveNetworkInfo returns null when no network is active, and each caller checks for
		// that.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo();
	}

}
