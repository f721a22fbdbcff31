/*
 * Static queries over stored TiwenBean rows through LitePal: save one, delete those older than a
 * day before a given time, and find a user's readings of the past 24 hours, the peak among them,
 * or one from the past 40 minutes. Windows are measured from System.currentTimeMillis at call
 * time; 86400000 ms is 24 hours.
 */
package com.taltatra.mdmeasure.dao;

import com.taltatra.rhbase.bean.TiwenBean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 体温管理类
 * 
 */
public class TiwenDao
{

    /**
     * 存储体温
     */
    public static boolean saveTiwen(TiwenBean tiwenBean)
    {
        // Returns LitePal's save result, false when the row was not stored.
        return tiwenBean.save();
    }

    /**
     * 删除从当前时间往前一天之前的所有体温
     */
    public static void deleBeforeDayTiwen(long currTime)
    {
        // A time of zero or below deletes nothing. The condition has no userId, so old rows of
        // every user are removed.
        if (currTime > 0)
        {
            DataSupport
                    .deleteAll(
                            TiwenBean.class,
                            "time < ?",
                            String.valueOf(currTime
                                    - 86400000L));
        }
    }

    /**
     * 查找从当前往前一天内的所有的体温
     */
    public static List<TiwenBean> findAllTiWen(String userId)
    {
        return DataSupport.where("userId = ? and time > ? ", userId,
                String.valueOf(System.currentTimeMillis()
                        - 86400000L)).find(TiwenBean.class);
    }

    /**
     * 查找最近24小时内最大的体温
     */
    public static TiwenBean findMax24H(String userId)
    {
        String temp = String.valueOf(System.currentTimeMillis()
                - 86400000L);
        // tiwen is stored in hundredths of a degree, so the max read as an int is exact (a 38.65
        // peak is 3865) and the next query returns only rows holding that maximum.
        float max = DataSupport.where("userId=? and time > ?", userId, temp)
                .max(TiwenBean.class, "tiwen", int.class);
        List<TiwenBean> tiwenBeans = DataSupport.where(
                "tiwen >= ? and userId=? and time >=?", String.valueOf(max),
                userId, temp).find(TiwenBean.class);
        // An empty or null result gives null, so callers must check for it.
        if (tiwenBeans != null && tiwenBeans.size() > 0)
        {
            return tiwenBeans.get(0);
        } else
        {
            return null;
        }

    }

    /**
     * 查找最近40分钟内的第一条体温记录
     */
    public static TiwenBean findBeforeHalfAnHour(String userId)
    {
        // The window is 1000 * 60 * 40 = 2,400,000 ms, or 40 minutes; the query sets no order, so
        // the first row is whichever the database lists first.
        List<TiwenBean> tiwenBeans = TiwenBean.where("userId=? and time>=?",
                userId,
                String.valueOf(System.currentTimeMillis() - 1000 * 60 * 40))
                .find(TiwenBean.class);
        if (tiwenBeans != null && tiwenBeans.size() > 0)
        {
            return tiwenBeans.get(0);
        } else
        {
            return null;
        }
    }
}
