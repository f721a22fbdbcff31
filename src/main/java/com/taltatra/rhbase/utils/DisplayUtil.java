/*
 * Stores the display metrics of the given context's resources in a static field when init runs.
 */
package com.taltatra.rhbase.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 显示工具类
 */
public class DisplayUtil {

	private static DisplayMetrics metrics;

	/**
	 * 初始化显示工具类：记下屏幕的显示参数
	 */
	public static void init(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}
}
