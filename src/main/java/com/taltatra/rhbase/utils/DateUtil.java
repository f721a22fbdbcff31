/*
 * Converts between epoch milliseconds and fixed-pattern date strings, and answers calendar
 * questions such as same day, same minute, days back and elapsed-time labels. Each method builds
 * its own SimpleDateFormat or Calendar, so no state is shared and calls need no order. Formatting
 * and parsing use the device's default time zone. The string-to-millis parsers return -1 when the
 * text does not match, and getHasfinishTime and is3fenzhongwai build on date2mi.
 */
package com.taltatra.rhbase.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间
 *
 */
public class DateUtil {

    public static String getNowDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new java.util.Date());

    }

    public static String getNowRiqi() {
        String now = getNowDate();
        // Takes the part before the space of the "yyyy-MM-dd HH:mm:ss" text, that is, the date.
        return now.split(" ")[0];
    }

    public static String getNowTime() {
        String now = getNowDate();
        // Takes the part after the space, the "HH:mm:ss" time.
        return now.split(" ")[1];

    }

    /**
     * 获得指定天数之前那天零点（GMT+8）的毫秒数
     *
     * @param leftday
     * @return
     */
    public static long getMiBefDay(int leftday) {
        long now = System.currentTimeMillis();
        Date d = new Date(now);
        // 获取当前天数
        long day = now / 1000 / 60 / 60 / 24;
        // 因为中国是GMT+8区，所以需减去这个时差
        day = day - leftday;
        // Hour in the default zone; in a GMT+8 zone, hours 0–7 fall on the previous UTC day, so
        // one day is added to reach the local calendar day.
        long hour = d.getHours();

        if (hour < 8) {
            day = day + 1;
        }

        // Day number times 86,400,000 gives UTC midnight, and subtracting 8 hours moves it to
        // GMT+8 midnight. Example: leftday 1 at 10:00 GMT+8 on UTC day D gives (D−1)·86,400,000 −
        // 28,800,000, the start of yesterday at GMT+8.
        long mi = day * 24 * 3600 * 1000;
        return new Date(mi).getTime() - 8 * 3600 * 1000;
    }

    public static String getBef30() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(new Date(getMiBefDay(30)));
    }

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    public static String[] weekArr = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 获取前一周相应的日期
     */
    public static String[] getHisOneWeek() {
        String[] weekRecord = new String[7];

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        //[0]为今天的前一周的相应的日期
        for (int i = 0; i < 7; i++) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7. Slot 0 is today's weekday and each later slot
            // the following day, wrapping with % 7; on a Wednesday (index 4) the array runs 星期三,
            // 星期四 … 星期二.
            weekRecord[i] = weekArr[(index + i - 1) % 7];
        }

        return weekRecord;
    }

    /**
     * 测试获得两个时间点属于哪一周
     */
    public static int getWhichWeek(long startTime, long endTime) {
        // The division truncates toward zero. If startTime is 8 days after endTime, the result is
        // (8 days − 1 ms) / 7 days = 1. A gap of exactly 7 days gives 0 because of the −1 ms.
        int i = (int) ((startTime - endTime - 1) / (7 * 24 * 3600 * 1000L));
        return Math.abs(i);
    }

    /**
     * 毫秒转时间 yyyy-MM-dd HH:mm:ss
     *
     * @param mils 毫秒数
     */
    public static String mi2date(long mils) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        return simpleDateFormat.format(new Date(mils));
    }

    public static String mi2datemm(long mils) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(mils));
    }

    public static String longToMMDDHHMM(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    public static String[] mi2dateNoYear(long mils) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM-dd HH:mm");

        // Yields [MM-dd, HH:mm].
        String mimi = simpleDateFormat.format(new Date(mils));

        return mimi.split(" ");
    }

    public static String mi2riqi(long mils) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");

        return simpleDateFormat.format(new Date(mils));
    }

    public static String mi2shijian(long mils) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm:ss");

        return simpleDateFormat.format(new Date(mils));
    }

    public static String mi2fenzhong(long mils) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:00");
        // Minutes are a literal 00 in the pattern, so 14:37 formats as 14:00.
        return simpleDateFormat.format(new Date(mils));
    }


    /**
     * 时间转毫秒 yyyy-MM-dd HH:mm:ss
     */
    public static long date2mi(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays -1 when the text does not match the pattern.
        long l = -1;
        try {
            l = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return l;

    }


    /**
     * 时间转毫秒
     */
    public static long riqi2mi(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parsed as midnight of that date in the default zone; -1 on no match.
        long l = -1;
        try {
            l = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return l;

    }

    /**
     * 判断是否同一年，同月，同日，同时，同分，则认为是同一分钟
     *
     * @param mil1
     * @param mil2
     * @return
     */
    public static boolean isSameMinOfMillis(long mil1, long mil2) {
        // Equal strings mean the same calendar minute in the default zone, so instants seconds
        // apart differ when they straddle a minute boundary.
        SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd HH:mm");
        return sf.format(new Date(mil1)).equals(sf.format(new Date(mil2)));
    }

    /**
     * 判断同天
     *
     * @param mil1
     * @param mil2
     * @return
     */
    public static boolean isSameDayOfMillis(final long mil1, final long mil2) {
        final long interval = mil1 - mil2;

        // The range test rejects pairs a full day or more apart before calling toDay. At GMT+8,
        // 23:30 and 00:10 the next day are 40 minutes apart, but their day numbers differ, so the
        // result is false.
        return interval < 86400000 && interval > -86400000 &&
                toDay(mil1) == toDay(mil2);
    }


    /**
     * a>b则返回true
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isBigger(String time1, String time2) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        boolean isbigger = false;
        try {
            // Both strings are parsed as times on the same base day. after is strict, so equal
            // times give false, as does unparsable input.
            isbigger = sdf.parse(time1).after(sdf.parse(time2));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isbigger;
    }

    public static boolean isMiddle(String small, String time, String big) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        boolean is = false;
        try {
            // Bounds are inclusive, so a time equal to small or big counts as inside; unparsable
            // input leaves false.
            if (sdf.parse(time).after(sdf.parse(big))
                    || sdf.parse(time).before(sdf.parse(small))) {
                is = false;
            } else {
                is = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return is;
    }


    /**
     * 毫秒值转换成天数，注意时区
     *
     * @param time
     * @return
     */
    public static long toDay(long time) {
        TimeZone tz = TimeZone.getDefault();

        // Adding the zone offset, daylight saving included, turns UTC millis into local wall-clock
        // millis before dividing. At GMT+8, 16:00 UTC falls in the next day number.
        return (time + tz.getOffset(time)) / 86400000;

    }

    /**
     * 输入日期（精确到天），输入距离这个日期的天数，返回这个日期之前指定天数的日期
     *
     * @param date
     * @param distance
     * @return
     * @throws ParseException
     */
    public static Date getDate(String date, int distance) throws ParseException {
        Date dt = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // Calendar.getInstance is lenient, so a DAY_OF_YEAR below 1 rolls back into the previous
        // year. Day-of-year 5 with distance 10 becomes day −5, five days before the previous
        // year's last day.
        calendar.set(Calendar.DAY_OF_YEAR, day - distance);//减少distance天
        return calendar.getTime();
    }

    public static String getHasfinishTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "未知";
        }

        // Goes through date2mi, so the input must be yyyy-MM-dd HH:mm:ss.
        long timeMillis = date2mi(time);
        // 无法解析的时间同样视为未知
        if (timeMillis == -1) {
            return "未知";
        }
        long now = System.currentTimeMillis();

        long difx = now - timeMillis;

        // The thresholds are 1 minute, 1 hour, 1 day and 3 days in millis. A 90-minute gap
        // (5,400,000) passes the hour test and prints 1小时前 after truncation. A future time gives a
        // negative gap and 刚刚.
        if (difx <= 60000) {
            return "刚刚";
        } else if (difx <= 60000 * 60) {
            return difx / 1000 / 60 + "分钟前";
        } else if (difx <= 60000 * 60 * 24) {
            return difx / 1000 / 60 / 60 + "小时前";
        } else if (difx <= 60000 * 60 * 24 * 3) {
            return difx / 1000 / 24 / 60 / 60 + "天前";
        } else {
            // Older times get an MM-dd HH:mm label, parsing the string a second time.
            return DateUtil.longToMMDDHHMM(DateUtil.date2mi(time));
        }

    }

    public static boolean is3fenzhongwai(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // An unparsable time gives -1, so the gap is about the current epoch time and the result
        // is true.
        long timeMillis = date2mi(time);
        long now = System.currentTimeMillis();
        long difx = now - timeMillis;
        return difx > 60 * 1000 * 3;
    }

}
