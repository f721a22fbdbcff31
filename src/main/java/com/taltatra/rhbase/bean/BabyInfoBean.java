package com.taltatra.rhbase.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * @description 未登录时本地保存的宝宝信息
 */

public class BabyInfoBean extends BaseBean {
    private String avatar;
    private String nickname;
    private String sex;
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
