/*
 * Extends the baby profile with login data (user id, token, account) and the temperature-watch
 * settings, all as strings. Only account has a setter.
 */
package com.taltatra.rhbase.bean;

/**
 * @description 用户信息（登录、注册返回的数据，字段名即接口的json字段）
 */

public class UserBean extends BabyInfoBean {
    private String userId;
    private String token;
    private String account;
    //体温记录间隔
    private String recordInternal;
    //体温报警值
    private String hotWarn;
    //提醒频率
    private String warnFruency;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRecordInternal() {
        return recordInternal;
    }

    public String getHotWarn() {
        return hotWarn;
    }

    public String getWarnFruency() {
        return warnFruency;
    }
}
