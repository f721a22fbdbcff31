/*
 * Static helpers for device and app facts: network and Wi-Fi state, app version, device model and
 * OS version, device id, channel code, foreground state, screen size and dp-to-pixel conversion.
 * Each call queries the system afresh and nothing is cached. getVersion reads through GlobalVar's
 * context, while the other helpers use the context or activity passed in.
 */
package com.taltatra.rhbase.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.taltatra.rhbase.init.GlobalVar;

import java.util.List;

public class AppUtil {
    // 判断手机是不是连接在网络
    public static boolean checkNetwork(Context context) {
        boolean result = false;
        // A null context yields false. Otherwise only an active network that reports itself
        // connected counts.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            if (net != null && net.isConnected()) {
                result = true;
            }
        }
        return result;
    }

    // 判断Wifi是否已连接
    public static boolean chckWifiState(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Scans every network, not only the active one, so Wi-Fi counts as connected even
                // when another network is active. The type name is matched case-insensitively, and
                // the loop stops at the first connected Wi-Fi entry.
                NetworkInfo[] networks = cm.getAllNetworkInfo();
                if (networks != null) {
                    for (int i = 0; i < networks.length; i++) {
                        if (networks[i].getTypeName().equalsIgnoreCase("WIFI")) {
                            if (networks[i].isConnected()) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String getVersion() {
        // This fallback text is returned if reading the package info throws; the exception is only
        // printed.
        String version = "不能找到版本号";
        try {
            PackageInfo packageInfo = GlobalVar.getContext()
                    .getPackageManager()
                    .getPackageInfo(GlobalVar.getContext().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return version;
    }

    public static String getAppVersion() {
        return getVersion();
    }

    /**
     * 获取当前的device type
     *
     * @return
     */
    public static String getMachineModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前的platform
     *
     * @return
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取当前的platform SDK的版本
     *
     * @return
     */
    public static String getOSSdkVersion() {
        // Returns the SDK level as a string taken from Build.VERSION.SDK.
        return Build.VERSION.SDK;
    }

    /**
     * 获取设备的IMEI
     *
     * @return
     */
    public static String getImeiNum(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission. The value can be null on devices without telephony.
        // API 29+ 普通应用不能再读设备号，会抛SecurityException，此时返回null（统计里不带mobileSn）
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 获取渠道的ID
     *
     * @return
     */
    public static String getChannelCode(Context context) {
        // Ignores the context and always returns the same fixed code.
        return "360";
    }

    /**
     * 判断app 是否 处于后台
     */
    public static boolean isBackground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the entry whose process name equals the package name decides the result. If no
        // entry matches, the method returns false, as though the app were in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                // counts as background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    result = true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    result = false;
                }
                break;
            }
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     *
     * @param activity
     * @return
     */

    public static int getScreenWidth(Activity activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        // Size of the default display in pixels, read from the activity's window manager.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     */
    public static int dip2topx(Context context, float dpValue) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.0, 12.3 dp gives 24.6 + 0.5 = 25.1, so 25. Negative results truncate toward zero, so
        // -10 dp at density 1.5 gives -14.
        return (int) (0.5f + dm.density * dpValue);
    }
}
