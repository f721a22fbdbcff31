/*
 * Collects small static helpers: a single reused Toast, null-safe string checks, int/boolean
 * conversion, and SimpleDateFormat-based date and second conversions. It also checks for 11-digit
 * phone numbers with an optional +86 prefix.
 */
package com.taltatra.rhbase.utils;

import android.content.Context;
import android.widget.Toast;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GUtils {

    /**
     * Shared by both showToast overloads. Once created it is reused, so a new call replaces the
     * text of the current toast instead of queueing another.
     */
    private static Toast toast;

    /***** Toast *****/

    public static void showToast(Context context, int resId, int duration) {
        if (toast == null) {
            // The application context keeps the cached toast from holding on to the caller's
            // Activity.
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        } else {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /***** String *****/
    public static boolean isNone(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String trimCN(String str) {
        String PREFIX = "+86";
        // Strips the prefix only when something follows it, so "+86" alone comes back unchanged;
        // null passes through.
        if (str != null && str.length() > PREFIX.length() && str.startsWith(PREFIX)) {
            return str.substring(PREFIX.length());
        }
        return str;
    }

    /***** Int Bool *****/
    public static boolean int2bool(int value) {
        return value != 0;
    }

    public static int bool2int(boolean value) {
        return value ? 1 : 0;
    }

    /***** 两个“yyyy-MM-dd”格式的相差的天数 *****/
    public static int dayDiff(String startTime, String endTime) {
        int day = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long startMillis = format.parse(startTime).getTime();
            long endMillis = format.parse(endTime).getTime();
            long diffMillis = endMillis - startMillis;
            // The division truncates, so a 36-hour difference gives 1. An end before the start
            // gives a negative count, and unparsable input returns 0.
            day = new Long(diffMillis / (60 * 60 * 24 * 1000)).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /***** 秒转为yyyy-MM-dd格式*****/
    public static String sec2day(int sec) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The 1000L widens to long before multiplying, so values above 2,147,483 seconds do not
        // overflow int.
        return format.format(new Date(sec * 1000L));
    }

    /***** 秒转为XX天 *****/
    public static String sec2dayNum(int sec) {
        // Counts whole days only: 90,000 seconds gives "1".
        return Integer.valueOf(sec / 60 / 60 / 24).toString();
    }

    /***** 转化Timestamp为字符串 *****/
    public static String timestamp2day(String timestamp) {
        // Timestamp.valueOf needs the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f…] and throws
        // IllegalArgumentException otherwise.
        Timestamp ts = Timestamp.valueOf(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(ts);
    }

    /***** 转化Timestamp为字符串 *****/
    public static String timestamp2day(long timestamp) {
        Timestamp ts = new Timestamp(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(ts);
    }

    /***** 校验Mdn *****/
    public static boolean validMdn(String input) {
        if (input != null) {
            // matches requires the whole string to be exactly eleven digits.
            return input.matches("\\d{11}");
        } else {
            return false;
        }
    }

    public static boolean matchPhoneNum(final String input) {
        // Only emptiness is tested; any non-empty text counts as a match.
        if (input == null || input.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isMobileNumber(String phoneNumber) {
        if (isNone(phoneNumber)) {
            return false;
        }

        // Spaces and every +86 are removed before the eleven-digit test, so +86 followed by eleven
        // digits written with spaces passes.
        phoneNumber = phoneNumber.replace(" ", "");
        phoneNumber = phoneNumber.replace("+86", "");
        return validMdn(phoneNumber);
    }
}
