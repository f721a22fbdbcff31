/*
 * Static helpers that turn epoch milliseconds into date and time strings, parse such strings back,
 * and do day and week arithmetic, mostly in the default time zone. Each method builds its own
 * SimpleDateFormat or Calendar per call, so no formatter state is shared between calls. The
 * parsing helpers print a ParseException and return -1 or false, except getDate, which throws it.
 */
package com.taltatra.sdkbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间转化工具类
 */
public class DateUtil {

    /**
     * Index 0 is Sunday, so Calendar.DAY_OF_WEEK (SUNDAY is 1) minus one indexes it.
     */
    public static String[] weekArr={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

    /**
     * 获取当前时间
     *
     * */
    public static String getNowDate(){
        Date nowdate = new Date();
        // getNowRiqi and getNowTime split this locale-dependent string at spaces and take pieces 0
        // and 1, so both rely on its layout.
        return nowdate.toLocaleString();
    }

    /**
     * 获取当前日期
     *
     * */
    public static String getNowRiqi(){
        return getNowDate().split(" ")[0];
    }

    /**
     * 获取当前时刻
     *
     * */
    public static String getNowTime(){
        return getNowDate().split(" ")[1];
    }


    /**
     * 获取昨天 前天 这种时间戳
     *
     * @param befDay 前几天
     * @return
     */
    public static long getMiBefDay(int befDay){

        long nowmi=System.currentTimeMillis();
        Date date=new Date(nowmi);


        // Whole UTC days since the epoch, minus befDay; integer division drops the time of day.
        long nt=nowmi/1000/60/60/24-befDay;

        // getHours reads the default zone. With a zone 8 hours ahead of UTC, a local hour below 8
        // means the UTC day is still the previous one, so a day is added back to match the local
        // date.
        if(date.getHours()<8){

            nt=nt+1;
        }


        Date d=new Date(nt*24*3600*1000);

        //重要
        nowmi=d.getTime();


        // Example: befDay 1 at local 03:00 is 19:00 UTC on day N, so nt is N - 1 + 1 = N. N days
        // minus 8 hours is then the UTC+8 midnight that starts yesterday.
        return nowmi-(8*3600*1000L);
    }

    /**
     * 获取当前日期前30天
     *
     * @param
     * @return
     */
    public static String getBef30(){

        SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd");

        long mi=DateUtil.getMiBefDay(30);
        Date dateEn = new Date(mi);

        String re=sim.format(dateEn);
        return  re;

    }

    /**
     * 获取从今天起七天的星期名称
     *
     * @return
     */
    public static String[] getHisOneWeek(){

        String[] result=new String[7];
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int day=calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i <7; i++) {
            // day runs 1 to 7, so the index starts at today's name and wraps: on Wednesday (4) it
            // runs 3, 4, 5, 6, 0, 1, 2.
            result[i]=weekArr[(day+i-1)%7];
        }
        return result;
    }
    /**
     * 获得某个时间戳 相对另一个时间戳的时间几个星期几之前  时间戳单位毫秒
     *
     * @param time1 大一些的
     * @param time2 小一些的
     * @return
     */
    public static int getWhichWeek(long time1,long time2){

        // Whole weeks, truncated, then made positive. The -1 keeps an exact multiple in the lower
        // week: a gap of exactly 7 days gives 0, and 7 days plus 1 ms gives 1.
        return Math.abs((int)((time1-time2-1)/(7*24*3600*1000L)));

    }





    //**********************************************以下方法只需要哪个用拿哪个***********************************************************************************

    /**
     * 根据时间long 类型，得到日期
     *
     * @param mi
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String mi2date(long mi)
    {
        SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sim.format(new Date(mi));
    }
    /**
     * 根据时间long 类型，得到日期
     *
     * @param mi
     * @return yyyy-MM-dd HH:mm
     */
    public static String mi2YYYYMMddHHMM(long mi)
    {
        SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sim.format(new Date(mi));
    }

    public static String longToMMDDHHMM(long mi)
    {
        SimpleDateFormat sim=new SimpleDateFormat("MM-dd HH:mm");
        return sim.format(new Date(mi));
    }

    /**
     * 根据时间long 类型，得到时间分
     *
     * @param mi
     * @return HH:mm
     */
    public static String longToHHMM(long mi){
        SimpleDateFormat sim=new SimpleDateFormat("HH:mm");
        return sim.format(new Date(mi));
    }
    /**
     * 根据时间long 类型，得到由MM-dd HH:mm组成的数组
     *
     * @param mi
     * @return
     */
    public static String[] mi2dateNoYear(long mi)
    {
        SimpleDateFormat sim=new SimpleDateFormat("MM-dd HH:mm");
        // Splitting at the one space yields two elements, MM-dd then HH:mm.
        return sim.format(new Date(mi)).split(" ");
    }
    /**
     * 根据时间long 类型，得到日期
     *
     * @param mi
     * @return yyyy-MM-dd
     */
    public static String mi2riqi(long mi)
    {
        SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd");
        return sim.format(new Date(mi));
    }
    /**
     * 根据时间long 类型，得到时间
     *
     * @param mi
     * @return HH:mm:ss
     */
    public static String mi2shijian(long mi)
    {
        SimpleDateFormat sim=new SimpleDateFormat("HH:mm:ss");
        return sim.format(new Date(mi));
    }
    /**
     * 根据格式化好String到long
     *
     * @param send
     * @return
     */
    public static long date2mi(String send)
    {
        SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returns -1 when the text does not match the pattern; the exception is only printed.
        long a=-1;
        try
        {
            a=sim.parse(send).getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return a;
    }
    /**
     * 根据格式化好String到long
     *
     * @param send
     * @return
     */
    public static long riqi2mi(String send)
    {
        SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd");
        long a=-1;
        try
        {
            a=sim.parse(send).getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return a;
    }
    /**
     * 两个时间(毫秒)在同一分钟内返回true
     *
     * @param time1 小的
     * @param time2 大的
     * @return
     */
    public static boolean isSameMinOfMillis(long time1,long time2)
    {
        // Equal strings mean the same calendar minute, not a gap under 60 s: 10:00:59 and 10:01:00
        // are 1 s apart yet give false.
        SimpleDateFormat sim=new SimpleDateFormat("yy-MM-dd HH:mm");
        String s1=sim.format(new Date(time1));
        String s2=sim.format(new Date(time2));
        return s1.equals(s2);

    }
    /**
     * 两个时间(毫秒)相差小于1天返回true
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameDayOfMillis(final long time1,final long time2) {
        final long interval = time1 - time2;
        // The interval test rules out far-apart inputs first. toDay then compares local day
        // numbers, so 23:00 and 01:00 the next day give false although they are 2 hours apart.
        return interval < 86400000 && interval > -86400000
                && toDay(time1) == toDay(time2);
    }

    /**
     * 当前时间是否大于specifiedTime
     *
     * @param nowTime
     * @param specifiedTime
     * @return
     */
    public static boolean isBigger(String nowTime,String specifiedTime)
    {
        boolean a=false;
        SimpleDateFormat sim=new SimpleDateFormat("HH:mm:ss");
        try
        {
            // Both strings parse onto the same base date, so only times of day are compared; equal
            // times give false, as does a parse failure.
            a=sim.parse(nowTime).after(sim.parse(specifiedTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return a;
    }

    /**
     * 判断中间时间
     * @param beginTime
     * @param endTime
     * @param nowTime
     * @return
     */
    public static boolean isMiddle(String beginTime,String endTime,String nowTime)
    {
        boolean a=false;
        SimpleDateFormat sim=new SimpleDateFormat("HH:mm:ss");
        try
        {
            // Inclusive at both ends: with begin 08:00:00 and end 18:00:00, a now of 18:00:00
            // gives true. When begin is later than end, no time passes both tests.
            a=!sim.parse(nowTime).after(sim.parse(endTime))&&!sim.parse(nowTime).before(sim.parse(beginTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return a;
    }

    /**
     * 把时间换成天
     *
     * @param day
     * @return
     */
    public static long toDay(long day) {
        // Adding the zone offset at that instant puts local midnight on a multiple of 86400000 ms,
        // so the quotient counts local days.
        return (day + TimeZone.getDefault().getOffset(day)) / 86400000;
    }
    /**
     * 判断某天 对于另一天来说是几天前的
     *
     * @param mDate
     * @param AfterDate
     * @return
     */
    public static Date getDate(String mDate,int AfterDate) throws ParseException {

        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        Date date1=df.parse(mDate);
        Calendar calendar1=Calendar.getInstance();
        calendar1.setTime(date1);
        // Relies on the default lenient Calendar: day-of-year 3 minus 5 gives -2, which rolls into
        // the previous year. A negative AfterDate moves the date forward.
        calendar1.set(Calendar.DAY_OF_YEAR, calendar1.get(Calendar.DAY_OF_YEAR)-AfterDate);
        return calendar1.getTime();
    }
}
