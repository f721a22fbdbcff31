/*
 * Response bean with cycleDay, currentDay, an int type, sn and name fields. Its toString lists
 * every field and quotes the string ones.
 */
package com.taltatra.mdmeasure;

import com.taltatra.rhbase.template.BaseBean;

public class Weather extends BaseBean {
    public String cycleDay;
    public String currentDay;
    public int type;
    public String sn;
    public String name;


    @Override
    public String toString() {
        return "Weather{" +
                "cycleDay='" + cycleDay + '\'' +
                ", currentDay='" + currentDay + '\'' +
                ", type=" + type +
                ", sn='" + sn + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
