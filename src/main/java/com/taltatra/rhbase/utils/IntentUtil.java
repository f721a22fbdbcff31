package com.taltatra.rhbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltatra.rhbase.template.BaseActivity;

/**
 * Intent工具
 */
public class IntentUtil {

    /**
     * Activity跳转
     *
     * @param from Activity
     * @param to   目标Activity.class
     */
    public static void launch(Activity from, Class<? extends BaseActivity> to) {
        Intent i = new Intent(from, to);
        from.startActivity(i);
    }

    /**
     * Activity跳转
     *
     * @param from   Activity
     * @param intent 带参数的Intent
     * @param to     目标Activity.class
     */
    public static void launch(Activity from, IntentParam intent, Class<? extends BaseActivity> to) {
        intent.setClass(from, to);
        from.startActivity(intent);
    }

    /**
     * 按Action跳转Activity
     *
     * @param from    Activity
     * @param service 目标Action
     */
    public static void launch(Activity from, String service) {
        Intent i = new Intent(service);
        from.startActivity(i);
    }

    /**
     * 按Action跳转Activity
     *
     * @param from    Context
     * @param intent  带参数的Intent
     * @param service 目标Action
     */
    public static void launch(Context from, IntentParam intent, String service) {
        intent.setAction(service);
        from.startActivity(intent);
    }
}
