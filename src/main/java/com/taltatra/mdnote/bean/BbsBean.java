/*
 * Read-only holder for one posted question: eight string fields with getters only. Since it has no
 * setters, values must be filled without calling methods, as field-name JSON mapping does.
 */
package com.taltatra.mdnote.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * 问题广场的一条提问，字段名即 getTreatRecordList 返回的 JSON 键
 */
public class BbsBean extends BaseBean {
    private String img;
    private String age;
    private String temperature;
    private String postTime;
    private String content;
    private String sex;
    private String reason;
    private String advise;

    public String getImg() {
        return img;
    }

    public String getAge() {
        return age;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getContent() {
        return content;
    }

    public String getSex() {
        return sex;
    }

    public String getReason() {
        return reason;
    }

    public String getAdvise() {
        return advise;
    }
}
