/*
 * Mutable holder for the baby's avatar, nickname, sex and birthday, all kept as strings with a
 * getter and a setter each. UserBean extends it, so user data carries these fields as well.
 */
package com.taltatra.rhbase.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * @description 宝宝信息：未登录时本地保存；UserBean 在此之上加上账号和看护设置
 */

public class BabyInfoBean extends BaseBean {
    private String avatar;
    private String nickname;
    //宝宝性别 "M" 男, "F" 女
    private String sex;
    //宝宝生日 yyyy-MM-dd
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
