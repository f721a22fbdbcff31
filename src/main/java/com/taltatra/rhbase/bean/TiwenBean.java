/*
 * One temperature reading: the owner id, a timestamp in milliseconds and an integer in hundredths
 * of a degree. toString prints all three.
 */
package com.taltatra.rhbase.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * @description 体温记录
 */

public class TiwenBean extends BaseBean {
    /**
     * Has a setter but no getter; here it is read only by toString.
     */
    private String userId;
    //记录时间（毫秒）
    private long time;
    //体温，单位0.01℃（3665 = 36.65℃）
    private int tiwen;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTiwen() {
        return tiwen;
    }

    public void setTiwen(int tiwen) {
        this.tiwen = tiwen;
    }

    @Override
    public String toString() {
        return "TiwenBean{userId=" + userId + ", time=" + time + ", tiwen=" + tiwen + "}";
    }
}
