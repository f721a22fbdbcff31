/*
 * Read-only holder for one health-tip entry: a numeric id, a picture, a title and a publish time,
 * with getters only and snake_case names that match the keys it is read from.
 */
package com.taltatra.mdnote.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * 健康贴士的一条，字段名即 healthTips/list 返回的 JSON 键
 */
public class HotDealBean extends BaseBean {
    private long tips_id;
    private String picture;
    private String title;
    private String publish_time;

    public long getTips_id() {
        return tips_id;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getPublish_time() {
        return publish_time;
    }
}
