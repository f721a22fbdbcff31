/*
 * Shows a short-duration toast with the given text.
 */
package com.taltatra.rhbase.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context , String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
