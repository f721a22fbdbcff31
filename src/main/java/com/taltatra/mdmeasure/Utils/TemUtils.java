package com.taltatra.mdmeasure.Utils;

import android.content.Context;

import com.taltatra.mdmeasure.R;
import com.taltatra.mdmeasure.View.WPoint;
import com.taltatra.rhbase.utils.GTemUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 判断当前体温状态
 *
 */
public class TemUtils {

    public static ArrayList<WPoint> points = new ArrayList<>();
    public static WPoint nowPoint = new WPoint();

    public static int JudgeTem(float tem) {
        return GTemUtils.JudgeTem(tem);
    }



    /**
     * 格式化体温数据
     *
     * @param context
     * @param value
     * @return 36.6摄氏度
     */
    public static String formatTem(Context context, float value) {
        // The format string comes from the string resource ms_tiwenvalue, so the unit and
        // precision follow that resource rather than this code.
        return String.format(context.getString(R.string.ms_tiwenvalue), value);

    }

    /**
     * 格式化体温数据
     *
     * @param value
     * @return value 除以 100 后保留一位小数
     */
    public static float formatFloat(int value) {

        DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // Input is hundredths of a degree. For example, 3665 becomes 36.65, which formats to one
        // decimal with a point whatever the device locale, and parses back as a float.
        return Float.valueOf(format.format(value / (float) 100));
    }

    /**
     * 格式化测量时间
     *
     * @param context
     * @param value
     * @return XX小时XX分钟
     */
    public static String formatDuration(Context context, int value) {
        // 60秒
        value /= 60;
        // 60分钟
        return String.format(context.getString(R.string.ms_duration), value / 60, value % 60);

    }

    /**
     * 格式化电量
     *
     * @param context
     * @param value
     */
    public static String formatDianliang(Context context, int value) {
        return value + " %";
    }

    /**
     * 设置体温曲线的坐标
     */
    public static void setQuxianViewData() {
        // The started thread runs EmptyRunnable, so nothing is computed and points is left as it
        // was.
        new Thread(new EmptyRunnable()).start();
    }


}
