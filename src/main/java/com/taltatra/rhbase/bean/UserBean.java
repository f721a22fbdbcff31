package com.taltatra.rhbase.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * @description 用户信息（登录、注册返回的数据，字段名即接口的json字段）
 */

public class UserBean extends BaseBean {
    private String userId;
    private String token;
    private String account;
    private String nickname;
    //宝宝性别 "M" 男, "F" 女
    private String sex;
    //宝宝生日 yyyy-MM-dd
    private String birthday;
    private String avatar;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
